/*
 * Serves endpoints under /reportManage that list report data, trigger report exports, and
 * download, share or delete stored reports, all by delegating to ReportFormsService. Most handlers
 * get a language code from the request through ServerConfig and pass it along. The share handlers
 * use the server-wide language instead. downloadReports takes the code as a query parameter that
 * defaults to 0, and a few calls take no language at all. Export handlers return an empty success
 * once the service call returns. Download handlers return null, because the service writes
 * directly to the HttpServletResponse.
 */
package com.zaltalor.pipme.web;

import com.zaltalor.pipme.annotation.DateValid;
import com.zaltalor.pipme.common.CommonResult;
import com.zaltalor.pipme.config.ServerConfig;
import com.zaltalor.pipme.model.ReportForms;
import com.zaltalor.pipme.service.ReportFormsService;
import com.zaltalor.pipme.vo.DelReportsVO;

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

@Api(tags = "报表管理模块")
@Validated
@RestController
@RequestMapping("/reportManage")
public class ReportManageController {
    /**
     * The only business dependency. Every endpoint delegates to it, and no handler adds logic
     * beyond picking a language code or unpacking a request body.
     */
    @Resource
    ReportFormsService reportFormsService;

    /**
     * Supplies the language code: getLanguage reads it from the request, and getServerLanguage
     * returns the server-wide value that the share endpoints use.
     */
    @Resource
    ServerConfig serverConfig;

    @PostMapping("/deleteReportForms")
    public CommonResult deleteReportForms(@RequestBody ReportForms reportForms){
        // Only strUUID of the bound ReportForms body is used; any other fields the client sends
        // are ignored.
        reportFormsService.deleteReportForms(reportForms.getStrUUID());
        return CommonResult.success();
    }


    /**
     * Paged report list over a time window. All four parameters are required and are passed on
     * without range or format checks.
     */
    @GetMapping("/listReportForms")
    public CommonResult listReportForms(@RequestParam int pageNum, @RequestParam int pageSize,
                                        @RequestParam String startTime, @RequestParam String endTime,HttpServletRequest request){
        int language = serverConfig.getLanguage(request);
        return CommonResult.success(reportFormsService.listReportForms(pageNum,pageSize,startTime,endTime,language));
    }


    /**
     * Passes yearMonth and the required org code to the service unparsed. The response carries no
     * data, only success once the export call returns.
     */
    @GetMapping("/exportOrgMonthVolume")
    public CommonResult exportOrgMonthVolume(@RequestParam String yearMonth,@RequestParam int org,HttpServletRequest request){
        int language = serverConfig.getLanguage(request);
        reportFormsService.exportOrgMonthVolume(yearMonth,org,language);
        return CommonResult.success();
    }


    /**
     * Binds the printerStatus query parameter to status. Unlike the volume and cost printer
     * endpoints, this one requires strArr.
     */
    @GetMapping("/exportPrinterWholeManage")
    public CommonResult exportPrinterWholeManage(@RequestParam("printerStatus")int status,
                                                 @RequestParam int type,
                                                 @RequestParam String strArr,
                                                 @RequestParam String startTime,
                                                 @RequestParam String endTime, HttpServletRequest request){
        int language = serverConfig.getLanguage(request);
        reportFormsService.exportPrinterWholeManage(status,type,strArr,startTime,endTime, language);
        return CommonResult.success();
    }

    /**
     * strArr is optional here and reaches the service as null when absent. The list endpoint below
     * takes the same filters and returns the data instead of exporting it.
     */
    @GetMapping("/exportVolumePrinterDistribute")
    public CommonResult exportVolumePrinterDistribute(@RequestParam int type, @RequestParam String startTime, @RequestParam String endTime,@RequestParam(required = false) String strArr, HttpServletRequest request){
        int language = serverConfig.getLanguage(request);
        reportFormsService.exportVolumePrinterDistribute(type,startTime,endTime,strArr, language);
        return CommonResult.success();
    }

