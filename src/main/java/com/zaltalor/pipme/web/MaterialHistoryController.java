/*
 * Serves consumable replacement history under /materialRecord: paged replacement records, either
 * across everything or narrowed by a type and typeValue pair, plus replacement-plan notices and
 * replacement-rate breakdowns by brand, type, model or printer. Each handler reads its query
 * parameters, resolves a language code from ServerConfig, calls one MaterialHistoryService method
 * and wraps the result in CommonResult. Record endpoints come in list, download, share and print
 * forms that all take changeStatus and a start and end date checked by @DateValid. Download
 * handlers write through the servlet response and return null, share handlers use the server-wide
 * language, and listMaterialReplaceNotice is the one endpoint taking neither language nor request.
 */
package com.zaltalor.pipme.web;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.zaltalor.pipme.annotation.DateValid;
import com.zaltalor.pipme.common.CommonResult;
import com.zaltalor.pipme.config.ServerConfig;
import com.zaltalor.pipme.service.MaterialHistoryService;
import com.zaltalor.pipme.vo.MaterialChangeReVO;
import com.zaltalor.pipme.vo.MaterialDistributionMonthVO;
import com.zaltalor.pipme.vo.MaterialMonthVO;
import com.zaltalor.pipme.vo.MaterialReplaceRateVO;

import io.swagger.annotations.Api;

import java.util.List;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 耗材历史展示模块 前端控制器
 * </p>
 *
 */
@Api(tags = "耗材历史模块")
@Validated
@RestController
@RequestMapping("/materialRecord")
public class MaterialHistoryController {

    @Resource
    private MaterialHistoryService materialHistoryService;

    /**
     * Provides getLanguage(request) for per-caller language and getServerLanguage() for the
     * server-wide value used when sharing.
     */
    @Resource
    ServerConfig serverConfig;

    /**
     * 总耗材更换记录查询
     *
     * @param pageNum
     * @param pageSize
     * @param startTime
     * @param endTime
     * @return
     */
    @GetMapping("/listAllReplaceRecord")
    public CommonResult listAllReplaceRecord(@RequestParam(required = false, defaultValue = "1") Integer pageNum,
                                             @RequestParam(required = false, defaultValue = "10") Integer pageSize,
                                             @RequestParam(required = true) Integer changeStatus,
                                             @RequestParam(required = true) @DateValid String startTime,
                                             @RequestParam(required = true) @DateValid String endTime,
                                             HttpServletRequest request) {
        // pageNum and pageSize fall back to 1 and 10 when omitted or empty. For example, a request
        // with only changeStatus, startTime and endTime asks for page 1 with 10 entries.
        int language = serverConfig.getLanguage(request);
        // The paged query is listAllReplaceRecordRe, returning an IPage; the print endpoint below
        // uses listAllReplaceRecord with the same filters but no paging.
        IPage<MaterialChangeReVO> allReplaceRecordList = materialHistoryService.listAllReplaceRecordRe(pageNum, pageSize, changeStatus, startTime, endTime, language);
        return CommonResult.success(allReplaceRecordList);
    }

    /**
     * Same defaults and filters as listAllReplaceRecord, plus a type code and typeValue that
     * narrow the records. The parameter names are bound explicitly, so renaming the Java
     * parameters does not change the query string.
     */
    @GetMapping({"/listReplaceRecordByType"})
    public CommonResult listReplaceRecordByType(@RequestParam(required = false, defaultValue = "1") Integer pageNum,
                                                @RequestParam(required = false, defaultValue = "10") Integer pageSize,
                                                @RequestParam(name = "type", required = true) Integer type,
                                                @RequestParam(name = "typeValue", required = true) String typeValue,
                                                @RequestParam(required = true) Integer changeStatus,
                                                @RequestParam(required = true) @DateValid String startTime,
                                                @RequestParam(required = true) @DateValid String endTime,
                                                HttpServletRequest request) {
        int language = serverConfig.getLanguage(request);
        // Argument order matters: type and changeStatus are both Integer and pageNum and pageSize
        // are too, so swapping any pair would still compile but filter or page by the wrong value.
        IPage<MaterialChangeReVO> recordByType = materialHistoryService.listReplaceRecordByType(pageNum,
                pageSize, type, typeValue, changeStatus, startTime, endTime, language);
        return CommonResult.success(recordByType);
    }

    /**
     * 总耗材更换及消耗记录下载
     *
     * @param request
     * @param response
     * @param startTime
     * @param endTime
     * @return
     */
    @GetMapping("/downloadMaterialReplaceRecord")
    public CommonResult downloadFile(HttpServletRequest request,
                                     HttpServletResponse response,
                                     @RequestParam(required = true) Integer changeStatus,
                                     @RequestParam(required = true) @DateValid String startTime,
                                     @RequestParam(required = true) @DateValid String endTime) throws Exception {
        // Download uses the caller's language with the same changeStatus and date filters as the
        // paged list.
        int language = serverConfig.getLanguage(request);
        materialHistoryService.exportReplaceRecord(request, response, changeStatus, startTime, endTime, language);
        // Null return because the service has already written the file into the response; Spring
        // adds no JSON body.
        return null;
    }

