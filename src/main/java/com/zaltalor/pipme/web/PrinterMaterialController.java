/*
 * Serves consumable fault and alert data under /consumeMaterial, delegating every request to
 * PrinterMaterialReplaceService. Paged list endpoints return IPage results. Download endpoints let
 * the service write a file into the response and then return null. Share endpoints return success
 * once the service finishes. Print endpoints call no-paging service overloads that return the full
 * list.
 */
package com.zaltalor.pipme.web;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.zaltalor.pipme.common.CommonResult;
import com.zaltalor.pipme.service.PrinterMaterialReplaceService;
import com.zaltalor.pipme.vo.AlertRecordReVO;
import com.zaltalor.pipme.vo.ConsumeExceptionCountVO;
import com.zaltalor.pipme.vo.ReConsumeMaterialVO;

import io.swagger.annotations.Api;

import java.util.List;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * @Description: 耗材管理模块
 */
@Api(tags = "耗材管理模块")
@RestController //返回json列表，json对象
@RequestMapping("/consumeMaterial")
public class PrinterMaterialController {

    @Resource
    private PrinterMaterialReplaceService printerMaterialReplaceService;

    /**
     * 统计每台打印机的耗材异常数目
     */
    @GetMapping("/listAllMaterialException")
    public CommonResult listAllConsumesException() {
        // Exception counts per printer, returned as one unpaged list.
        List<ConsumeExceptionCountVO> materialExceptionList = printerMaterialReplaceService.listAllMaterialException();
        return CommonResult.success(materialExceptionList);
    }

    /**
     * 列出故障或需要更换的耗材打印机列表信息
     *
     * @param pageNum
     *            页码
     * @param pageSize
     *            每页显示个数
     * @param noticeStatus
     *            通知状态
     *
     * @return 分页的Result信息
     */
    @GetMapping("/listMaterialErrorPrinter")
    public CommonResult listMaterialErrorPrinter(@RequestParam(required = false, defaultValue = "1") Integer pageNum,
            @RequestParam(required = false, defaultValue = "10") Integer pageSize, @RequestParam Integer noticeStatus,
            @RequestParam(required = false, defaultValue = "-1") Integer ConsumableType,
            @RequestParam(required = false, defaultValue = "-1") Integer ConsumableInfor,
            @RequestParam(required = false) String keyword, HttpServletRequest request) {
        // noticeStatus is required. ConsumableType and ConsumableInfor default to -1, and keyword
        // is null when omitted. The service receives keyword before the two consumable filters,
        // which is not the order they are declared in here.
        IPage<ReConsumeMaterialVO> errorPrinterList = printerMaterialReplaceService.listMaterialErrorPrinter(pageNum,
                pageSize, noticeStatus, keyword, ConsumableType, ConsumableInfor, request);
        return CommonResult.success(errorPrinterList);
    }

    /**
     * 列出所有耗材报警打印机
     *
     * @return 分页的Result信息
     */
    @GetMapping("/listMaterialAlertRecord")
    public CommonResult listMaterialAlertRecord(@RequestParam(required = false, defaultValue = "1") Integer pageNum,
            @RequestParam(required = false, defaultValue = "10") Integer pageSize, HttpServletRequest request) {
        // Paged alert records, page 1 of 10 rows by default. The request goes along so the service
        // can read caller context.
        IPage<AlertRecordReVO> materialAlertPrinters = printerMaterialReplaceService.getMaterialAlertRecord(pageNum,
                pageSize, request);
        return CommonResult.success(materialAlertPrinters);
    }

    @GetMapping("/downloadMaterialPrinter")
    public CommonResult downloadMaterialPrinter(HttpServletRequest request, HttpServletResponse response,
            @RequestParam Integer noticeStatus) throws Exception {
        // The service streams the export into the response, and null is returned so no JSON is
        // written over it.
        printerMaterialReplaceService.exportMaterialErrorPrinter(request, response, noticeStatus);
        return null;
    }

    @GetMapping("/shareMaterialPrinter")
    public CommonResult shareMaterialPrinter(@RequestParam Integer noticeStatus) throws Exception {
        // Filtered only by noticeStatus; the keyword and consumable filters of the paged list are
        // not available here.
        printerMaterialReplaceService.shareMaterialErrorPrinter(noticeStatus);
        return CommonResult.success();
    }

    @GetMapping("/printMaterialPrinter")
    public CommonResult printMaterialPrinter(@RequestParam Integer noticeStatus) {
        // Unpaged overload filtered by noticeStatus alone, returning all matching rows for
        // printing.
        return CommonResult.success(printerMaterialReplaceService.listMaterialErrorPrinter(noticeStatus));
    }

    @GetMapping("/downloadAlertRecord")
    public CommonResult<?> downloadAlertRecord(HttpServletRequest request, HttpServletResponse response) throws Exception {
        // Declared as CommonResult<?> unlike its raw-typed siblings, but it behaves the same: the
        // service writes into the response and null is returned.
        printerMaterialReplaceService.exportAlertRecord(request, response);
        return null;
    }

    @GetMapping("/shareAlertRecord")
    public CommonResult shareAlertRecord() throws Exception {
        printerMaterialReplaceService.shareAlertRecord();
        return CommonResult.success();
    }

    @GetMapping("/printAlertRecord")
    public CommonResult printAlertRecord() {
        // The no-argument getMaterialAlertRecord overload returns the alert records without the
        // paging of /listMaterialAlertRecord.
        return CommonResult.success(printerMaterialReplaceService.getMaterialAlertRecord());
    }
}
