/*
 * Declares cost queries over a month range, given as startMonth then endMonth strings. They return
 * per-month CostYearMonth lists, CostPageTypeVO pages or lists, or OrgCostVO and CostWhiteColorVO
 * lists. It extends no base interface, so it brings no generic CRUD methods. Printer-keyed methods
 * take an int type and org-keyed ones take an int org, each in list, download, print and share
 * forms with the same keyword and language arguments.
 */
package com.zaltalor.pipme.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.zaltalor.pipme.vo.CostPageTypeVO;
import com.zaltalor.pipme.vo.CostWhiteColorVO;
import com.zaltalor.pipme.vo.CostYearMonth;
import com.zaltalor.pipme.vo.OrgCostVO;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public interface CostDistributeService {

    /**
     * Here org is an int, while listDepartmentCost and listCostCenterCost take a String strArr,
     * so the values are not interchangeable without conversion.
     */
    List<OrgCostVO> listOrgCostOrder(String startMonth, String endMonth, int org, HttpServletRequest request);

    /**
     * These three methods all have the shape (String, String, String), and only the method name
     * tells the filter apart, so a misordered month and filter still compiles.
     */
    List<CostYearMonth> listBrandCost(String startMonth, String endMonth, String brand);

    List<CostYearMonth> listModelCost(String startMonth, String endMonth, String model);

    List<CostYearMonth> listPrinterNameCost(String startMonth, String endMonth, String printerName);

    /**
     * Takes a String strArr plus the request, as the next method does, unlike the three
     * single-filter methods above.
     */
    List<CostYearMonth> listDepartmentCost(String startMonth, String endMonth, String strArr, HttpServletRequest request);

    List<CostYearMonth> listCostCenterCost(String startMonth, String endMonth, String strArr, HttpServletRequest request);
    /**
     * ifPage is passed alongside pageNum and pageSize, but the return type is an IPage in both
     * cases; language is boxed and can be null, while type, pageNum and pageSize cannot.
     */
    IPage<CostPageTypeVO> listPagePrinterCost(boolean ifPage, int type, String startMonth, String endMonth, int pageNum,
                                              int pageSize, String keyword, Integer language);

    IPage<CostPageTypeVO> listPageOrgCost(boolean ifPage, int org, String startMonth, String endMonth, int pageNum,
                                       int pageSize, String keyword, Integer language);

    /**
     * Takes only the month range, with no filter, request or language.
     */
    List<CostWhiteColorVO> listWhiteColorCost(String startMonth, String endMonth);

    /**
     * Takes neither pageNum nor pageSize, unlike the paged list methods, and returns nothing.
     */
    void downloadPrinterCost(HttpServletRequest request, HttpServletResponse response, int type, String startMonth,
                             String endMonth, String keyword, Integer language);

    /**
     * Takes the same filter arguments as downloadPrinterCost without the request and response, and
     * returns a List instead of void.
     */
    List<CostPageTypeVO> printPrinterCost(int type, String startMonth, String endMonth,String keyword, Integer language);

    void downloadOrgCost(HttpServletRequest request, HttpServletResponse response, int org, String startMonth,
                         String endMonth, String keyword, Integer language);

    List<CostPageTypeVO> printOrgCost(int org, String startMonth, String endMonth,String keyword, Integer language);

    /**
     * Declared to throw Exception, so callers must catch or rethrow it.
     */
    void sharePrinterCost(int type, String startMonth, String endMonth,String keyword, Integer language) throws Exception;

    void shareOrgCost(int org, String startMonth, String endMonth,String keyword, Integer language) throws Exception;
}