    /**
     * 耗材更换记录分享
     *
     * @param changeStatus
     * @param startTime
     * @param endTime
     * @param request
     * @return
     */
    @GetMapping("/shareMaterialReplaceRecord")
    public CommonResult shareMaterialReplaceRecord(@RequestParam(required = true) Integer changeStatus,
                                                   @RequestParam(required = true) @DateValid String startTime,
                                                   @RequestParam(required = true) @DateValid String endTime,
                                                   HttpServletRequest request) throws Exception {
        // Shares use the server-wide language rather than the caller's, so the shared output does
        // not depend on who requested it.
        int language = serverConfig.getServerLanguage();
        materialHistoryService.shareMaterialReplaceRecord(changeStatus, startTime, endTime, language);
        return CommonResult.success();
    }

    /**
     * 耗材更换记录打印
     *
     * @param changeStatus
     * @param startTime
     * @param endTime
     * @param request
     * @return
     */
    @GetMapping("/printMaterialReplaceRecord")
    public CommonResult printMaterialReplaceRecord(@RequestParam(required = true) Integer changeStatus,
                                                   @RequestParam(required = true) @DateValid String startTime,
                                                   @RequestParam(required = true) @DateValid String endTime,
                                                   HttpServletRequest request) {
        int language = serverConfig.getLanguage(request);
        // Prints with the same filters as /listAllReplaceRecord but no page arguments, through the
        // unpaged listAllReplaceRecord.
        return CommonResult.success(materialHistoryService.listAllReplaceRecord(changeStatus, startTime, endTime, language));
    }

    /**
     * 总耗材更换及消耗记录下载
     *
     * @param request
     * @param response
     * @param startTime
     * @param endTime
     * @return
     */
    @GetMapping("/downloadFileByType")
    public CommonResult downloadFileByType(HttpServletRequest request,
                                           HttpServletResponse response,
                                           @RequestParam(name = "type", required = true) Integer type,
                                           @RequestParam(name = "typeValue", required = true) String typeValue,
                                           @RequestParam(required = true) Integer changeStatus,
                                           @RequestParam(required = true) @DateValid String startTime,
                                           @RequestParam(required = true) @DateValid String endTime) throws Exception {
        // The type-filtered download adds type and typeValue to the filters of the plain download.
        int language = serverConfig.getLanguage(request);
        materialHistoryService.exportReplaceRecordByType(request, response, type, typeValue, changeStatus, startTime, endTime, language);
        // Null return; the file is already in the response.
        return null;
    }

    /**
     * 耗材更换记录分享
     *
     * @param changeStatus
     * @param startTime
     * @param endTime
     * @param request
     * @return
     */
    @GetMapping("/shareMaterialReplaceRecordByType")
    public CommonResult shareMaterialReplaceRecordByType(@RequestParam(name = "type", required = true) Integer type,
                                                         @RequestParam(name = "typeValue", required = true) String typeValue,
                                                         @RequestParam(required = true) Integer changeStatus,
                                                         @RequestParam(required = true) @DateValid String startTime,
                                                         @RequestParam(required = true) @DateValid String endTime,
                                                         HttpServletRequest request) throws Exception {
        // Server-wide language, as in the unfiltered share handler.
        int language = serverConfig.getServerLanguage();
        materialHistoryService.shareMaterialReplaceRecordByType(type, typeValue, changeStatus, startTime, endTime, language);
        return CommonResult.success();
    }

    /**
     * 耗材更换记录打印
     *
     * @param changeStatus
     * @param startTime
     * @param endTime
     * @param type
     * @param typeValue
     * @param request
     * @return
     */
    @GetMapping("/printMaterialReplaceRecordByType")
    public CommonResult printMaterialReplaceRecordByType(@RequestParam(name = "type", required = true) Integer type,
                                                         @RequestParam(name = "typeValue", required = true) String typeValue,
                                                         @RequestParam(required = true) Integer changeStatus,
                                                         @RequestParam(required = true) @DateValid String startTime,
                                                         @RequestParam(required = true) @DateValid String endTime,
                                                         HttpServletRequest request) {
        int language = serverConfig.getLanguage(request);
        // Calls the listReplaceRecordByType overload without pageNum and pageSize; the paged
        // overload used by the list endpoint takes them as its first two arguments.
        return CommonResult.success(materialHistoryService.listReplaceRecordByType(type, typeValue, changeStatus, startTime, endTime, language));
    }

