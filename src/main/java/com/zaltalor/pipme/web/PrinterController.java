/*
 * Serves printer management under /printer: counting, paged listing by type, organisation
 * dropdowns, ordered brand lists and deletion, all delegated to PrinterService. Only deletion adds
 * logic here. It resolves the caller's language through ServerConfig, builds a translation map,
 * and refuses to delete while the OS temp path exists.
 */
package com.zaltalor.pipme.web;

import cn.hutool.core.io.FileUtil;

import com.zaltalor.pipme.common.CommonResult;
import com.zaltalor.pipme.config.ServerConfig;
import com.zaltalor.pipme.service.PrinterService;
import com.zaltalor.pipme.trans.LanguageReflect;
import com.zaltalor.pipme.trans.TransContext;
import com.zaltalor.pipme.util.OSUtil;

import io.swagger.annotations.Api;

import java.util.Map;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * @Description 打印机管理模块
 */
@Api(tags = "打印机模块")
@RestController
@RequestMapping("/printer")
public class PrinterController {
    private static final Logger log = LoggerFactory.getLogger(PrinterController.class);
    @Resource
    ServerConfig serverConfig;
    @Resource
    private PrinterService printerService;
    /**
     * Injected request used by deletePrinter to pick the message language. Spring supplies a proxy
     * that resolves to the current request on each call.
     */
    @Resource
    HttpServletRequest request;

    /**
     * 打印机统计分类
     */
    @GetMapping("/countPrinters")
    public CommonResult countPrinters() {
        return CommonResult.success(printerService.countPrinters());
    }

    /**
     * 根据打印机类型查找打印机信息
     */
    @GetMapping("/listPrinters")
    public CommonResult listPrinters(int type, int pageNum, int pageSize,
            @RequestParam(required = false) String key) {
        return CommonResult.success(printerService.listPrinters(type, pageNum, pageSize, key));
    }

    /**
     * 查找打印机分配到一级或者二级机构的dropdown结果集，并提供搜索
     */
    @GetMapping("/listOrgNames")
    public CommonResult listOrgNames(int org, int pageNum, int pageSize,
            @RequestParam(required = false) String key, HttpServletRequest request) {
        return CommonResult.success(printerService.listOrgNames(org, pageNum, pageSize, key, request));
    }

    /**
     * 根据升序列出打印机品牌
     */
    @GetMapping("/listOrderBrands")
    public CommonResult listOrderBrands() {
        return CommonResult.success(printerService.listOrderBrands());
    }

    /**
     * 删除打印机；临时目录存在时拒绝删除
     */
    @PostMapping("/deletePrinter")
    public CommonResult<?> deletePrinter(@RequestParam String printerUUID) {
        // The language code selects a LanguageReflect type, and the TransContext built from it
        // yields the message map used if deletion is refused.
        int language = serverConfig.getLanguage(request);
        Map<String, String> transMap = new TransContext(LanguageReflect.getType(language)).getTransMap();
        String tempPath = OSUtil.getTempPath();
        log.info("tempPath:" + tempPath);
        // This check runs before the delete, so while the temp path exists no printer is removed.
        // The caller instead gets the message stored under key 20430.
        if (FileUtil.exist(tempPath)) {
            return CommonResult.failed(transMap.get("20430"));
        }
        printerService.deletePrinter(printerUUID);
        return CommonResult.success();
    }

}
