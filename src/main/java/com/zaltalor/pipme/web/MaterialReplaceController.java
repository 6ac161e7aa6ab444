/*
 * Serves consumable-replacement screens under /materialReplace: replacement reminders, the email
 * notice settings, the alert report and the replacement records. Each view comes in four forms: a
 * paged list, a share action, an export and a print payload. Share actions and the email update
 * use the server-wide language from getServerLanguage. Export, print and the alert report list use
 * the caller's language from getLanguage(request). Export handlers let the service write the
 * response and return null. Paging parameters here are required and have no defaults.
 */
package com.zaltalor.pipme.web;

import com.zaltalor.pipme.annotation.DateValid;
import com.zaltalor.pipme.common.CommonResult;
import com.zaltalor.pipme.config.ServerConfig;
import com.zaltalor.pipme.service.MaterialReplaceService;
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

@Api(tags = "耗材更换模块")
@Validated
@RequestMapping("/materialReplace")
@RestController
public class MaterialReplaceController {
    /**
     * Receives every call in this controller.
     */
    @Resource
    private MaterialReplaceService materialReplaceService;

    /**
     * Source of the language code, either server-wide or taken from the request.
     */
    @Resource
    ServerConfig serverConfig;

    /**
     * 获取更换提醒表
     */
    @GetMapping("/listMaterialReplaceHandle")
    public CommonResult getlistMaterialReplaceHandle(@RequestParam int pageNum, @RequestParam int pageSize, @RequestParam Integer noticed,
                                                     HttpServletRequest request) {
        // pageNum, pageSize and noticed are all required, so a request missing any of them fails
        // parameter binding before the service runs. noticed is passed as a filter value.
        return CommonResult.success(materialReplaceService.listMaterialReplaceHandle(pageNum, pageSize, noticed, request));
    }

    @GetMapping("/listMaterialReplaceHandleArray")
    public CommonResult listMaterialReplaceHandleArray(@RequestParam String strArr,
                                                       HttpServletRequest request) {
        // Passes strArr as raw text to the unpaged listMaterialReplaceHandleArray overload.
        return CommonResult.success(materialReplaceService.listMaterialReplaceHandleArray(strArr, request));
    }

    @GetMapping("/listMaterialReplaceRequireEmail")
    public CommonResult getlistMaterialReplaceRequireEmail(@RequestParam int pageNum, @RequestParam int pageSize, @RequestParam String strArr,
                                                           HttpServletRequest request) {
        // Calls the four-argument overload of listMaterialReplaceHandleArray, which pages the same
        // strArr selection.
        return CommonResult.success(materialReplaceService.listMaterialReplaceHandleArray(pageNum, pageSize, strArr, request));
    }

    /**
     * 分享
     */
    @GetMapping("/sharelistMaterialReplaceHandle")
    public CommonResult sharelistMaterialReplaceHandle(@RequestParam Integer noticed, HttpServletRequest request) throws Exception {
        // The request is accepted but not used. The language comes from the server setting, so the
        // shared list does not follow the caller's language.
        int language = serverConfig.getServerLanguage();
        materialReplaceService.sharelistMaterialReplaceHandle(noticed, language);
        return CommonResult.success();
    }

    /**
     * 导出
     */
    @GetMapping("/exportMaterialReplaceHandle")
    public CommonResult exportMaterialReplaceHandle(HttpServletRequest request, HttpServletResponse response, @RequestParam Integer noticed) throws Exception {
        // Uses the caller's language for the file the service writes into the response. Returning
        // null keeps any JSON body from following it.
        int language = serverConfig.getLanguage(request);
        materialReplaceService.exportMaterialReplaceHandle(request, response, noticed, language);
        return null;
    }

    /**
     * 打印
     */
    @GetMapping("/printMaterialReplaceHandle")
    public CommonResult printMaterialReplaceHandle(@RequestParam Integer noticed, HttpServletRequest request) {
        int language = serverConfig.getLanguage(request);
        // Printing returns the data as JSON, in the caller's language, for the client to render.
        return CommonResult.success(materialReplaceService.printMaterialReplaceHandle(noticed, language));
    }

    @GetMapping("/listMaterialEmailSendInfo")
    public CommonResult getlistMaterialEmailSendInfo() {
        // Takes no parameters and returns whatever the service lists.
        return CommonResult.success(materialReplaceService.listMaterialEmailSendInfo());
    }

