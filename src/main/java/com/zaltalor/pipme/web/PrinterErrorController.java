/*
 * Serves printer fault and alert data under /printerError, forwarding every request to
 * PrinterErrorService. Paged list endpoints return an IPage for screens. Download endpoints let
 * the service write a file into the HttpServletResponse and then return null. Share endpoints get
 * no response object and return plain success once the service call ends. Print endpoints call
 * unpaged service overloads that return whole lists. Class-level @Validated makes Spring check the
 * @DateValid constraints on startTime and endTime before any handler body runs.
 */
package com.zaltalor.pipme.web;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.zaltalor.pipme.annotation.DateValid;
import com.zaltalor.pipme.common.CommonResult;
import com.zaltalor.pipme.config.ServerConfig;
import com.zaltalor.pipme.service.PrinterErrorService;
import com.zaltalor.pipme.vo.ErrorDistributionMonthVO;
import com.zaltalor.pipme.vo.ErrorHappenRateVO;
import com.zaltalor.pipme.vo.ErrorMonthVO;
import com.zaltalor.pipme.vo.ErrorRecordVO;
import com.zaltalor.pipme.vo.PrinterAlertVO;
import com.zaltalor.pipme.vo.PrinterCountErrorVO;
import com.zaltalor.pipme.vo.PrinterErrorVO;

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
 * @Description: 故障管理模块
 */
@Api(tags = "故障管理模块")
@Validated
@RequestMapping("/printerError")
@RestController
public class PrinterErrorController {

    @Resource
    private PrinterErrorService printerErrorService;
    /**
     * Resolves the language code passed to record services, either per caller via
     * getLanguage(request) or server-wide via getServerLanguage().
     */
    @Resource
    ServerConfig serverConfig;

    /**
     * 故障管理预警管理
     */
    @GetMapping("/listPrinterErrorAndAlert")
    public CommonResult listPrinterErrorAndAlert() {
        // Per-type fault and alert counts, returned unpaged as a list of PrinterCountErrorVO.
        List<PrinterCountErrorVO> list = printerErrorService.listErrorCountByType();
        return CommonResult.success(list);
    }

    /**
     * 获取所有故障打印机列表
     */
    @GetMapping("/listAllErrorPrinters")
    public CommonResult listAllErrorPrinters(@RequestParam(required = false, defaultValue = "1") Integer pageNum,
            @RequestParam(required = false, defaultValue = "10") Integer pageSize,
            @RequestParam Integer repairStatus, @RequestParam(required = false, defaultValue = "") String keyword,
            @RequestParam(required = false, defaultValue = "-1") Integer FaultType, HttpServletRequest request) {
                
        // repairStatus is required. keyword defaults to an empty string and FaultType to -1, and
        // the request is passed along so the service can read caller context.
        IPage<PrinterErrorVO> errorPrinterList = printerErrorService
                .listAllErrorPrinters(pageNum, pageSize, repairStatus, keyword, FaultType, request);
        return CommonResult.success(errorPrinterList);
    }

    /**
     * 获取所有预警打印机列表
     */
    @GetMapping("/listPrinterAlertRecords")
    public CommonResult listPrinterAlertRecords(@RequestParam(required = false, defaultValue = "1") Integer pageNum,
            @RequestParam(required = false, defaultValue = "10") Integer pageSize, HttpServletRequest request) {
        // Paged alert list; pageNum and pageSize default to 1 and 10, and the request goes to the
        // service as well.
        IPage<PrinterAlertVO> alertRecords = printerErrorService.listPrinterAlertRecords(pageNum, pageSize, request);
        return CommonResult.success(alertRecords);
    }

    /**
     * 导出故障打印机列表
     */
    @GetMapping("/downloadErrorPrinter")
    public CommonResult downloadErrorPrinter(HttpServletRequest request, HttpServletResponse response,
            @RequestParam Integer repairStatus) throws Exception {
        // The service writes the export straight into the response. Returning null adds no JSON
        // body over what it wrote.
        printerErrorService.exportErrorPrinter(request, response, repairStatus);
        return null;
    }