    /**
     * 耗材更换计划通知
     *
     * @return
     */
    @GetMapping("/listMaterialReplaceNotice")
    public CommonResult listMaterialReplaceNotice(@RequestParam @DateValid String startTime,
                                                  @RequestParam @DateValid String endTime) {
        // The only handler here that takes neither request nor language; it passes just the date
        // window, and the dates are checked by @DateValid before the service is called.
        List<MaterialMonthVO> materialReplaceNotice = materialHistoryService.listMaterialReplaceNotice(startTime, endTime);
        return CommonResult.success(materialReplaceNotice);
    }

    /**
     * 耗材更新计划通知按照品牌
     *
     * @return
     */
    @GetMapping("/listMaterialReplaceNoticeByBrand")
    public CommonResult listMaterialReplaceNoticeByBrand(@RequestParam @DateValid String startTime,
                                                         @RequestParam @DateValid String endTime,
                                                         HttpServletRequest request) {
        // Brand, type and model notices differ only in the service method they call. Each returns
        // a list of MaterialDistributionMonthVO, so a parameter change to one usually applies to
        // all three.
        int language = serverConfig.getLanguage(request);
        List<MaterialDistributionMonthVO> materialReplaceNoticeByBrand = materialHistoryService.listMaterialReplaceNoticeByBrand(startTime, endTime, language);
        return CommonResult.success(materialReplaceNoticeByBrand);
    }

    /**
     * 耗材更新计划通知按照类型
     *
     * @return
     */
    @GetMapping("/listMaterialReplaceNoticeByType")
    public CommonResult listMaterialReplaceNoticeByType(@RequestParam @DateValid String startTime,
                                                        @RequestParam @DateValid String endTime,
                                                        HttpServletRequest request) {
        // Same date window and per-request language as the brand variant.
        int language = serverConfig.getLanguage(request);
        List<MaterialDistributionMonthVO> materialReplaceNoticeByType = materialHistoryService.listMaterialReplaceNoticeByType(startTime, endTime, language);
        return CommonResult.success(materialReplaceNoticeByType);
    }

    /**
     * 耗材更新计划通知按照型号
     *
     * @return
     */
    @GetMapping("/listMaterialReplaceNoticeByModel")
    public CommonResult listMaterialReplaceNoticeByModel(@RequestParam @DateValid String startTime,
                                                         @RequestParam @DateValid String endTime,
                                                         HttpServletRequest request) {
        // Same shape as the brand and type notice handlers.
        int language = serverConfig.getLanguage(request);
        List<MaterialDistributionMonthVO> materialReplaceNoticeByModel = materialHistoryService.listMaterialReplaceNoticeByModel(startTime, endTime, language);
        return CommonResult.success(materialReplaceNoticeByModel);
    }

    /**
     * 耗材更换柱状通计按照品牌
     *
     * @return
     */
    @GetMapping("/listMaterialReplaceRateByBrand")
    public CommonResult listMaterialReplaceRateByBrand(@RequestParam @DateValid String startTime,
                                                       @RequestParam @DateValid String endTime,
                                                       HttpServletRequest request) {
        // The rate breakdowns by brand, model and printer each return MaterialReplaceRateVO lists
        // for the date window, with the language taken from the caller's request.
        int language = serverConfig.getLanguage(request);
        List<MaterialReplaceRateVO> materialReplaceRateByBrand = materialHistoryService.listMaterialReplaceRateByBrand(startTime, endTime, language);
        return CommonResult.success(materialReplaceRateByBrand);
    }

    /**
     * 耗材更换柱状通计按照型号
     *
     * @return
     */
    @GetMapping("/listMaterialReplaceRateByModel")
    public CommonResult listMaterialReplaceRateByModel(@RequestParam @DateValid String startTime,
                                                       @RequestParam @DateValid String endTime,
                                                       HttpServletRequest request) {
        // Same inputs as the brand breakdown; only the grouping in the service call changes.
        int language = serverConfig.getLanguage(request);
        List<MaterialReplaceRateVO> materialReplaceRateByModel = materialHistoryService.listMaterialReplaceRateByModel(startTime, endTime, language);
        return CommonResult.success(materialReplaceRateByModel);
    }

    /**
     * 耗材更换柱状图按照打印机
     *
     * @return
     */
    @GetMapping("/listMaterialReplaceRateByPrinter")
    public CommonResult listMaterialReplaceRateByPrinter(@RequestParam @DateValid String startTime,
                                                         @RequestParam @DateValid String endTime,
                                                         HttpServletRequest request) {
        // Printer breakdown: same date window and per-request language as the other rate handlers.
        int language = serverConfig.getLanguage(request);
        List<MaterialReplaceRateVO> materialReplaceRateByPrinter = materialHistoryService.listMaterialReplaceRateByPrinter(startTime, endTime, language);
        return CommonResult.success(materialReplaceRateByPrinter);
    }
}
