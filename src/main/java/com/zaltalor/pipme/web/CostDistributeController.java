/*
 * Exposes cost-distribution queries as GET endpoints under /costDistribute, each passing its
 * parameters straight to CostDistributeService and wrapping any returned value in
 * CommonResult.success. Time windows arrive as startTime and endTime strings, and filters as a
 * single strArr string; this class parses neither. Paging, print and download endpoints take a
 * language code from the request through ServerConfig, while the share endpoints use the
 * server-wide language. Download endpoints hand the servlet response to the service and return
 * null, so Spring writes no body of its own.
 */
package com.zaltalor.pipme.web;

import com.zaltalor.pipme.common.CommonResult;
import com.zaltalor.pipme.config.ServerConfig;
import com.zaltalor.pipme.service.CostDistributeService;

import io.swagger.annotations.Api;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "成本推移模块")
@RestController
@RequestMapping("/costDistribute")
public class CostDistributeController {

    @Resource
    CostDistributeService costDistributeService;

    /**
     * Supplies the int language code: per request for list, print and download endpoints, and
     * server-wide for the share endpoints.
     */
    @Resource
    ServerConfig serverConfig;

    /**
     * Served at /costDistribute/listOrgCostOrder whatever the Java method is called; the raw
     * request goes to the service instead of a language code being resolved here.
     */
    @GetMapping("/listOrgCostOrder")
    public CommonResult listOrgVolumeOrder(@RequestParam(required = true) String startTime,
                                           @RequestParam(required = true) String endTime,
                                           @RequestParam(required = true) int org,
                                           HttpServletRequest request)  {
        return CommonResult.success(costDistributeService.listOrgCostOrder(startTime, endTime, org, request));
    }

    // 品牌
    @GetMapping("/listBrandCost")
    public CommonResult listBrandCost(@RequestParam(required = true) String startTime,
                                           @RequestParam(required = true) String endTime,
                                           @RequestParam(required = true) String strArr)  {
        // All three parameters are required, so Spring rejects a call that lacks strArr before the
        // service runs.
        return CommonResult.success(costDistributeService.listBrandCost(startTime, endTime, strArr));
    }

    // 机型
    @GetMapping("/listModelCost")
    public CommonResult listModelCost(@RequestParam(required = true) String startTime,
                                           @RequestParam(required = true) String endTime,
                                           String strArr)  {
        // strArr has no @RequestParam, so Spring binds it by name as optional and passes null when
        // it is absent, unlike the brand and printer-name endpoints.
        return CommonResult.success(costDistributeService.listModelCost(startTime, endTime, strArr));
    }

    // 打印机名前
    @GetMapping("/listPrinterNameCost")
    public CommonResult listPrinterNameCost(@RequestParam(required = true) String startTime,
                                      @RequestParam(required = true) String endTime,
                                      @RequestParam(required = true) String strArr)  {
        return CommonResult.success(costDistributeService.listPrinterNameCost(startTime, endTime, strArr));
    }

    /**
     * Like listOrgCostOrder, the department and cost-center queries forward the request itself
     * rather than a resolved language code.
     */
    @GetMapping("/listDepartmentCost")
    public CommonResult listDepartmentCost(@RequestParam(required = true) String startTime,
                                        @RequestParam(required = true) String endTime,
                                        @RequestParam(required = true) String strArr,
                                        HttpServletRequest request)  {
        return CommonResult.success(costDistributeService.listDepartmentCost(startTime, endTime, strArr, request));
    }

    @GetMapping("/listCostCenterCost")
    public CommonResult listCostCenterCost(@RequestParam(required = true) String startTime,
                                              @RequestParam(required = true) String endTime,
                                              @RequestParam(required = true) String strArr,
                                              HttpServletRequest request)  {
        return CommonResult.success(costDistributeService.listCostCenterCost(startTime, endTime, strArr, request));
    }


    @GetMapping("/listWhiteColorCost")
    public CommonResult listWhiteColorCost (@RequestParam(required = true) String startTime,
                                            @RequestParam(required = true) String endTime) {
        // Only the time window reaches the service; no filter and no request-based language are
        // passed.
        return CommonResult.success(costDistributeService.listWhiteColorCost(startTime, endTime));
    }