    @GetMapping("/listVolumePrinterDistribute")
    public CommonResult listVolumePrinterDistribute(@RequestParam int type,@RequestParam String startTime,@RequestParam String endTime,@RequestParam(required = false)String strArr,HttpServletRequest request){
        int language = serverConfig.getLanguage(request);
        return CommonResult.success(reportFormsService.listVolumePrinterDistribute(type,startTime,endTime,strArr,language));
    }

    /**
     * The org-based volume and cost endpoints require strArr, whereas their printer-based
     * counterparts make it optional.
     */
    @GetMapping("/exportVolumeOrgDistribute")
    public CommonResult exportVolumeOrgDistribute(@RequestParam int org, @RequestParam String startTime, @RequestParam String endTime,@RequestParam String strArr,HttpServletRequest request){
        int language = serverConfig.getLanguage(request);
        reportFormsService.exportVolumeOrgDistribute(org,startTime,endTime,strArr, language);
        return CommonResult.success();
    }

    @GetMapping("/listVolumeOrgDistribute")
    public CommonResult listVolumeOrgDistribute(@RequestParam int org,@RequestParam String startTime,@RequestParam String endTime,@RequestParam String strArr,HttpServletRequest request){
        int language = serverConfig.getLanguage(request);
        return CommonResult.success(reportFormsService.listVolumeOrgDistribute(org,startTime,endTime,strArr,language));
    }

    @GetMapping("/exportCostPrinterDistribute")
    public CommonResult exportCostPrinterDistribute(@RequestParam int type,@RequestParam  String startTime, @RequestParam String endTime,@RequestParam(required = false) String strArr,HttpServletRequest request){
        // Cost counterpart of the printer volume pair, with the same parameters and the same
        // optional strArr.
        int language = serverConfig.getLanguage(request);
        reportFormsService.exportCostPrinterDistribute(type,startTime,endTime,strArr,language);
        return CommonResult.success();
    }

    @GetMapping("/listCostPrinterDistribute")
    public CommonResult listCostPrinterDistribute(@RequestParam int type,@RequestParam String startTime,@RequestParam String endTime,@RequestParam(required = false)String strArr,HttpServletRequest request){
        int language = serverConfig.getLanguage(request);
        return CommonResult.success(reportFormsService.listCostPrinterDistribute(type,startTime,endTime,strArr,language));
    }

    @GetMapping("/exportCostOrgDistribute")
    public CommonResult exportCostOrgDistribute(@RequestParam int org,@RequestParam String startTime,@RequestParam String endTime,@RequestParam String strArr,HttpServletRequest request){
        // Cost counterpart of the org volume export; strArr is required here too.
        int language = serverConfig.getLanguage(request);
        reportFormsService.exportCostOrgDistribute(org,startTime,endTime,strArr,language);
        return CommonResult.success();
    }

    @GetMapping("/listCostOrgDistribute")
    public CommonResult listCostOrgDistribute(@RequestParam int org,@RequestParam String startTime,@RequestParam String endTime,@RequestParam String strArr,HttpServletRequest request){
        int language = serverConfig.getLanguage(request);
        return CommonResult.success(reportFormsService.listCostOrgDistribute(org,startTime,endTime,strArr,language));
    }

    /**
     * 导出全部类型的耗材更换报表
     */
    @GetMapping("/exportAllMaterialReplaceReport")
    public CommonResult exportAllMaterialReplaceReport(@RequestParam Integer changeStatus,
                                                       @RequestParam @DateValid String startTime,
                                                       @RequestParam @DateValid String endTime,
                                                       HttpServletRequest request) throws Exception {
        // changeStatus is a boxed Integer, but with @RequestParam it is still required, so it is
        // never null here. These export handlers declare throws Exception and return success only
        // if the service finishes normally; any failure propagates as an exception instead.
        int language = serverConfig.getLanguage(request);
        reportFormsService.exportAllMaterialReplaceReport(changeStatus, startTime, endTime, language);
        return CommonResult.success();
    }

