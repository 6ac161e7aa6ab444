/*
 * Serves GET endpoints under /printerManagement for printer monitoring: fleet counts,
 * distributions over a startTime/endTime window, a paged monitor list, and per-printer details and
 * supply levels. Each handler passes its query parameters to PrinterMonitorService and wraps the
 * result in CommonResult.success. The controller keeps no state beyond three injected beans. Where
 * a language code is needed, ServerConfig supplies it: from the request for on-screen and download
 * calls, and from the server-wide setting for sharing. The download handler writes through the
 * servlet response instead of returning a body.
 */
package com.zaltalor.pipme.web;

import com.zaltalor.pipme.common.CommonResult;
import com.zaltalor.pipme.config.ServerConfig;
import com.zaltalor.pipme.dao.PrinterMonitorMapper;
import com.zaltalor.pipme.service.PrinterMonitorService;
import com.zaltalor.pipme.trans.LanguageReflect;
import com.zaltalor.pipme.trans.TransContext;
import com.zaltalor.pipme.vo.CmykVO;

import io.swagger.annotations.Api;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "打印机监控模块")
@RequestMapping("/printerManagement")
@RestController
public class PrinterMonitorController {
    /**
     * Backs every endpoint in this class except getWasteCmyk.
     */
    @Resource
    private PrinterMonitorService printerMonitorService;

    /**
     * Used directly only by getWasteCmyk, which reads from it without going through the service.
     */
    @Resource
    PrinterMonitorMapper printerMonitorMapper;

    /**
     * Supplies the integer language code, either per request through getLanguage or server-wide
     * through getServerLanguage.
     */
    @Resource
    ServerConfig serverConfig;

    /**
     * 台数饼状图数据
     */
    @GetMapping("/printerMonitor")
    public CommonResult getPrinterMonitorNum() {
        return CommonResult.success(printerMonitorService.getPrinterMonitorNum());
    }

    /**
     * Both bounds are required, so Spring rejects a request that lacks either one with a 400
     * before this method runs. The strings go to the service unparsed, and the two distribution
     * endpoints below follow the same rule.
     */
    @GetMapping(value = "/listPrinterNumberDistribute")
    public CommonResult listPrinterNumberDistribute(@RequestParam(required = true) String startTime,
                                                    @RequestParam(required = true) String endTime) {
        return CommonResult.success(printerMonitorService.listPrinterNumberDistribute(startTime, endTime));
    }

    @GetMapping(value = "/listPrinterAbnormalNumberDistribute")
    public CommonResult listPrinterAbnormalNumberDistribute(@RequestParam(required = true) String startTime,
                                                            @RequestParam(required = true) String endTime) {
        return CommonResult.success(printerMonitorService.listPrinterAbnormalNumberDistribute(startTime, endTime));
    }

    @GetMapping(value = "/listPrinterActivityNumberDistribute")
    public CommonResult listPrinterActivityNumberDistribute(@RequestParam(required = true) String startTime,
                                                            @RequestParam(required = true) String endTime) {
        return CommonResult.success(printerMonitorService.listPrinterActivityNumberDistribute(startTime, endTime));
    }

    /**
     * 列表打印机有效率
     */
    @GetMapping("/listPrinterEffectiveRate")
    public CommonResult listMPrinterEffectiveRate(@RequestParam(required = true) String startTime,
                                                  @RequestParam(required = true) String endTime) {

        return CommonResult.success(printerMonitorService.listMPrinterEffectiveRate(startTime, endTime));
    }

    /**
     * strArr is the only optional parameter and reaches the service as null when omitted. The
     * language code comes from the request, so the service receives the caller's language rather
     * than the server's.
     */
    @GetMapping("/listPagePrinterMonitor")
    public CommonResult listPagePrinterMonitor(  @RequestParam(required = true)int type,
                                                 @RequestParam(required = true)String startTime,
                                                 @RequestParam(required = true)String endTime,
                                                 @RequestParam(required = true)int pageNum,
                                                 @RequestParam(required = true)int pageSize,
                                                @RequestParam(required = false)String strArr,
                                                @RequestParam(required = true)int printerStatus, HttpServletRequest request
                                                   ){
        int language = serverConfig.getLanguage(request);
        return CommonResult.success(printerMonitorService.listPagePrinterMonitor(type, startTime, endTime, pageNum, pageSize, strArr,printerStatus,language));
    }