    @GetMapping("/listPageOrgCost")
    public CommonResult listPageOrgCost(@RequestParam(required = true) int org,
                                                 @RequestParam(required = true) String startTime,
                                                 @RequestParam(required = true) String endTime,
                                                 @RequestParam(required = true) int pageNum,
                                                 @RequestParam(required = true) int pageSize,
                                                 @RequestParam(required = true) String strArr,
                                                 HttpServletRequest request) {
        // Resolved from this request by ServerConfig and passed on as an int code.
        int language = serverConfig.getLanguage(request);
        // A constant true goes in as the first service argument. pageNum and pageSize are not
        // checked here, so zero or negative values reach the service unchanged.
        return CommonResult.success(costDistributeService.listPageOrgCost(true, org, startTime, endTime, pageNum, pageSize, strArr, language));
    }

    @GetMapping("/listPagePrinterCost")
    public CommonResult listPagePrinterCost(@RequestParam(required = true) int type,
                                            @RequestParam(required = true) String startTime,
                                            @RequestParam(required = true) String endTime,
                                            @RequestParam(required = true) int pageNum,
                                            @RequestParam(required = true) int pageSize,
                                            @RequestParam(required = false) String strArr,
                                            HttpServletRequest request) {
        int language = serverConfig.getLanguage(request);
        // Same call shape as the org paging endpoint, but strArr is optional here and may reach
        // the service as null.
        return CommonResult.success(costDistributeService.listPagePrinterCost(true, type, startTime, endTime, pageNum, pageSize, strArr, language));
    }

    @GetMapping("/downloadPrinterCost")
    public CommonResult downloadPrinterCost(HttpServletRequest request,
                                           HttpServletResponse response,
                                           @RequestParam(required = true) int type,
                                           @RequestParam(required = true) String startTime,
                                           @RequestParam(required = true) String endTime,
                                           @RequestParam(required = false) String strArr) {
        int language = serverConfig.getLanguage(request);
        costDistributeService.downloadPrinterCost(request, response, type, startTime, endTime, strArr, language);
        // Because the handler takes an HttpServletResponse and returns null, Spring treats the
        // response as already handled and serializes no CommonResult. Whatever the service writes
        // to the response is the whole reply.
        return null;
    }

    @GetMapping("/printPrinterCost")
    public CommonResult printPrinterCost(@RequestParam(required = true)int type,
                                        @RequestParam(required = true) String startTime,
                                        @RequestParam(required = true) String endTime,
                                        @RequestParam(required = false) String strArr,
                                        HttpServletRequest request) {
        int language = serverConfig.getLanguage(request);
        // Print data comes back as a CommonResult body, unlike the download endpoints, which leave
        // output to the service.
        return CommonResult.success(costDistributeService.printPrinterCost(type, startTime, endTime, strArr, language));
    }

    /**
     * Unlike downloadPrinterCost, this endpoint requires strArr, so a call without it is rejected
     * before the service runs.
     */
    @GetMapping("/downloadOrgCost")
    public CommonResult downloadOrgCost(HttpServletRequest request,
                                              HttpServletResponse response,
                                              @RequestParam(required = true)int type,
                                              @RequestParam(required = true) String startTime,
                                              @RequestParam(required = true) String endTime,
                                              @RequestParam(required = true) String strArr) {
        int language = serverConfig.getLanguage(request);
        costDistributeService.downloadOrgCost(request, response, type, startTime, endTime, strArr, language);
        return null;
    }

    @GetMapping("/printOrgCost")
    public CommonResult printOrgCost(int type, String startTime, String endTime, String strArr, HttpServletRequest request) {
        int language = serverConfig.getLanguage(request);
        return CommonResult.success(costDistributeService.printOrgCost(type, startTime, endTime, strArr, language));
    }

    @GetMapping("/sharePrinterCost")
    public CommonResult sharePrinterCost(int type, String startTime, String endTime, @RequestParam(required = false) String strArr,
                                         HttpServletRequest request) throws  Exception {
        // Uses the server-wide language and ignores the caller's request. Any exception from the
        // service propagates to Spring's error handling, and on success the reply carries no data.
        int language = serverConfig.getServerLanguage();
        costDistributeService.sharePrinterCost(type, startTime, endTime, strArr, language);
        return CommonResult.success();
    }

    @GetMapping("/shareOrgCost")
    public CommonResult shareOrgCost(int org, String startTime, String endTime, String strArr,
                                    HttpServletRequest request) throws  Exception {
        // Same pattern as sharePrinterCost, but keyed by org, and strArr has no annotation, so it
        // is optional here too.
        int language = serverConfig.getServerLanguage();
        costDistributeService.shareOrgCost(org, startTime, endTime, strArr, language);
        return CommonResult.success();
    }


}