    /**
     * 按照某一类型导出耗材更换报表
     */
    @GetMapping("/exportMaterialReplaceByTypeReport")
    public CommonResult exportMaterialReplaceByTypeReport(@RequestParam Integer type,
                                                          @RequestParam String typeValue,
                                                          @RequestParam Integer changeStatus,
                                                          @RequestParam @DateValid String startTime,
                                                          @RequestParam @DateValid String endTime,
                                                          HttpServletRequest request) throws Exception {
        // type and typeValue are passed to the service as a pair. Both date bounds have already
        // passed @DateValid before this line runs.
        int language = serverConfig.getLanguage(request);
        reportFormsService.exportMaterialReplaceByTypeReport(type, typeValue, changeStatus, startTime, endTime, language);
        return CommonResult.success();
    }

    /**
     * 导出全部错误报修汇总报表
     */
    @GetMapping("/exportAllErrorPrinterReport")
    public CommonResult exportAllErrorPrinterReport(@RequestParam Integer fixStatus,
                                                    @RequestParam @DateValid String startTime,
                                                    @RequestParam @DateValid String endTime,
                                                    HttpServletRequest request) throws Exception {
        int language = serverConfig.getLanguage(request);
        // Same shape as the material-replace export, with fixStatus in place of changeStatus.
        reportFormsService.exportAllErrorPrinterReport(fixStatus, startTime, endTime, language);
        return CommonResult.success();
    }

    /**
     * 按照某一类型导出错误报修汇总报表
     */
    @GetMapping("/exportErrorPrinterByTypeReport")
    public CommonResult exportErrorPrinterByTypeReport(@RequestParam Integer type,
                                                       @RequestParam String typeValue,
                                                       @RequestParam Integer fixStatus,
                                                       @RequestParam @DateValid String startTime,
                                                       @RequestParam @DateValid String endTime,
                                                       HttpServletRequest request) throws Exception {
        int language = serverConfig.getLanguage(request);
        // Error-report counterpart of the by-type material export, taking the same type and
        // typeValue pair.
        reportFormsService.exportErrorPrinterByTypeReport(type, typeValue, fixStatus, startTime, endTime, language);
        return CommonResult.success();
    }

    /**
     * 提醒我处理与所有打印机报表
     */
    @GetMapping("/exportMaterialReplaceReport")
    public CommonResult exportMaterialReplaceReport(@RequestParam Integer noticed, HttpServletRequest request) throws Exception {
        int language = serverConfig.getLanguage(request);
        // The /exportMaterialReplaceReport path calls exportMaterialReplaceHandleReport. noticed
        // is its only filter, and there is no date range.
        reportFormsService.exportMaterialReplaceHandleReport(noticed, language);
        return CommonResult.success();
    }

    /**
     * 提醒我处理与所有告警打印机报表
     */
    @GetMapping("/exportMaterialAlertHandleReport")
    public CommonResult exportMaterialAlertHandleReport(HttpServletRequest request) throws Exception {
        int language = serverConfig.getLanguage(request);
        // Takes no filter at all; only the caller's language code is passed.
        reportFormsService.exportMaterialAlertHandleReport(language);
        return CommonResult.success();
    }

    /**
     * 耗材更换记录报表
     */
    @GetMapping("/exportMaterialReplaceRecordReport")
    public CommonResult exportMaterialReplaceRecordReport(@RequestParam @DateValid String startTime,
                                                          @RequestParam @DateValid String endTime,
                                                            HttpServletRequest request) throws Exception {
        int language = serverConfig.getLanguage(request);
        // Date-bounded record export with no status filter, unlike the all and by-type exports.
        reportFormsService.exportMaterialReplaceRecordReport(startTime, endTime, language);
        return CommonResult.success();
    }

