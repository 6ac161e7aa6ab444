/*
 * Extends the MyBatis-Plus generic service for Printer with lookups that return pages of untyped
 * maps, lists of maps, or string lists. Paged listings take boxed pageNum and pageSize, and the
 * keyword variants add a search string.
 */
package com.zaltalor.pipme.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.service.IService;
import com.zaltalor.pipme.model.Printer;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * <p>
 * 记录所有的打印机设备信息 服务类
 * </p>
 *
**/
public interface PrinterCommonService extends IService<Printer> {
    IPage<Map<String, Object>> listAllBrands(Integer pageNum, Integer pageSize);

    /**
     * Overloads the paged method with no arguments and returns a List instead of an IPage.
     */
    List<Map<String, Object>> listAllBrands();

    /**
     * Differs from listAllBrands only by the trailing s, yet returns List<String> rather than
     * maps, so a slip in the name changes the result type.
     */
    List<String> listAllBrand();

    IPage<Map<String, Object>> listAllModels(Integer pageNum, Integer pageSize);

    List<String> listAllModel();

    IPage<Map<String, Object>> listPrinterPartInfo(Integer pageNum, Integer pageSize);

    List<String> listAllPrinter();

    List<String> listAllPrinterErrorType();

    /**
     * The only list method here that takes the request.
     */
    List<String> listAllPrinterMaterial(HttpServletRequest request);

    /**
     * 品牌管理列表
     *
     * @param pageNum
     * @param pageSize
     * @param keyword
     * @return
     */
    IPage<Map<String,Object>> listBrandByKeyword(Integer pageNum, Integer pageSize, String keyword);


    /**
     * 型号管理列表
     *
     * @param pageNum
     * @param pageSize
     * @param keyword
     * @return
     */
    IPage<Map<String, Object>> listModelByKeyword(Integer pageNum, Integer pageSize, String keyword);


    /**
     * 主要为了耗材关联
     *
     * @param pageNum
     * @param pageSize
     * @param keyword
     * @return
     */
    IPage<Map<String, Object>> listPrinterByKeyword(Integer pageNum, Integer pageSize, String keyword);
}
