/*
 * Exposes the fault-repair endpoints under /errorRepair as thin Spring MVC handlers that each
 * delegate to ErrorRepairService and wrap any result in CommonResult. Three families of data are
 * served: repair reports filtered by a noticed flag, alert records, and repair records bounded by
 * a start and end date. Each family has list, share, export and print handlers. Share handlers
 * take the language code from server-wide configuration, while most print and export handlers and
 * the alert listing resolve it from the incoming request. The report export and the report and
 * repair-record listings hand the request itself to the service instead. Export handlers write
 * through the servlet response and return null.
 */
package com.zaltalor.pipme.web;

import com.zaltalor.pipme.annotation.DateValid;
import com.zaltalor.pipme.common.CommonResult;
import com.zaltalor.pipme.config.ServerConfig;
import com.zaltalor.pipme.service.ErrorRepairService;
import com.zaltalor.pipme.vo.EmailSendBaseInfoVO;

import io.swagger.annotations.Api;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 故障维修模块 前端控制器
 * </p>
 *
 */
@Api(tags = "故障维修模块")
@Validated
@RequestMapping("/errorRepair")
@RestController
public class ErrorRepairController {
    @Resource
    private ErrorRepairService errorRepairService;

    /**
     * Source of the language code: getServerLanguage() takes no request and so yields one
     * server-wide value, while getLanguage(request) derives it per caller.
     */
    @Resource
    ServerConfig serverConfig;


    /**
     * 故障报告列表（带分页）
     *
     * @param noticed   是否通知
     * @return
     */
    @GetMapping("/listFaultRepairReport")
    public CommonResult getlistFaultRepairReport(@RequestParam(required = true) int pageNum, @RequestParam(required = true) int pageSize, @RequestParam(required = true) Integer noticed, HttpServletRequest request) {
        // pageNum, pageSize and noticed reach the service unchanged along with the request, so any
        // range check on the paging values has to happen there.
        return CommonResult.success(errorRepairService.listFaultRepairReport(pageNum, pageSize, noticed, request));
    }

    /**
     * Unpaged lookup of reports by the strArr string. It shares its service method name with the
     * paged listFaultRepairReportEmail handler, and the argument count selects the overload.
     */
    @GetMapping("/listFaultRepairReportArray")
    public CommonResult listFaultRepairReportArray(@RequestParam(required = true) String strArr, HttpServletRequest request) {
        return CommonResult.success(errorRepairService.listFaultRepairReportArray(strArr, request));
    }

    /**
     * 发送邮件
     *
     * @param noticed
     * @param request
     * @return
     */
    @GetMapping("/sharelistFaultRepairReport")
    public CommonResult sharelistFaultRepairReport(@RequestParam(required = true) Integer noticed, HttpServletRequest request) throws Exception {
        // The language comes from server configuration rather than the caller's request, so a
        // share uses the same language whoever triggers it.
        int language = serverConfig.getServerLanguage();
        errorRepairService.sharelistFaultRepairReport(noticed, language);
        return CommonResult.success();
    }

    /**
     * 导出
     *
     * @param request
     * @param response
     * @param noticed
     * @return
     */
    @GetMapping("/exportFaultRepairReport")
    public CommonResult exportFaultRepairReport(HttpServletRequest request, HttpServletResponse response, @RequestParam(required = true) Integer noticed) throws Exception {
        errorRepairService.exportFaultRepairReport(request, response, noticed);
        // Returns null because the service has already written the exported content into the
        // response, and Spring adds no JSON body after it.
        return null;
    }

    /**
     * 打印
     *
     * @param noticed
     * @param request
     * @return
     */
    @GetMapping("/printFaultRepairReport")
    public CommonResult printFaultRepairReport(@RequestParam(required = true) Integer noticed, HttpServletRequest request) {
        // Printing uses the caller's language, unlike the share handler above, which uses the
        // server-wide one.
        int language = serverConfig.getLanguage(request);
        return CommonResult.success(errorRepairService.printFaultRepairReport(noticed, language));
    }


    /**
     * 故障报告列表（带分页）选中
     *
     * @param strArr
     * @return
     */
    @GetMapping("/listFaultRepairReportEmail")
    public CommonResult getlistFaultRepairReportEmail(@RequestParam(required = true) int pageNum, @RequestParam(required = true) int pageSize, @RequestParam(required = true) String strArr, HttpServletRequest request) {
        // Passing pageNum and pageSize picks the four-argument overload, making this the paged
        // counterpart of listFaultRepairReportArray.
        return CommonResult.success(errorRepairService.listFaultRepairReportArray(pageNum, pageSize, strArr, request));
    }


    /**
     * 邮件发送基本信息列表
     *
     * @return
     */
    @GetMapping("/listErrorEmailSendInfo")
    public CommonResult getlistErrorEmailSendInfo() {
        return CommonResult.success(errorRepairService.listErrorEmailSendInfo());
    }