    /**
     * 维修记录与所有错误报表
     */
    @GetMapping("/exportErrorRepairStatusReport")
    public CommonResult exportErrorRepairStatusReport(@RequestParam Integer noticed,
                                                      HttpServletRequest request) throws Exception {
        int language = serverConfig.getLanguage(request);
        // Error counterpart of the material handle report, filtered only by noticed.
        reportFormsService.exportErrorRepairStatusReport(noticed, language);
        return CommonResult.success();
    }

    /**
     * 维修记录与所有告警报表
     */
    @GetMapping("/exportErrorAlertStatusReport")
    public CommonResult exportErrorAlertStatusReport(HttpServletRequest request) throws Exception {
        int language = serverConfig.getLanguage(request);
        reportFormsService.exportErrorAlertStatusReport(language);
        return CommonResult.success();
    }

    /**
     * 维修记录与错误打印机报表
     */
    @GetMapping("/exportErrorRepairRecordReport")
    public CommonResult exportErrorRepairRecordReport(@RequestParam @DateValid String startTime,
                                                      @RequestParam @DateValid String endTime,
                                                        HttpServletRequest request) throws Exception {
        int language = serverConfig.getLanguage(request);
        // Date-bounded error repair record export, mirroring the material replace record export.
        reportFormsService.exportErrorRepairRecordReport(startTime, endTime, language);
        return CommonResult.success();
    }

    /**
     * 导出特定订单货品的耗材汇总清单
     */
    @GetMapping("/exportProcurementListReport")
    public CommonResult exportProcurementListReport(@RequestParam String orderSn,
                                                    HttpServletRequest request) throws Exception {
        int language = serverConfig.getLanguage(request);
        // orderSn is the only selector; it is required and passed as given.
        reportFormsService.exportProcurementListReport(orderSn, language);
        return CommonResult.success();
    }

    /**
     * 导出耗材采购的记录清单
     */
    @GetMapping("/exportProcurementRecordReport")
    public CommonResult exportProcurementRecordReport() throws Exception {
        // The only export here that resolves no language and takes no request.
        reportFormsService.exportProcurementRecordReport();
        return CommonResult.success();
    }


    @GetMapping("/downloadReports")
    public CommonResult downloadReports(HttpServletRequest request,
                                        HttpServletResponse response, @RequestParam("strArr") String strArr,
                                        @RequestParam(value = "language", required = false, defaultValue = "0") Integer language
    ) {
        // language comes from a query parameter rather than from ServerConfig. A caller that omits
        // it gets code 0, so this endpoint can differ from the caller's request language.
        reportFormsService.downloadReports(request, response, strArr, language);
        // Returning null keeps Spring from writing a body after the service has written to the
        // response.
        return null;
    }


    @GetMapping("/shareReports")
    public CommonResult shareReports(String strArr) throws Exception {
        // strArr has no @RequestParam. Spring still binds it by name but treats it as optional, so
        // a missing value arrives at the service as null.
        reportFormsService.shareReports(strArr);
        return CommonResult.success();
    }


    @PostMapping("/deleteReports")
    public CommonResult deleteReports(@RequestBody DelReportsVO delReportsVO){
        // Bulk delete takes its identifiers from the body's strArr, unlike deleteReportForms,
        // which uses a single strUUID.
        reportFormsService.deleteReports(delReportsVO.getStrArr());
        return CommonResult.success();
    }

    /**
     * 检查邮箱配置
     */
    @GetMapping("/checkEmailSettings")
    public CommonResult checkEmailSettings(){
        // The check's outcome is not inspected here. A failed check has to surface as an exception
        // from the service; otherwise success is returned.
        reportFormsService.checkEmailSettings();
        return CommonResult.success();
    }


    @GetMapping("/listActivePrinters")
    public CommonResult<?> listActivePrinters(@RequestParam(required = false) String startTime,
                                              @RequestParam(required = false) String endTime,
                                              int pageNum, int pageSize) {
        // pageNum and pageSize are bound by name without @RequestParam. No language is resolved,
        // and a fixed true is passed that the export variant does not take.
        return CommonResult.success(reportFormsService.listActivePrinters(startTime, endTime, pageNum, pageSize, true));
    }