    @GetMapping("/shareAllErrorPrinter")
    public CommonResult shareAllErrorPrinter(@RequestParam Integer repairStatus) throws Exception {
        // Unlike the download variant this gets no response object, so the caller learns only
        // success or the thrown exception, never file content.
        printerErrorService.shareAllErrorPrinter(repairStatus);
        return CommonResult.success();
    }

    /**
     * 导出所有故障打印机列表用于打印
     */
    @GetMapping("/printAllErrorPrinter")
    public CommonResult printAllErrorPrinter(@RequestParam Integer repairStatus) {
        // Uses the unpaged listAllErrorPrinters overload, which is keyed only by repairStatus, so
        // the whole matching list comes back at once.
        return CommonResult.success(printerErrorService.listAllErrorPrinters(repairStatus));
    }

    /**
     * 导出预警打印机列表
     */
    @GetMapping("/downloadAlertPrinter")
    public CommonResult downloadAlertPrinter(HttpServletRequest request, HttpServletResponse response) throws Exception {
        // Same pattern as downloadErrorPrinter: the output goes into the response and null is
        // returned.
        printerErrorService.exportAlertPrinter(request, response);
        return null;
    }

    @GetMapping("/shareAllAlertPrinter")
    public CommonResult shareAllAlertPrinter() throws Exception {
        // Takes no filter at all, so what the service shares is not narrowed by anything the
        // caller sends.
        printerErrorService.shareAllAlertPrinter();
        return CommonResult.success();
    }

    /**
     * 导出所有预警打印机列表用于打印
     */
    @GetMapping("/printAllAlertPrinter")
    public CommonResult printAllAlertPrinter() {
        // The no-argument listPrinterAlertRecords overload is used, without the paging of
        // /listPrinterAlertRecords.
        return CommonResult.success(printerErrorService.listPrinterAlertRecords());
    }

    /**
     * 故障记录列表
     *
     * @param pageNum
     *            页码
     * @param pageSize
     *            每页显示个数
     * @param fixStatus
     *            维修状态
     * @param startTime
     *            开始时间
     * @param endTime
     *            结束时间
     */
    @GetMapping("/listPrinterErrorRecord")
    public CommonResult listPrinterErrorRecord(@RequestParam(required = false, defaultValue = "1") Integer pageNum,
            @RequestParam(required = false, defaultValue = "10") Integer pageSize, @RequestParam Integer fixStatus,
            @RequestParam(required = false) Integer FaultType, @RequestParam @DateValid String startTime,
            @RequestParam @DateValid String endTime, HttpServletRequest request) {
        // Language is read from the request, so record text follows the caller. FaultType has no
        // default here and reaches the service as null when omitted, unlike the -1 default in
        // listAllErrorPrinters.
        int language = serverConfig.getLanguage(request);
        IPage<ErrorRecordVO> errorRecordList = printerErrorService.listPrinterErrorRecord(pageNum, pageSize, fixStatus,
                startTime, endTime, language, FaultType);
        return CommonResult.success(errorRecordList);
    }

    /**
     * 故障记录：根据打印机显示
     *
     * @param pageNum
     *            页码
     * @param pageSize
     *            每页显示个数
     * @param type
     *            打印机类型：品牌、型号、打印机名
     * @param typeValue
     *            打印机类型值
     * @param fixStatus
     *            维修状态
     * @param startTime
     *            开始时间
     * @param endTime
     *            结束时间
     */
    @GetMapping("/listErrorRecordByType")
    public CommonResult listErrorRecordByType(@RequestParam(required = false, defaultValue = "1") Integer pageNum,
            @RequestParam(required = false, defaultValue = "10") Integer pageSize,
            @RequestParam(name = "type") Integer type, @RequestParam(name = "typeValue") String typeValue,
            @RequestParam Integer fixStatus, @RequestParam @DateValid String startTime,
            @RequestParam @DateValid String endTime, @RequestParam(required = false) Integer FaultType,
            HttpServletRequest request) {
        int language = serverConfig.getLanguage(request);
        // type and typeValue are both required and are passed through untouched, together with the
        // request's language. How they are matched is decided by the service.
        IPage<ErrorRecordVO> errorRecordList = printerErrorService.listErrorRecordByType(pageNum, pageSize, type,
                typeValue, fixStatus, startTime, endTime, language, FaultType);
        return CommonResult.success(errorRecordList);
    }