    /**
     * 发送故障邮件
     *
     * @param emailSendBaseInfoVO
     * @param request
     * @return
     */
    @PostMapping("/updateErrorEmailInfo")
    public CommonResult updateErrorEmailInfo(@RequestBody @Validated EmailSendBaseInfoVO emailSendBaseInfoVO, HttpServletRequest request) throws Exception {
        // The body has already passed @Validated checks before this line runs, so a body that
        // fails them never reaches the service; its fields are unpacked into separate arguments in
        // the order the service expects.
        errorRepairService.updateErrorEmailInfo(emailSendBaseInfoVO.getTreUUID(), emailSendBaseInfoVO.getStrRepairedDate(), emailSendBaseInfoVO.getStrFrom(), emailSendBaseInfoVO.getStrTo(), emailSendBaseInfoVO.getStrSubject(), emailSendBaseInfoVO.getContent(), request);
        return CommonResult.success();
    }

    /**
     * 故障报警列表
     *
     * @return
     */
    @GetMapping("/listFaultAlertRecord")
    public CommonResult getlistFaultAlertRecord(@RequestParam(required = true) int pageNum, @RequestParam(required = true) int pageSize, HttpServletRequest request) {
        // The alert list is the one listing here that resolves the language itself and passes it
        // down, instead of passing the request.
        int language = serverConfig.getLanguage(request);
        return CommonResult.success(errorRepairService.listFaultAlertRecord(pageNum, pageSize, language));
    }

    /**
     * Shares the alert records without any filter or paging arguments, using the server-wide
     * language like the other share handlers.
     */
    @GetMapping("/sharelistFaultAlertRecord")
    public CommonResult sharelistFaultAlertRecord(HttpServletRequest request) throws Exception {
        int language = serverConfig.getServerLanguage();
        errorRepairService.sharelistFaultAlertRecord(language);
        return CommonResult.success();
    }

    /**
     * 导出故障报警记录
     *
     * @param request
     * @param response
     * @return
     */
    @GetMapping("/exportFaultAlertRecord")
    public CommonResult exportFaultAlertRecord(HttpServletRequest request, HttpServletResponse response) throws Exception {
        int language = serverConfig.getLanguage(request);
        errorRepairService.exportFaultAlertRecord(request, response, language);
        // Null return: the service streams the export through the response.
        return null;
    }


    /**
     * 打印故障报警记录
     *
     * @param request
     * @return
     */
    @GetMapping("/printFaultAlertRecord")
    public CommonResult printFaultAlertRecord(HttpServletRequest request) {
        int language = serverConfig.getLanguage(request);
        // Calls the single-argument listFaultAlertRecord overload, so no pageNum or pageSize is
        // applied, unlike the paged alert listing.
        return CommonResult.success(errorRepairService.listFaultAlertRecord(language));
    }

    /**
     * 故障维修记录
     *
     * @param startTime
     * @param endTime
     * @param pageNum
     * @param pageSize
     * @return
     */
    @GetMapping("/listFaultRepairRecord")
    public CommonResult getlistFaultRepairRecord(@RequestParam(required = true) @DateValid String startTime, @DateValid @RequestParam String endTime, @RequestParam int pageNum, @RequestParam int pageSize, HttpServletRequest request) {
        // endTime carries no explicit required flag, but @RequestParam defaults to required, so
        // both dates, pageNum and pageSize must all be present.
        return CommonResult.success(errorRepairService.listFaultRepairRecord(startTime, endTime, pageNum, pageSize, request));
    }


    /**
     * 分享故障维修记录
     *
     * @param startTime
     * @param endTime
     * @param request
     * @return
     */
    @GetMapping("/sharelistFaultRepairRecord")
    public CommonResult sharelistFaultRepairRecord(@RequestParam(required = true) @DateValid String startTime, @RequestParam(required = true) @DateValid String endTime, HttpServletRequest request) throws Exception {
        int language = serverConfig.getServerLanguage();
        // Server-wide language, as for every share handler.
        errorRepairService.sharelistFaultRepairRecord(startTime, endTime, language);
        return CommonResult.success();
    }


    /**
     * 导出故障维修记录
     *
     * @param request
     * @param response
     * @param startTime
     * @param endTime
     * @return
     */
    @GetMapping("/exportFaultRepairRecord")
    public CommonResult exportFaultRepairRecord(HttpServletRequest request, HttpServletResponse response, @RequestParam(required = true) @DateValid String startTime, @RequestParam(required = true) @DateValid String endTime) throws Exception {
        int language = serverConfig.getLanguage(request);
        errorRepairService.exportFaultRepairRecord(request, response, startTime, endTime, language);
        // Null return, since the export is written to the response by the service.
        return null;
    }


    /**
     * 打印故障维修记录
     *
     * @param startTime
     * @param endTime
     * @param request
     * @return
     */
    @GetMapping("/printFaultRepairRecord")
    public CommonResult printFaultRepairRecord(@RequestParam(required = true) @DateValid String startTime, @RequestParam(required = true) @DateValid String endTime, HttpServletRequest request) {
        int language = serverConfig.getLanguage(request);
        // Uses the NoPage variant of the repair-record query with the same date window as the
        // paged listing.
        return CommonResult.success(errorRepairService.listFaultRepairRecordNoPage(startTime, endTime, language));
    }


}
