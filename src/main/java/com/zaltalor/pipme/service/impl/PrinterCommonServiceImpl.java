/*
 * Query service for printer lookup lists: brands, models, serial numbers, error types and
 * materials, in paged, unpaged and keyword-filtered forms. Each method wraps its paging arguments
 * in a MyBatis-Plus Page, passes it to a PrinterCommonMapper query and returns the mapper's
 * result. Because the Optional wrapping ends in orElse(null), a null from the mapper is returned
 * as null. The keyword methods skip the query for a null or blank keyword and return an empty page
 * that carries the caller's page number and size.
 */
package com.zaltalor.pipme.service.impl;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.zaltalor.pipme.config.ServerConfig;
import com.zaltalor.pipme.dao.PrinterCommonMapper;
import com.zaltalor.pipme.model.Printer;
import com.zaltalor.pipme.service.PrinterCommonService;
import com.zaltalor.pipme.util.CheckStringUtil;

import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class PrinterCommonServiceImpl extends ServiceImpl<PrinterCommonMapper, Printer>
    implements PrinterCommonService {

    private static final Logger log = LoggerFactory.getLogger(PrinterCommonServiceImpl.class);

    @Resource
    private PrinterCommonMapper printerCommonMapper;

    @Resource
    ServerConfig serverConfig;

    @Override
    public IPage<Map<String, Object>> listAllBrands(Integer pageNum, Integer pageSize) {
        // pageNum is the 1-based current page and pageSize the number of rows per page, as
        // MyBatis-Plus Page expects; the mapper returns the filled page with records and totals.
        Page<String> brands = new Page<>(pageNum, pageSize);
        return Optional.ofNullable(printerCommonMapper.queryAllBrands(brands)).orElse(null);
    }

    @Override
    public List<Map<String, Object>> listAllBrands() {
        // Always requests the first page with a size of 100 and returns only that page's record
        // list, leaving out the paging totals that the paged overload keeps.
        Page<String> brands = new Page<>(1, 100);
        IPage<Map<String, Object>> queryAllBrands = Optional.ofNullable(printerCommonMapper.queryAllBrands(brands)).orElse(null);
        return queryAllBrands.getRecords();
    }

    @Override
    public List<String> listAllBrand(){
        return Optional.ofNullable(printerCommonMapper.queryAllOrderBrand()).orElse(null);
    }

    @Override
    public IPage<Map<String, Object>> listAllModels(Integer pageNum, Integer pageSize) {
        Page<Map<String, Object>> models = new Page<>(pageNum, pageSize);
        return Optional.ofNullable(printerCommonMapper.queryAllModels(models)).orElse(null);
    }

    @Override
    public List<String> listAllModel() {
        return Optional.ofNullable(printerCommonMapper.queryAllModel()).orElse(null);
    }



    @Override
    public IPage<Map<String, Object>> listPrinterPartInfo(Integer pageNum, Integer pageSize) {
        Page<Map<String, Object>> printers = new Page<>(pageNum, pageSize);
        return Optional.ofNullable(printerCommonMapper.queryPrinterPartInfo(printers)).orElse(null);
    }


    @Override
    public List<String> listAllPrinter() {
        return Optional.ofNullable(printerCommonMapper.queryAllPrinterSN()).orElse(null);
    }


    @Override
    public List<String> listAllPrinterErrorType() {
        return Optional.ofNullable(printerCommonMapper.queryAllPrinterErrorType()).orElse(null);
    }


    @Override
    public List<String> listAllPrinterMaterial(HttpServletRequest request) {
        return Optional.ofNullable(printerCommonMapper.queryAllPrinterMaterial()).orElse(null);
    }


    @Override
    public IPage<Map<String, Object>> listBrandByKeyword(Integer pageNum, Integer pageSize, String keyword) {
        Page<Map<String, Object>> brands = new Page<>(pageNum, pageSize);
        // Starts as an empty page with the caller's page number and size, so that a rejected
        // keyword still returns a page object rather than null.
        IPage<Map<String, Object>> brandByKeyword = new Page<>(pageNum, pageSize);
        // The keyword goes to the query only when it is non-null, not blank after trimming, and
        // all four CheckStringUtil checks here return false; otherwise the empty page from above
        // is returned.
        if (keyword != null && keyword.trim().length()!=0 && !CheckStringUtil.isNumber(keyword) && !CheckStringUtil.isDecimal(keyword)
                && !CheckStringUtil.isEnglishString(keyword) && !CheckStringUtil.isNumberEnglishString(keyword)){
            brandByKeyword = Optional.ofNullable(printerCommonMapper.queryBrandByKeyword(brands, keyword)).orElse(null);
        }
        return brandByKeyword;
    }

    @Override
    public IPage<Map<String, Object>> listModelByKeyword(Integer pageNum, Integer pageSize, String keyword) {
        Page<Map<String, Object>> models = new Page<>(pageNum, pageSize);
        IPage<Map<String, Object>> modelByKeyword = new Page<>(pageNum, pageSize);
        // Unlike the brand search, any non-blank keyword is queried here; a null or
        // whitespace-only keyword returns the empty page.
        if (keyword != null && keyword.trim().length()!=0){
            modelByKeyword = Optional.ofNullable(printerCommonMapper.queryModelByKeyword(models, keyword)).orElse(null);
        }

        return modelByKeyword;
    }

    @Override
    public IPage<Map<String, Object>> listPrinterByKeyword(Integer pageNum, Integer pageSize, String keyword) {
        Page<Map<String, Object>> printers = new Page<>(pageNum, pageSize);
        IPage<Map<String, Object>> printerByKeyword = new Page<>(pageNum, pageSize);
        // Uses the same blank-keyword rule as the model search, with no CheckStringUtil filtering.
        if (keyword != null && keyword.trim().length()!=0){
            printerByKeyword = Optional.ofNullable(printerCommonMapper.queryPrinterByKeyword(printers, keyword)).orElse(null);
        }
        return printerByKeyword;
    }


}
