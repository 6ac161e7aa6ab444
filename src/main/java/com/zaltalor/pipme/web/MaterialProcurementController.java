/*
 * Serves the procurement screens under /procurement by handing each request to
 * MaterialProcurementService, plus PrinterCommonService for the brand list. Most handlers wrap the
 * service result in CommonResult.success. The exceptions are saveProcurement, which returns the
 * service's own CommonResult, and downloadProcurement, which lets the service write the response.
 * Paged lists default to page 1 with 10 rows, and consumable filters default to -1. ServerConfig
 * gives the language: the server-wide setting when sharing, and the caller's request when
 * translating the material model list. The controller holds only injected beans, so no state is
 * shared between calls.
 */
package com.zaltalor.pipme.web;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.zaltalor.pipme.annotation.DateValid;
import com.zaltalor.pipme.common.CommonResult;
import com.zaltalor.pipme.config.ServerConfig;
import com.zaltalor.pipme.model.Order;
import com.zaltalor.pipme.service.MaterialProcurementService;
import com.zaltalor.pipme.service.PrinterCommonService;
import com.zaltalor.pipme.trans.LanguageReflect;
import com.zaltalor.pipme.trans.TransContext;
import com.zaltalor.pipme.vo.GenerateProcurementVO;
import com.zaltalor.pipme.vo.RequireMentItemsVO;
import com.zaltalor.pipme.vo.RequireMentRecordVO;

import io.swagger.annotations.Api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.validation.constraints.Max;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotBlank;

import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 物料采购模块
 *
 */
@Api(tags = "采购模块")
@Validated
@RestController
@RequestMapping("/procurement")
public class MaterialProcurementController {
    /**
     * Handles every endpoint here except listAllBrands.
     */
    @Resource
    private MaterialProcurementService materialProcurementService;
    /**
     * Used only by listAllBrands.
     */
    @Resource
    private PrinterCommonService printerCommonService;
    /**
     * Offers two language sources: getServerLanguage, which ignores the caller, and
     * getLanguage(request), which is per request.
     */
    @Resource
    ServerConfig serverConfig;

    /**
     * When omitted, pageNum and pageSize become 1 and 10, and ConsumableType and ConsumableInfor
     * become -1. All of them reach the service unchanged, along with the request.
     */
    @GetMapping(value = "/listProcurementPage")
    public CommonResult listProcurementPage(@RequestParam(required = false, defaultValue = "1") Integer pageNum, @RequestParam(required = false, defaultValue = "10") Integer pageSize,
                                            @RequestParam(required = false, defaultValue = "-1") Integer ConsumableType, @RequestParam(required = false, defaultValue = "-1") Integer ConsumableInfor, HttpServletRequest request) {
        return CommonResult.success(materialProcurementService.listProcurementPage(pageNum, pageSize, ConsumableType, ConsumableInfor, request));
    }

    /**
     * Takes the same parameters and defaults as listProcurementPage but calls
     * listProcurementListPageNew and returns its IPage of Order rows.
     */
    @GetMapping("listProcurementListPage")
    public CommonResult listProcurementListPage(@RequestParam(required = false, defaultValue = "1") Integer pageNum, @RequestParam(required = false, defaultValue = "10") Integer pageSize,
                                                @RequestParam(required = false, defaultValue = "-1") Integer ConsumableType, @RequestParam(required = false, defaultValue = "-1") Integer ConsumableInfor, HttpServletRequest request) {
        IPage<Order> orderIPage = materialProcurementService.listProcurementListPageNew(pageNum, pageSize, ConsumableType, ConsumableInfor, request);
        return CommonResult.success(orderIPage);
    }

    @PostMapping(value = "/saveProcurement")
    public CommonResult saveProcurement(@RequestBody @Validated RequireMentItemsVO requireMentItemsVO) {
        return materialProcurementService.saveProcurementListInfo(requireMentItemsVO);
    }

    @GetMapping(value = "/updateProcurementAmount")
    public CommonResult updateProcurementAmount(@RequestParam(name = "autoId") Integer uid, @RequestParam(name = "amount") @NotBlank @Min(0) @Max(2000) String amount) {
        materialProcurementService.updateProcurementAmount(uid, amount);
        return CommonResult.success();
    }

