/*
 * Serves read-only lookup endpoints for brands, models, printers, error types and materials. The
 * class mapping lists two prefixes, so each endpoint answers under both /materialRecord and
 * /printerError. Every handler forwards to PrinterCommonService and wraps what it returns in
 * CommonResult.success. Paged variants take pageNum and pageSize, which default to 1 and 10 when
 * absent, and return an IPage of row maps. Singular-path variants return the service's full
 * result, and keyword variants also require a keyword.
 */
package com.zaltalor.pipme.web;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.zaltalor.pipme.common.CommonResult;
import com.zaltalor.pipme.service.PrinterCommonService;

import io.swagger.annotations.Api;

import java.util.Map;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * @Description: 通用接口必要查询
 */
@Api(tags = "通用接口")
@RestController
@RequestMapping({"/materialRecord", "/printerError"})
public class PrinterCommonController {

    // The only collaborator; every endpoint here delegates to it, and the controller keeps no
    // other state.
    @Resource
    private PrinterCommonService printerCommonService;

    // Paged brand list; a call with no query parameters asks the service for page 1 with 10 rows.
    @GetMapping("/listAllBrands")
    public CommonResult listAllBrands(@RequestParam(required = false, defaultValue = "1") Integer pageNum,
            @RequestParam(required = false, defaultValue = "10") Integer pageSize) {
        IPage<Map<String, Object>> brandsMap = printerCommonService.listAllBrands(pageNum, pageSize);
        return CommonResult.success(brandsMap);
    }

    // Unpaged counterpart of /listAllBrands. Only the missing trailing s in the path tells the two
    // apart, and this Java method is an overload of the paged one.
    @GetMapping("/listAllBrand")
    public CommonResult listAllBrands() {
        return CommonResult.success(printerCommonService.listAllBrand());
    }

    @GetMapping("/listAllModels")
    public CommonResult listAllModels(@RequestParam(required = false, defaultValue = "1") Integer pageNum,
            @RequestParam(required = false, defaultValue = "10") Integer pageSize) {
        IPage<Map<String, Object>> modelsMap = printerCommonService.listAllModels(pageNum, pageSize);
        return CommonResult.success(modelsMap);
    }

    @GetMapping("/listAllModel")
    public CommonResult listAllModel() {
        return CommonResult.success(printerCommonService.listAllModel());
    }

    // The path names all printers, but the service method called is listPrinterPartInfo, so the
    // row contents are set by that method rather than by listAllPrinter.
    @GetMapping("/listAllPrinters")
    public CommonResult listAllPrinters(@RequestParam(required = false, defaultValue = "1") Integer pageNum,
            @RequestParam(required = false, defaultValue = "10") Integer pageSize) {
        IPage<Map<String, Object>> printersMap = printerCommonService.listPrinterPartInfo(pageNum, pageSize);
        return CommonResult.success(printersMap);
    }

    @GetMapping("/listAllPrinter")
    public CommonResult listAllPrinter() {
        return CommonResult.success(printerCommonService.listAllPrinter());
    }

    @GetMapping("/listAllPrinterErrorType")
    public CommonResult listAllPrinterErrorType() {
        return CommonResult.success(printerCommonService.listAllPrinterErrorType());
    }

    // The whole request is handed to the service, so anything it reads from the request shapes the
    // result; this controller inspects nothing itself.
    @GetMapping("/listAllPrinterMaterial")
    public CommonResult listAllPrinterMaterial(HttpServletRequest request) {
        return CommonResult.success(printerCommonService.listAllPrinterMaterial(request));
    }

    // keyword has no default and is not optional, so Spring rejects a request without it before
    // the service is reached. Paging still defaults to 1 and 10.
    @GetMapping("/listBrandByKeyword")
    public CommonResult listBrandByKeyword(@RequestParam(required = false, defaultValue = "1") Integer pageNum,
            @RequestParam(required = false, defaultValue = "10") Integer pageSize,
            @RequestParam("keyword") String keyword) {
        IPage<Map<String, Object>> brandsMap = printerCommonService.listBrandByKeyword(pageNum, pageSize, keyword);
        return CommonResult.success(brandsMap);
    }

    @GetMapping("/listModelByKeyword")
    public CommonResult listModelByKeyword(@RequestParam(required = false, defaultValue = "1") Integer pageNum,
            @RequestParam(required = false, defaultValue = "10") Integer pageSize,
            @RequestParam("keyword") String keyword) {
        IPage<Map<String, Object>> modelsMap = printerCommonService.listModelByKeyword(pageNum, pageSize, keyword);
        return CommonResult.success(modelsMap);
    }

    @GetMapping("/listPrinterByKeyword")
    public CommonResult listPrinterByKeyword(@RequestParam(required = false, defaultValue = "1") Integer pageNum,
            @RequestParam(required = false, defaultValue = "10") Integer pageSize,
            @RequestParam("keyword") String keyword) {
        IPage<Map<String, Object>> printersMap = printerCommonService.listPrinterByKeyword(pageNum, pageSize, keyword);
        return CommonResult.success(printersMap);
    }

}
