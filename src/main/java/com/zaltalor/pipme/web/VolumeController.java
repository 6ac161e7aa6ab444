/*
 * Serves print-volume statistics under /volume. List endpoints wrap VolumeService results in
 * success. Download endpoints hand the HttpServletResponse to the service and return null, and
 * share endpoints call the service for its effect and return an empty success. Most handlers
 * resolve a language code from the incoming request through ServerConfig.getLanguage, but the
 * share handlers call getServerLanguage and ignore the request they receive. The service also gets
 * a leading boolean flag: false for listOrgMonthVolume, true for listPageOrgVolume and
 * listPagePrinterVolume.
 */
package com.zaltalor.pipme.web;

import com.zaltalor.pipme.common.CommonResult;
import com.zaltalor.pipme.config.ServerConfig;
import com.zaltalor.pipme.service.VolumeService;

import io.swagger.annotations.Api;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import static com.zaltalor.pipme.common.CommonResult.success;

@Api(tags = "印量模块")
@RestController
@RequestMapping("/volume")
public class VolumeController {
    /**
     * The single service behind every endpoint here.
     */
    @Resource
    VolumeService volumeService;

    /**
     * Only used to resolve the language code, either per request or server-wide.
     */
    @Resource
    ServerConfig serverConfig;

    /**
     * No parameters; the service result is returned as the payload.
     */
    @GetMapping("/getComprehensiveVolume")
    public CommonResult getComprehensiveVolume() {
        return success(volumeService.getComprehensiveVolume());
    }

    /**
     * The URL path is listTwelveMonthVolume even though the Java method is listMonthVolume;
     * clients must use the path.
     */
    @GetMapping("/listTwelveMonthVolume")
    public CommonResult listMonthVolume() {
        return success(volumeService.listMonthVolume());
    }

    /**
     * All four query parameters are required. The language is read from this request, and the
     * service receives false as its first argument, unlike the true passed by listPageOrgVolume.
     */
    @GetMapping("/listOrgMonthVolume")
    public CommonResult listOrgMonthVolume(@RequestParam int pageNum, @RequestParam int pageSize, @RequestParam String yearMonth, @RequestParam int org, HttpServletRequest request) {
        int language = serverConfig.getLanguage(request);
        return success(volumeService.listOrgMonthVolume(false, pageNum, pageSize, yearMonth, org, language));
    }

    /**
     * The service is given both the request and the response so it can write the download itself.
     * The handler then returns null instead of a CommonResult, leaving the client with what the
     * service wrote.
     */
    @GetMapping("/downloadOrgMonthVolume")
    public CommonResult downloadOrgMonthVolume(HttpServletRequest request, HttpServletResponse response, @RequestParam String yearMonth, @RequestParam int org) {
        int language = serverConfig.getLanguage(request);
        volumeService.downloadOrgMonthVolume(request, response, yearMonth, org, language);
        return null;
    }

    /**
     * Same inputs as downloadOrgMonthVolume, but the service result is returned wrapped in success
     * rather than written to the response.
     */
    @GetMapping("/printOrgMonthVolume")
    public CommonResult printOrgMonthVolume(@RequestParam String yearMonth, @RequestParam int org, HttpServletRequest request) {
        int language = serverConfig.getLanguage(request);
        return success(volumeService.printOrgMonthVolume(yearMonth, org, language));
    }

    /**
     * The date range and org are required, and the language comes from the request.
     */
    @GetMapping("/listOrgVolumeOrder")
    public CommonResult listOrgVolumeOrder(@RequestParam String startTime, @RequestParam String endTime, @RequestParam int org, HttpServletRequest request) {
        int language = serverConfig.getLanguage(request);
        return success(volumeService.listOrgVolumeOrder(startTime, endTime, org, language));
    }

    /**
     * strArr is required here, and no language is resolved, so the service gets only the range and
     * strArr.
     */
    @GetMapping("/listBrandVolume")
    public CommonResult listBrandVolume(@RequestParam String startTime, @RequestParam String endTime, @RequestParam String strArr) {
        return success(volumeService.listBrandVolume(startTime, endTime, strArr));
    }

    /**
     * Same parameter handling as listBrandVolume: required range and strArr, no language.
     */
    @GetMapping("/listModelVolume")
    public CommonResult listModelVolume(@RequestParam String startTime, @RequestParam String endTime, @RequestParam String strArr) {
        return success(volumeService.listModelVolume(startTime, endTime, strArr));
    }

    /**
     * Follows the listBrandVolume pattern: required range and strArr, no language.
     */
    @GetMapping("/listPrinterNameVolume")
    public CommonResult listPrinterNameVolume(@RequestParam String startTime, @RequestParam String endTime, @RequestParam String strArr) {
        return success(volumeService.listPrinterNameVolume(startTime, endTime, strArr));
    }

    /**
     * Unlike the brand, model and printer-name lists, this one also passes the request language.
     */
    @GetMapping("/listDepartmentVolume")
    public CommonResult listDepartmentVolume(@RequestParam String startTime, @RequestParam String endTime, @RequestParam String strArr, HttpServletRequest request) {
        int language = serverConfig.getLanguage(request);
        return success(volumeService.listDepartmentVolume(startTime, endTime, strArr, language));
    }

