/*
 * Serves the settings endpoints under /settings. Each handler reads query parameters or a JSON
 * body, passes selected fields to one injected service (or to ActiveInit), and wraps whatever
 * comes back in CommonResult.success. The handlers share no state beyond the injected beans. None
 * of them inspects the returned value, so this class itself never turns a result into a failure
 * response.
 */
package com.zaltalor.pipme.web;

import com.zaltalor.pipme.common.CommonResult;
import com.zaltalor.pipme.config.ActiveInit;
import com.zaltalor.pipme.model.SettingAlert;
import com.zaltalor.pipme.model.SettingMonitor;
import com.zaltalor.pipme.service.PaperPriceService;
import com.zaltalor.pipme.service.PrinterService;
import com.zaltalor.pipme.service.SettingAlertService;
import com.zaltalor.pipme.service.SettingMonitorService;
import com.zaltalor.pipme.vo.PrinterInsertVO;
import com.zaltalor.pipme.vo.PrinterSearchVO;

import io.swagger.annotations.Api;

import javax.annotation.Resource;
import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 系统设置表 前端控制器
 * </p>
 *
 */
@Api(tags = "设置模块")

@RestController
@RequestMapping("/settings")
public class SettingsController {
    /**
     * Used only by updateMonitorTime, to record the incoming body before the update.
     */
    private static final Logger log = LoggerFactory.getLogger(SettingsController.class);
    @Resource
    SettingAlertService settingAlertService;
    @Resource
    SettingMonitorService settingMonitorService;
    @Resource
    PrinterService printerService;
    @Resource
    PaperPriceService paperPriceService;
    @Resource
    ActiveInit activeInit;

    @GetMapping("/listPrinterManages")
    public CommonResult listPrinterManages(@RequestParam int pageNum, @RequestParam int pageSize,
                                           String key) {
        return CommonResult.success(printerService.listPrinterManages(pageNum, pageSize, key));
    }

    //获取设置中心—定时计划
    @GetMapping("/getSettingMonitor")
    CommonResult getSettingMonitor() {
        return CommonResult.success(settingMonitorService.getSettingMonitor());
    }

    //更新定时计划——启动和关闭
    @PostMapping("/updateSettingMonitor")
    CommonResult updateSettingMonitor(@RequestBody SettingMonitor settingMonitor) {
        // Only scanDate is taken from the posted SettingMonitor; any other fields in the body are
        // ignored by this endpoint.
        return CommonResult.success(settingMonitorService.updateSettingMonitor(settingMonitor.getScanDate()));
    }

    //更新定时计划——运行时间段
    @PostMapping("/updateMonitorTime")
    CommonResult updateMonitorTime(@RequestBody SettingMonitor settingMonitor) {
        // The whole body is logged via its toString before anything is forwarded.
        log.info(settingMonitor.toString());
        // Only the start and end times are forwarded, so the other fields sent in the same body
        // have no effect here.
        return CommonResult.success(settingMonitorService.updateMonitorTime(settingMonitor.getScanStartTime(), settingMonitor.getScanEndTime()));
    }

    //更新定时计划——扫描间隔及超时时间
    @PostMapping("/updateMonitorInterval")
    CommonResult updateMonitorInterval(@RequestBody SettingMonitor settingMonitor) {
        // Forwards just the scan interval and the overtime value from the body.
        return CommonResult.success(settingMonitorService.updateMonitorInterval(settingMonitor.getScanInterval(), settingMonitor.getScanOvertime()));
    }

    //获取设置中心—预警设置
    @GetMapping("/getSettingAlert")
    CommonResult getSettingAlert() {
        return CommonResult.success(settingAlertService.getSettingAlert());
    }

    //更新预警设置
    @PostMapping("/updateSettingAlert")
    CommonResult updateSettingAlert(@RequestBody SettingAlert settingAlert) {
        // Three fields of the posted SettingAlert are passed on: first, second and errorMaxNotice.
        return CommonResult.success(settingAlertService.updateSettingAlert(settingAlert.getFirst(), settingAlert.getSecond(), settingAlert.getErrorMaxNotice()));
    }

    @PostMapping("/insertPrinterSearch")
    public CommonResult insertPrinterSearch(@Valid @RequestBody PrinterSearchVO printerSearchVO) {
        return CommonResult.success(printerService.sendScanPrinter(printerSearchVO.getPrinterAddr()));
    }


    /**
     * printerAddr is a required query parameter, so a request without it is refused before
     * reaching the service.
     */
    @GetMapping("/getTempPrinter")
    public CommonResult getTempPrinter(@RequestParam String printerAddr) {
        return CommonResult.success(printerService.getTempPrinter(printerAddr));
    }

    /**
     * Unlike insertPrinterSearch, the whole validated VO is handed to the service, not a single
     * field.
     */
    @PostMapping("/insertPrinter")
    public CommonResult insertPrinter(@Valid @RequestBody PrinterInsertVO printerInsertVO) {
        return CommonResult.success(printerService.insertPrinter(printerInsertVO));
    }

    /**
     * Takes no input and returns the service value unchanged inside a success result.
     */
    @GetMapping("/getMoneyUnit")
    public CommonResult getMoneyUnit() {
        return CommonResult.success(paperPriceService.getMoneyUnit());
    }

    /**
     * No parameters; the service decides the whole content of the result.
     */
    @GetMapping("/getRecommendVolume")
    public CommonResult<?> getRecommendVolume() {
        return CommonResult.success(printerService.getRecommendVolume());
    }


    /**
     * The only handler backed by ActiveInit rather than a service; it returns getActiveInfo() as
     * the payload.
     */
    @GetMapping("/getHcAlert")
    public CommonResult<?> getHcAlert() {
        return CommonResult.success(activeInit.getActiveInfo());
    }
}
