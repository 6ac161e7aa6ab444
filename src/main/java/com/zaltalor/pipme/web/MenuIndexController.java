/*
 * Provides the data for the dashboard (menuIndex) by delegating to three services: printer group
 * counts, material replacement and printer errors. They supply scan times, effective rates, volume
 * trends and the summary counts that are returned as maps. Three endpoints deal with languages.
 * One pairs two ini4j sections from TransInit into a name-to-number map. The other two read and
 * write the settings held by ActiveInit. The controller keeps no state between calls.
 */
package com.zaltalor.pipme.web;

import com.zaltalor.pipme.common.CommonResult;
import com.zaltalor.pipme.config.ActiveInit;
import com.zaltalor.pipme.config.TransInit;
import com.zaltalor.pipme.service.PrinterErrorService;
import com.zaltalor.pipme.service.PrinterGroupCountService;
import com.zaltalor.pipme.service.PrinterMaterialReplaceService;

import io.swagger.annotations.Api;

import java.io.IOException;
import java.text.ParseException;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;

import org.ini4j.Profile;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "首页模块")
@RestController
@RequestMapping("menuIndex")
public class MenuIndexController {

    /**
     * Supplies scan times, effective rates, alive printers and volume trends.
     */
    @Resource
    private PrinterGroupCountService printerGroupCountService;
    /**
     * Supplies the material change and alert counts.
     */
    @Resource
    private PrinterMaterialReplaceService printerMaterialReplaceService;
    /**
     * Supplies the printer error and alert counts.
     */
    @Resource
    private PrinterErrorService printerErrorService;
    /**
     * Holds the language settings read and written by the last two endpoints.
     */
    @Resource
    ActiveInit activeInit;
    /**
     * Exposes the ini4j sections used by getCurrentLanguages.
     */
    @Resource
    TransInit transInit;

    @GetMapping("/getLastScanTime")
    public CommonResult getLastScanTime(HttpServletRequest request) throws ParseException, IOException, InterruptedException {
        // Checked exceptions from the service are not caught here and propagate out of the
        // handler.
        return CommonResult.success(printerGroupCountService.getLastScanTime(request));
    }

    @GetMapping("/updateLastScanTime")
    public CommonResult updateLastScanTime(HttpServletRequest request) throws ParseException, IOException, InterruptedException {
        // Performs the update through a GET request and returns the service's result.
        return CommonResult.success(printerGroupCountService.updateLastScanTime(request));
    }

    @GetMapping("/listPrinterEffectiveRate")
    public CommonResult listPrinterEffectiveRate() {
        return CommonResult.success(printerGroupCountService.listPrinterEffectiveRate());
    }

    @GetMapping("/listRecordPrinters")
    public CommonResult listRecordPrinters() {
        // The route says listRecordPrinters, but the data comes from listAlivePrinters.
        return CommonResult.success(printerGroupCountService.listAlivePrinters());
    }

    @GetMapping("/listVolumeTrend")
    public CommonResult listVolumeTrend() {
        return CommonResult.success(printerGroupCountService.listVolumeTrend());
    }

    @GetMapping("/listDepartmentVolumeTrend")
    public CommonResult listDepartmentVolume(@RequestParam int num, HttpServletRequest request) {
        // num is a required int, and the request is passed to the service along with it.
        return CommonResult.success(printerGroupCountService.listDepartmentVolume(num, request));
    }

    @GetMapping("/listMaterialChangeInfo")
    public CommonResult listMaterialChangeInfo() {
        Map<String, Integer> materialChangeInfo = printerMaterialReplaceService.getMaterialChangeInfo();
        return CommonResult.success(materialChangeInfo);
    }

    @GetMapping("/materialAlertInfo")
    public CommonResult materialAlertInfo() {
        Map<String, Integer> materialAlertInfo = printerMaterialReplaceService.getMaterialAlertInfo();
        return CommonResult.success(materialAlertInfo);
    }

    @GetMapping("/printerErrorInfo")
    public CommonResult printerErrorInfo() {
        Map<String, Integer> errorPrintersInfo = printerErrorService.getErrorPrintersInfo();
        return CommonResult.success(errorPrintersInfo);
    }

    @GetMapping("/printerAlertInfo")
    public CommonResult printerAlertInfo() {
        Map<String, Integer> alertPrintersInfo = printerErrorService.getAlertPrintersInfo();
        return CommonResult.success(alertPrintersInfo);
    }

    @GetMapping("getCurrentLanguages")
    public CommonResult<?> getCurrentLanguages() {
        // LinkedHashMap keeps the iteration order of the currentLanguages section in the result.
        Map<String, Integer> map = new LinkedHashMap<>();
        Profile.Section currentLanguages = transInit.getCurrentLanguages();
        Profile.Section languageSettings = transInit.getLanguageSettings();
        // For each key, the value in currentLanguages becomes the map key, and the same key's
        // value in languageSettings becomes the map value after being parsed as an int. For
        // example, a key k mapped to "N" and "1" yields the entry N→1. A key missing from
        // languageSettings, or a value that is not an integer, makes parseInt throw. Two keys with
        // the same name leave only the later entry.
        for (String key : currentLanguages.keySet()) {
            map.put(currentLanguages.get(key), Integer.parseInt(languageSettings.get(key)));
        }
        return CommonResult.success(map);
    }

    @GetMapping("getLanguageSettings")
    public CommonResult<?> getLanguageSettings() {
        // Returns the map held by ActiveInit, not the INI sections used above.
        Map<String, Integer> languageSettings = activeInit.getLanguageSettings();
        return CommonResult.success(languageSettings);
    }

    @GetMapping("setLanguageSettings")
    public CommonResult<?> setLanguageSettings(HttpServletRequest request) {
        // The boolean is wrapped in a success result even when it is false, so callers must read
        // the returned value to see whether the settings changed.
        boolean b = activeInit.setLanguageSettings(request);
        return CommonResult.success(b);
    }
}