    /**
     * Like listDepartmentVolume, it adds the request language to the range and strArr.
     */
    @GetMapping("/listCostCenterVolume")
    public CommonResult listCostCenterVolume(@RequestParam String startTime, @RequestParam String endTime, @RequestParam String strArr, HttpServletRequest request) {
        int language = serverConfig.getLanguage(request);
        return success(volumeService.listCostCenterVolume(startTime, endTime, strArr, language));
    }

    /**
     * Only the date range is forwarded; there is no strArr or language.
     */
    @GetMapping("/listWhiteColorVolume")
    public CommonResult listWhiteColorVolume(@RequestParam String startTime, @RequestParam String endTime) {
        return success(volumeService.listWhiteColorVolume(startTime, endTime));
    }

    /**
     * Every parameter is required here, including strArr, and the service receives true as its
     * leading flag.
     */
    @GetMapping("/listPageOrgVolume")
    public CommonResult listPageOrgVolume(@RequestParam int org, @RequestParam String startTime, @RequestParam String endTime, @RequestParam int pageNum, @RequestParam int pageSize, @RequestParam String strArr, HttpServletRequest request) {
        int language = serverConfig.getLanguage(request);
        return success(volumeService.listPageOrgVolume(true, org, startTime, endTime, pageNum, pageSize, strArr, language));
    }

    /**
     * strArr is optional (required = false), so the service may receive null for it. The leading
     * flag is true.
     */
    @GetMapping("/listPagePrinterVolume")
    public CommonResult listPagePrinterVolume(@RequestParam int type, @RequestParam String startTime, @RequestParam String endTime, @RequestParam int pageNum, @RequestParam int pageSize, @RequestParam(required = false) String strArr, HttpServletRequest request) {
        int language = serverConfig.getLanguage(request);
        return success(volumeService.listPagePrinterVolume(true, type, startTime, endTime, pageNum, pageSize, strArr, language));
    }

    /**
     * Follows the download pattern: the service writes to the response and the handler returns
     * null. strArr may be null.
     */
    @GetMapping("/downloadPrinterVolume")
    public CommonResult downloadPrinterVolume(HttpServletRequest request, HttpServletResponse response, @RequestParam int type, @RequestParam String startTime, @RequestParam String endTime, @RequestParam(required = false) String strArr) {
        int language = serverConfig.getLanguage(request);
        volumeService.downloadPrinterVolume(request, response, type, startTime, endTime, strArr, language);
        return null;
    }

    /**
     * Same parameters as downloadPrinterVolume, but the result comes back inside success instead
     * of being written to the response.
     */
    @GetMapping("/printPrinterVolume")
    public CommonResult printPrinterVolume(@RequestParam int type, @RequestParam String startTime, @RequestParam String endTime, @RequestParam(required = false) String strArr, HttpServletRequest request) {
        int language = serverConfig.getLanguage(request);
        return success(volumeService.printPrinterVolume(type, startTime, endTime, strArr, language));
    }

    @GetMapping("/downloadOrgVolume")
    public CommonResult downloadOrgVolume(HttpServletRequest request, HttpServletResponse response, int org, @RequestParam String startTime, @RequestParam String endTime, @RequestParam String strArr) {
        int language = serverConfig.getLanguage(request);
        volumeService.downloadOrgVolume(request, response, org, startTime, endTime, strArr, language);
        return null;
    }

    /**
     * strArr is optional here, so null can reach the service.
     */
    @GetMapping("/printOrgVolume")
    public CommonResult printOrgVolume(@RequestParam int org, @RequestParam String startTime, @RequestParam String endTime, @RequestParam(required = false) String strArr, HttpServletRequest request) {
        int language = serverConfig.getLanguage(request);
        return success(volumeService.printOrgVolume(org, startTime, endTime, strArr, language));
    }

    /**
     * The language comes from getServerLanguage, not from the request, so the request parameter
     * goes unused. Exceptions from the service propagate out through the throws clause.
     */
    @GetMapping("/shareOrgMonthVolume")
    public CommonResult shareOrgMonthVolume(@RequestParam String yearMonth, @RequestParam int org, HttpServletRequest request) throws Exception {
        int language = serverConfig.getServerLanguage();
        volumeService.shareOrgMonthVolume(yearMonth, org, language);
        return success();
    }

    /**
     * Also uses the server-wide language. Success carries no payload, since the service's own
     * return is not used.
     */
    @GetMapping("/sharePrinterVolume")
    public CommonResult sharePrinterVolume(@RequestParam int type, @RequestParam String startTime, @RequestParam String endTime, @RequestParam(required = false) String strArr, HttpServletRequest request) throws Exception {
        int language = serverConfig.getServerLanguage();
        volumeService.sharePrinterVolume(type, startTime, endTime, strArr, language);
        return success();
    }

    /**
     * strArr is required for this share endpoint, unlike sharePrinterVolume. The language is the
     * server-wide one.
     */
    @GetMapping("/shareOrgVolume")
    public CommonResult shareOrgVolume(@RequestParam int org, @RequestParam String startTime, @RequestParam String endTime, @RequestParam String strArr, HttpServletRequest request) throws Exception {
        int language = serverConfig.getServerLanguage();
        volumeService.shareOrgVolume(org, startTime, endTime, strArr, language);
        return success();
    }
}