    /**
     * 导出故障记录
     */
    @GetMapping("/downloadErrorRecord")
    public CommonResult downloadErrorRecord(HttpServletRequest request, HttpServletResponse response,
            @RequestParam Integer fixStatus, @RequestParam @DateValid String startTime,
            @RequestParam @DateValid String endTime) throws Exception {
        // Download uses the request language, so exported text follows the caller, and the service
        // writes the file into the response before null is returned.
        int language = serverConfig.getLanguage(request);
        printerErrorService.exportErrorRecord(request, response, fixStatus, startTime, endTime, language);
        return null;
    }

    @GetMapping("/shareErrorRecord")
    public CommonResult shareErrorRecord(@RequestParam Integer fixStatus, @RequestParam @DateValid String startTime,
            @RequestParam @DateValid String endTime, HttpServletRequest request) throws Exception {
        // Shares use the server-wide language rather than the caller's, so the shared output does
        // not depend on who triggered it.
        int language = serverConfig.getServerLanguage();
        // An exception from sharing is printed and passed on, as the other share endpoints do.
        try {
            printerErrorService.shareErrorRecord(fixStatus, startTime, endTime, language);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
        return CommonResult.success();
    }

    /**
     * 导出故障记录用于打印
     */
    @GetMapping("/printErrorRecord")
    public CommonResult printErrorRecord(@RequestParam Integer fixStatus, @RequestParam @DateValid String startTime,
            @RequestParam @DateValid String endTime, HttpServletRequest request) {
        // Print export uses the request language and the unpaged listPrinterErrorRecord overload,
        // returning all matching records rather than a page.
        int language = serverConfig.getLanguage(request);
        return CommonResult.success(
                printerErrorService.listPrinterErrorRecord(fixStatus, startTime, endTime, language));
    }

    /**
     * 导出故障记录:根据打印机类型
     */
    @GetMapping("/downloadErrorRecordByType")
    public CommonResult downloadErrorRecordByType(HttpServletRequest request, HttpServletResponse response,
            @RequestParam(name = "type") Integer type, @RequestParam(name = "typeValue") String typeValue,
            @RequestParam Integer fixStatus, @RequestParam @DateValid String startTime,
            @RequestParam @DateValid String endTime) throws Exception {
        int language = serverConfig.getLanguage(request);
        // Same as downloadErrorRecord with the type and typeValue filter added. The service writes
        // the file, and null is returned.
        printerErrorService.exportErrorRecordByType(request, response, type, typeValue, fixStatus, startTime, endTime,
                language);
        return null;
    }

    @GetMapping("/shareErrorRecordByType")
    public CommonResult shareErrorRecordByType(@RequestParam(name = "type") Integer type,
            @RequestParam(name = "typeValue") String typeValue, @RequestParam Integer fixStatus,
            @RequestParam @DateValid String startTime, @RequestParam @DateValid String endTime,
            HttpServletRequest request) throws Exception {
        // Uses the server language, as shareErrorRecord does. There is no try block here, so an
        // exception propagates without being printed first.
        int language = serverConfig.getServerLanguage();
        printerErrorService.shareErrorRecordByType(type, typeValue, fixStatus, startTime, endTime, language);

        return CommonResult.success();
    }

    /**
     * 导出故障记录用于打印:根据打印机类型
     */
    @GetMapping("/printErrorRecordByType")
    public CommonResult printErrorRecordByType(@RequestParam(name = "type") Integer type,
            @RequestParam(name = "typeValue") String typeValue, @RequestParam Integer fixStatus,
            @RequestParam @DateValid String startTime, @RequestParam @DateValid String endTime,
            HttpServletRequest request) {
        // Unlike printErrorRecord, this print variant takes the server language, so its output
        // does not follow the caller's language even though the request is available.
        int language = serverConfig.getServerLanguage();
        return CommonResult.success(printerErrorService.listErrorRecordByType(type, typeValue, fixStatus, startTime,
                endTime, language));
    }

    /**
     * 列出时间段内故障和维修的数目
     */
    @GetMapping("/listAllStateErrors")
    public CommonResult listAllStateErrors(@RequestParam @DateValid String startTime,
            @RequestParam @DateValid String endTime) {
        // Only the validated date range is passed; neither the request nor a language code is
        // involved.
        List<ErrorMonthVO> errorMonthList = printerErrorService.listAllStateErrors(startTime, endTime);
        return CommonResult.success(errorMonthList);
    }

    /**
     * 故障管理-故障明细-列出各类型故障发生的最多的品牌
     */
    @GetMapping("/listAllErrorsByBrand")
    public CommonResult listAllErrorsByBrand(@RequestParam @DateValid String startTime,
            @RequestParam @DateValid String endTime, HttpServletRequest request) {
        // The brand, model, printer and type distribution endpoints share one shape. Each takes a
        // validated date range plus the request and returns a list of ErrorDistributionMonthVO.
        List<ErrorDistributionMonthVO> errorDistributionList = printerErrorService.listAllErrorsByBrand(startTime,
                endTime, request);
        return CommonResult.success(errorDistributionList);
    }

    /**
     * 故障管理-故障明细-列出各类型故障发生的最多的型号
     */
    @GetMapping("/listAllErrorsByModel")
    public CommonResult listAllErrorsByModel(@RequestParam @DateValid String startTime,
            @RequestParam @DateValid String endTime, HttpServletRequest request) {
        List<ErrorDistributionMonthVO> errorDistributionList = printerErrorService.listAllErrorsByModel(startTime,
                endTime, request);
        return CommonResult.success(errorDistributionList);
    }

    /**
     * 故障管理-故障明细-列出各类型故障发生的最多的打印机数目：显示最多的
     */
    @GetMapping("/listAllErrorsByPrinter")
    public CommonResult listAllErrorsByPrinter(@RequestParam @DateValid String startTime,
            @RequestParam @DateValid String endTime, HttpServletRequest request) {
        List<ErrorDistributionMonthVO> errorDistributionList = printerErrorService.listAllErrorsByPrinter(startTime,
                endTime, request);
        return CommonResult.success(errorDistributionList);
    }

    /**
     * 故障管理-故障明细-按故障类型列出故障分布
     */
    @GetMapping("/listAllErrorsByType")
    public CommonResult listAllErrorsByType(@RequestParam @DateValid String startTime,
            @RequestParam @DateValid String endTime, HttpServletRequest request) {

        // Same inputs as the brand distribution; only the service method, and with it the
        // grouping, differs.
        List<ErrorDistributionMonthVO> errorDistributionList = printerErrorService.listAllErrorsByType(startTime,
                endTime, request);
        return CommonResult.success(errorDistributionList);
    }

    /**
     * 故障管理-故障明细-列出最多故障比率的机型数目
     */
    @GetMapping("/listErrorRateByModel")
    public CommonResult listErrorRateByModel(@RequestParam @DateValid String startTime,
            @RequestParam @DateValid String endTime, HttpServletRequest request) {

        // Rate endpoints return ErrorHappenRateVO lists built from the same date-range and request
        // inputs as the distribution endpoints.
        List<ErrorHappenRateVO> errorRateList = printerErrorService.listErrorRateByModel(startTime, endTime,
                request);
        return CommonResult.success(errorRateList);
    }

    /**
     * 故障管理-故障明细-列出故障比率最高的打印机
     */
    @GetMapping("/listErrorRateByPrinter")
    public CommonResult listErrorRateByPrinter(@RequestParam @DateValid String startTime,
            @RequestParam @DateValid String endTime, HttpServletRequest request) {

        // Per-printer counterpart of listErrorRateByModel, with identical inputs.
        List<ErrorHappenRateVO> errorRateList = printerErrorService.listErrorRateByPrinter(startTime, endTime,
                request);
        return CommonResult.success(errorRateList);
    }

}