    @GetMapping("/exportActivePrinters")
    public CommonResult<?> exportActivePrinters(@RequestParam(required = false) String startTime,
                                                @RequestParam(required = false) String endTime,
                                                HttpServletRequest request) {
        int language = serverConfig.getLanguage(request);
        reportFormsService.exportActivePrinters(startTime, endTime, language);

        return CommonResult.success();
    }
    @GetMapping("/shareActivePrinters")
    public CommonResult<?> shareActivePrinters(@RequestParam(required = false) String startTime,
                                               @RequestParam(required = false) String endTime,
                                               HttpServletRequest request) throws Exception {
        // Uses the server-wide language instead of the request's, like the other share endpoints.
        int language = serverConfig.getServerLanguage();
        reportFormsService.shareActivePrinters(startTime, endTime, language);

        return CommonResult.success();
    }


    @GetMapping("/downloadActivePrinters")
    public CommonResult<?> downloadActivePrinters(@RequestParam(required = false) String startTime,
                                                @RequestParam(required = false) String endTime,
                                                HttpServletRequest request,HttpServletResponse response) {
        int language = serverConfig.getLanguage(request);
        // Hands over the request and response so that the service can write the download itself.
        reportFormsService.downloadActivePrinters(startTime, endTime,request,response, language);

        // Null here, as with the other download endpoints, so no JSON is written after the service
        // output.
        return null;
    }


    @GetMapping("/listPrinterEffectiveRate")
    public CommonResult<?> listPrinterEffectiveRate(@RequestParam(required = false) String startTime,
                                                    @RequestParam(required = false) String endTime,
                                                    @RequestParam(required = false) String keyword,
                                                    int pageNum, int pageSize, HttpServletRequest request) {
        int language = serverConfig.getLanguage(request);
        // keyword is an optional filter that arrives as null when absent. Like listActivePrinters,
        // this passes a fixed true, here alongside the request language.
        return CommonResult.success(reportFormsService.listPrinterEffectiveRate(startTime, endTime, keyword, pageNum, pageSize, true,language));
    }

    @GetMapping("/exportPrinterEffectiveRate")
    public CommonResult<?> exportPrinterEffectiveRate(@RequestParam(required = false) String startTime,
                                                      @RequestParam(required = false) String endTime,
                                                      @RequestParam(required = false) String keyword,
                                                      HttpServletRequest request) {
        int language = serverConfig.getLanguage(request);
        // Same optional startTime, endTime and keyword as the list, but without paging or the true
        // flag.
        reportFormsService.exportPrinterEffectiveRate(startTime, endTime, keyword, language);

        return CommonResult.success();
    }


    @GetMapping("/downloadPrinterEffectiveRate")
    public CommonResult<?> downloadPrinterEffectiveRate(@RequestParam(required = false) String startTime,
                                                      @RequestParam(required = false) String endTime,
                                                      @RequestParam(required = false) String keyword,
                                                      HttpServletRequest request,HttpServletResponse response) {
        int language = serverConfig.getLanguage(request);
        // Streams the effective-rate output through the response, using the caller's language.
        reportFormsService.downloadPrinterEffectiveRate(startTime, endTime, keyword,request,response, language);

        return null;
    }

    @GetMapping("/sharePrinterEffectiveRate")
    public CommonResult<?> sharePrinterEffectiveRate(@RequestParam(required = false) String startTime,
                                                        @RequestParam(required = false) String endTime,
                                                        @RequestParam(required = false) String keyword,
                                                        HttpServletRequest request) throws Exception {
        // Share uses the server language, so its output does not follow the caller's language.
        int language = serverConfig.getServerLanguage();
        reportFormsService.sharePrinterEffectiveRate(startTime, endTime, keyword, language);

        return CommonResult.success();
    }

}
