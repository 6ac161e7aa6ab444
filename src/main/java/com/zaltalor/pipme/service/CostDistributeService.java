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
     * Here type is an int, while listDepartmentCost and listCostCenterCost take type as a String,
     * so the values are not interchangeable without conversion.
     */
    List<OrgCostVO> listOrgCostOrder(String startMonth, String endMonth, int type, HttpServletRequest request);

    List<CostYearMonth> listBrandCost(String startMonth, String endMonth, String brand);

    List<CostYearMonth> listModelCost(String startMonth, String endMonth, String model);

    List<CostYearMonth> listPrinterNameCost(String startMonth, String endMonth, String printerName);

    List<CostYearMonth> listDepartmentCost(String startMonth, String endMonth, String type, HttpServletRequest request);

    List<CostYearMonth> listCostCenterCost(String startMonth, String endMonth, String type, HttpServletRequest request);
    /**
     * pageNum, type and pageSize are all int, and pageSize comes after type, so a swapped argument
     * still compiles.
     */
    IPage<CostPageTypeVO> listPagePrinterCost(boolean sign, int pageNum, String startMonth, String endMonth, int type,
                                              int pageSize, String keyword, Integer orgId);

    IPage<CostPageTypeVO> listPageOrgCost(boolean sign, int pageNum, String startMonth, String endMonth, int type,
                                       int pageSize, String keyword, Integer orgId);

    List<CostWhiteColorVO> listWhiteColorCost(String startMonth, String endMonth);

    /**
     * Takes pageSize but no pageNum, unlike the paged list methods, and returns nothing.
     */
    void downloadPrinterCost(HttpServletRequest request, HttpServletResponse response, int pageSize, String startMonth,
                             String endMonth, String keyword, Integer orgId);

    List<CostPageTypeVO> printPrinterCost(int pageSize, String startMonth, String endMonth,String keyword, Integer orgId);

    void downloadOrgCost(HttpServletRequest request, HttpServletResponse response, int pageSize, String startMonth,
                         String endMonth, String keyword, Integer orgId);

    List<CostPageTypeVO> printOrgCost(int pageSize, String startMonth, String endMonth,String keyword, Integer orgId);

    /**
     * Both share methods declare throws Exception, so callers must catch or rethrow it.
     */
    void sharePrinterCost(int pageSize, String startMonth, String endMonth,String keyword, Integer orgId) throws Exception;

    void shareOrgCost(int pageSize, String startMonth, String endMonth,String keyword, Integer orgId) throws Exception;
}