    /**
     * Deletes a single entry, chosen by its autoId.
     */
    @GetMapping(value = "/deleteProcurement")
    public CommonResult deleteProcurement(@RequestParam(name = "autoId") Integer uid) {
        materialProcurementService.deleteProcurement(uid);
        return CommonResult.success();
    }

    /**
     * Deletes by the listSn string rather than by numeric id.
     */
    @GetMapping(value = "/deleteProcurementList")
    public CommonResult<?> deleteProcurementList(@RequestParam(name = "listSn") String listSn) {
        materialProcurementService.deleteProcurementList(listSn);
        return CommonResult.success();
    }

    /**
     * The whole JSON body goes to the service, and its keyword field is also read out and passed
     * as a separate argument. A body without keyword gives null for that argument.
     */
    @PostMapping(value = "/generateProcurement")
    public CommonResult generateProcurement(@RequestBody JSONObject procurementList, HttpServletRequest request) {
        GenerateProcurementVO saveProcurementRecord = materialProcurementService.saveProcurementRecord(procurementList, procurementList.getString("keyword"), request);
        return CommonResult.success(saveProcurementRecord);
    }

    //清空采购单
    @GetMapping(value = "/removeProcurementList")
    public CommonResult removeProcurementList(@RequestParam(name = "orderSn") @NotBlank String orderSn) {
        // @NotBlank rejects an empty or whitespace-only orderSn before this call is reached.
        materialProcurementService.removeProcurementList(orderSn);
        return CommonResult.success();
    }

    @GetMapping(value = "/showProcurementPreview")
    public CommonResult showProcurementPreview(@RequestParam(name = "orderSn") String orderSn, HttpServletRequest request) {
        // Returns the service's preview object for one orderSn, built with the request passed
        // along.
        GenerateProcurementVO procurementRecord = materialProcurementService.showProcurementPreview(orderSn, request);
        return CommonResult.success(procurementRecord);
    }

    @GetMapping(value = "/downloadProcurement")
    public CommonResult downloadProcurement(HttpServletRequest request, HttpServletResponse response, @RequestParam String orderSn) throws Exception {
        // The service writes the export straight into the response. Returning null means no JSON
        // envelope is written after that output.
        materialProcurementService.exportProcurementList(request, response, orderSn);
        return null;
    }

    @GetMapping(value = "/shareAllProcurement")
    public CommonResult shareAllProcurement(@RequestParam String orderSn, HttpServletRequest request) throws Exception {
        // Uses the server-wide language, not the caller's, so shared content has the same language
        // whoever triggers it.
        int language = serverConfig.getServerLanguage();
        materialProcurementService.shareProcurementList(orderSn, language);
        return CommonResult.success();
    }

    /**
     * 列出采购记录
     *
     * @param startTime
     * @param endTime
     * @param pageNum
     * @param pageSize
     * @param request
     * @return
     */
    @GetMapping(value = "/listProcurementRecord")
    public CommonResult listProcurementRecord(@RequestParam @DateValid String startTime, @RequestParam @DateValid String endTime, @RequestParam(required = false, defaultValue = "1") Integer pageNum,
                                              @RequestParam(required = false, defaultValue = "10") Integer pageSize, HttpServletRequest request) {
        // Both dates must pass the project's @DateValid check. Paging defaults to 1 and 10 as in
        // the list endpoints.
        IPage<RequireMentRecordVO> procurementRecord = materialProcurementService.listProcurementRecord(startTime, endTime, pageNum, pageSize, request);
        return CommonResult.success(procurementRecord);
    }

    /**
     * 根据关键字查询采购清单
     */
    @GetMapping(value = "/listPurchaseListByKeyword")
    public CommonResult listPurchaseListByKeyword(@RequestParam(required = false, defaultValue = "1") Integer pageNum, @RequestParam(required = false, defaultValue = "10") Integer pageSize,
                                                  @RequestParam(required = false, defaultValue = "-1") Integer ConsumableType, @RequestParam(required = false, defaultValue = "-1") Integer ConsumableInfor, @RequestParam String keyword,
                                                  HttpServletRequest request) {
        // keyword is required. The service takes the arguments in a different order from this
        // method: keyword comes before ConsumableType and ConsumableInfor.
        IPage<Order> orderIPage = materialProcurementService.listPurchaseListByKeyword(pageNum, pageSize, keyword, ConsumableType, ConsumableInfor, request);
        return CommonResult.success(orderIPage);
    }