    @PostMapping("/updateMaterialEmailInfo")
    public CommonResult updateMaterialEmailInfo(@RequestBody @Validated EmailSendBaseInfoVO emailSendBaseInfoVO, HttpServletRequest request) throws Exception {
        int language = serverConfig.getServerLanguage();
        // Unpacks the validated VO field by field into the service call and adds the server-wide
        // language.
        materialReplaceService.updateMaterialEmailInfo(emailSendBaseInfoVO.getTmeUUID(), emailSendBaseInfoVO.getStrNoticeDate(), emailSendBaseInfoVO.getStrFrom(), emailSendBaseInfoVO.getStrTo(), emailSendBaseInfoVO.getStrSubject(), emailSendBaseInfoVO.getContent(), language);
        return CommonResult.success();
    }

    @GetMapping("/listMaterialAlertReport")
    public CommonResult getlistMaterialAlertReport(@RequestParam int pageNum, @RequestParam int pageSize, HttpServletRequest request) {
        int language = serverConfig.getLanguage(request);
        // Passes the language code instead of the request, unlike listMaterialReplaceHandle.
        return CommonResult.success(materialReplaceService.listMaterialAlertReport(pageNum, pageSize, language));
    }

    /**
     * 分享
     */
    @GetMapping("/sharelistMaterialAlertReport")
    public CommonResult sharelistMaterialAlertReport(HttpServletRequest request) throws Exception {
        int language = serverConfig.getServerLanguage();
        // Shares the alert report in the server language. The request argument is not read.
        materialReplaceService.sharelistMaterialAlertReport(language);
        return CommonResult.success();
    }

    /**
     * 导出
     */
    @GetMapping("/exportMaterialAlertHandleReport")
    public CommonResult exportMaterialAlertHandleReport(HttpServletRequest request, HttpServletResponse response) throws Exception {
        int language = serverConfig.getLanguage(request);
        // Exports the alert report in the caller's language, written directly to the response.
        materialReplaceService.exportMaterialAlertHandleReport(request, response, language);
        return null;
    }

    /**
     * 打印
     */
    @GetMapping("/printMaterialAlertHandleReport")
    public CommonResult printMaterialAlertHandleReport(HttpServletRequest request) {
        int language = serverConfig.getLanguage(request);
        // Uses the single-argument listMaterialAlertReport overload, so printing gets the whole
        // report rather than one page.
        return CommonResult.success(materialReplaceService.listMaterialAlertReport(language));
    }

    /**
     * 获取耗材更换记录
     *
     * @param startTime
     * @param endTime
     * @param pageNum
     * @param pageSize
     * @param request
     * @return
     */
    @GetMapping("/listMaterialReplaceRecord")
    public CommonResult getlistMaterialReplaceRecord(@RequestParam @DateValid String startTime, @RequestParam @DateValid String endTime, @RequestParam int pageNum, @RequestParam int pageSize,
                                                     HttpServletRequest request) {
        // Both dates must pass @DateValid, and paging is required. The request goes to the service
        // unchanged.
        return CommonResult.success(materialReplaceService.listMaterialReplaceRecord(startTime, endTime, pageNum, pageSize, request));
    }

    /**
     * 分享
     */
    @GetMapping("/sharelistMaterialReplaceRecord")
    public CommonResult sharelistMaterialReplaceRecord(@RequestParam @DateValid String startTime, @RequestParam @DateValid String endTime, HttpServletRequest request) throws Exception {
        int language = serverConfig.getServerLanguage();
        // Shares records for the date range in the server language.
        materialReplaceService.sharelistMaterialReplaceRecord(startTime, endTime, language);
        return CommonResult.success();
    }

    /**
     * 导出
     */
    @GetMapping("/exportMaterialReplaceNoticeRecord")
    public CommonResult exportMaterialReplaceNoticeRecord(HttpServletRequest request, HttpServletResponse response, @RequestParam @DateValid String startTime, @RequestParam @DateValid String endTime) throws Exception {
        int language = serverConfig.getLanguage(request);
        // Exports the records for the date range into the response in the caller's language.
        materialReplaceService.exportMaterialReplaceNoticeRecord(request, response, startTime, endTime, language);
        return null;
    }

    /**
     * 打印
     */
    @GetMapping("/printMaterialReplaceNoticeRecord")
    public CommonResult printMaterialReplaceNoticeRecord(@RequestParam @DateValid String startTime, @RequestParam @DateValid String endTime, HttpServletRequest request) {
        int language = serverConfig.getLanguage(request);
        // Uses the unpaged record query, so the print payload covers the entire date range.
        return CommonResult.success(materialReplaceService.listMaterialReplaceRecordNoPage(startTime, endTime, language));
    }

}