    /**
     * Takes the same filters as the paged list but no paging. The service writes its output
     * through the HttpServletResponse it is handed.
     */
    @GetMapping("/downloadPagePrinterMonitor")
    public CommonResult downloadPagePrinterMonitor( @RequestParam int type, @RequestParam String startTime, @RequestParam String endTime,
                                           @RequestParam(required = false) String strArr,@RequestParam(required = true)int printerStatus, HttpServletRequest request, HttpServletResponse response){
        int language = serverConfig.getLanguage(request);
        printerMonitorService.downloadPagePrinterMonitor(type, startTime, endTime,strArr,printerStatus, request, response,language);
        // Returning null stops Spring from writing a CommonResult body after the service has
        // already written to the response.
        return null;
    }
    @GetMapping("/sharePagePrinterMonitor")
    public CommonResult sharePagePrinterMonitor(@RequestParam int type, @RequestParam String startTime, @RequestParam String endTime,
                                                @RequestParam(required = false)String strArr, @RequestParam int printerStatus,HttpServletRequest request) throws Exception {
        // Uses the server-wide language instead of the request's, so the shared output does not
        // depend on the caller's language.
        int serverLanguage = serverConfig.getServerLanguage();
        printerMonitorService.sharePagePrinterMonitor(type, startTime, endTime,strArr,printerStatus, serverLanguage);
        return CommonResult.success();
    }
    @GetMapping("/printPagePrinterMonitor")
    public CommonResult printPagePrinterMonitor(@RequestParam int type, @RequestParam String startTime, @RequestParam String endTime,
                                                @RequestParam(required = false)String strArr, @RequestParam int printerStatus,HttpServletRequest request) {
        int language = serverConfig.getLanguage(request);
        // Calls the overload of listPagePrinterMonitor that takes no pageNum or pageSize. The
        // whole filtered list therefore comes back in one response rather than a single page.
        return CommonResult.success(printerMonitorService.listPagePrinterMonitor( type,  startTime,  endTime, strArr,  printerStatus, language));
    }
    /**
     * Passes the raw request on instead of a resolved language, so anything the service needs from
     * the request is read there.
     */
    @GetMapping("/getPrinterBaseInfo")
    public CommonResult getPrinterBaseInfo(@RequestParam String printerId,HttpServletRequest request) {
        return CommonResult.success(printerMonitorService.getPrinterBaseInfo(printerId,request));

    }

    /**
     * The error and change histories are paged per printer. pageNum and pageSize go to the service
     * as given, with no range check here.
     */
    @GetMapping("/getPrinterErrorInfo")
    public CommonResult getPrinterErrorInfo(  @RequestParam int pageNum, @RequestParam int pageSize, @RequestParam String printerId,HttpServletRequest request){
        return CommonResult.success(printerMonitorService.getPrinterErrorInfo( pageNum,  pageSize,  printerId,request));
    }
    @GetMapping("/getPrinterChangeInfo")
    public CommonResult getPrinterChangeInfo(  @RequestParam int pageNum, @RequestParam int pageSize, @RequestParam String printerId,HttpServletRequest request){
        return CommonResult.success(printerMonitorService.getPrinterChangeInfo( pageNum,  pageSize,  printerId,request));
    }
    @GetMapping("/getPrinterCurrentVolume")
    public CommonResult getPrinterCurrentVolume(@RequestParam String printerId){
        return CommonResult.success(printerMonitorService.getPrinterCurrentVolume(printerId));
    }

    @GetMapping("/getPrinterAllVolume")
    public CommonResult getPrinterAllVolume(@RequestParam String printerId){
        return CommonResult.success(printerMonitorService.getPrinterAllVolume(printerId));
    }
    /**
     * The drum, toner and waste CMYK endpoints all take only printerId. Drum and toner are
     * answered by the service.
     */
    @GetMapping("/getDrumCmyk")
    public CommonResult getDrumCmyk(@RequestParam String printerId){
        return CommonResult.success(printerMonitorService.getDrumCmyk(printerId));
    }

    @GetMapping("/getTonerCmyk")
    public CommonResult getTonerCmyk(@RequestParam String printerId){
        return CommonResult.success(printerMonitorService.getTonerCmyk(printerId));
    }
    @GetMapping("/getWasteCmyk")
    public CommonResult<?> getWasteCmyk(@RequestParam String printerId, HttpServletRequest request) {
        new TransContext(LanguageReflect.getType(serverConfig.getLanguage(request))).getTransMap();
        // Unlike drum and toner, this reads the CmykVO straight from the mapper, so no
        // service-level handling applies to it.
        CmykVO cmykVO = printerMonitorMapper.getWasteCmyk(printerId);

        return CommonResult.success(cmykVO);
    }

}