    /**
     * 根据关键字查询采购记录
     */
    @GetMapping(value = "/listPurchaseRecordByKeyword")
    public CommonResult listPurchaseRecordByKeyword(@RequestParam(required = false, defaultValue = "1") Integer pageNum,
                                                    @RequestParam(required = false, defaultValue = "10") Integer pageSize,
                                                    @RequestParam String keyword,
                                                    HttpServletRequest request) {
        // Searches records by a required keyword with paging only; no consumable filters apply
        // here.
        IPage<RequireMentRecordVO> procurementRecord = materialProcurementService.listPurchaseRecordByKeyword(pageNum, pageSize, keyword, request);
        return CommonResult.success(procurementRecord);
    }

    @GetMapping("listAllBrands")
    public CommonResult listAllBrands() {
        // Brands come from PrinterCommonService, not from the procurement service.
        List<Map<String, Object>> listAllBrands = printerCommonService.listAllBrands();
        return CommonResult.success(listAllBrands);
    }

    @GetMapping("listPrinterModel")
    public CommonResult listPrinterModel(@RequestParam String printerBrand) {
        // Returns the rows the service finds for the given brand.
        List<Map<String, Object>> printerModel = materialProcurementService.listPrinterModel(printerBrand);
        return CommonResult.success(printerModel);
    }

    @GetMapping("listPrinterMaterialType")
    public CommonResult<?> listPrinterMaterialType(@RequestParam String printerBrand, @RequestParam String printerModel, HttpServletRequest request) {
        // Narrows by both brand and model, and passes the request to the service.
        List<Map<String, Object>> materialType = materialProcurementService.listPrinterMaterialType(printerBrand, printerModel, request);
        return CommonResult.success(materialType);
    }

    @GetMapping(value = "/listMaterialModel")
    public CommonResult<?> listMaterialModel(@RequestParam String printerBrand, @RequestParam String printerModel, @RequestParam String materialModel, HttpServletRequest request) {
        // Turns the caller's language code into a translation map through LanguageReflect.getType
        // and TransContext. The map supplies the label for the extra row added below.
        int language = serverConfig.getLanguage(request);
        Map<String, String> transMap = new TransContext(LanguageReflect.getType(language)).getTransMap();
        List<Map<String, Object>> materialType = materialProcurementService.listMaterialModel(printerBrand, printerModel, materialModel, request);
        // Builds the extra row as an anonymous HashMap subclass. Its materialType value is the
        // translated text stored under key "50040".
        HashMap<String, Object> res = new HashMap<String, Object>() {
            {
                put("materialType", transMap.get("50040"));
            }
        };
        // Keeps only service rows whose materialType is non-blank after trimming. For example, "
        // " is dropped and "X1" is kept. toString is called on the value, so each row must carry a
        // non-null materialType.
        List<Map<String, Object>> materialType2 = new ArrayList<>();
        for (Map<String, Object> map : materialType) {
            if (!map.get("materialType").toString().trim().equals("")) {
                materialType2.add(map);
            }
        }
        // The translated row is appended after filtering, so it is always the last element. If
        // every service row is dropped, the list holds only this one row.
        materialType2.add(res);
        return CommonResult.success(materialType2);
    }

    @PostMapping("deleteHistoryProcurement")
    public CommonResult<?> deleteHistoryProcurement(@RequestBody JSONObject object) {
        // Reads id from the JSON body with fastjson's getInteger, which yields null if the field
        // is absent. The service's return value is placed in the success result.
        return CommonResult.success(materialProcurementService.deleteHistoryProcurement(object.getInteger("id")));
    }

    @PostMapping("insertHistoryProcurement")
    public CommonResult<?> insertHistoryProcurement(@RequestBody JSONObject object) {
        // Converts the nested requireMentItem object to RequireMentItemsVO with fastjson. Unlike
        // saveProcurement, no @Validated check runs on it here.
        return CommonResult.success(materialProcurementService.insertHistoryProcurement(object.getString("orderSn"), object.getObject("requireMentItem", RequireMentItemsVO.class)));
    }

    @PostMapping("updateHistoryProcurementCount")
    public CommonResult<?> updateHistoryProcurementCount(@RequestBody JSONObject object) {
        // Passes the id and the new num from the body. Either is null when missing from the JSON.
        return CommonResult.success(materialProcurementService.updateHistoryProcurementCount(object.getInteger("id"), object.getInteger("num")));
    }

}
