package com.zaltalor.pipme.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.zaltalor.pipme.model.Printer;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.springframework.stereotype.Repository;

/**
 * @describe 打印机通用筛选条件
 **/
@Repository
public interface PrinterCommonMapper extends BaseMapper<Printer> {

    /**
     * 查找所有品牌公用
     * @return 返回品牌列表
     */
    @Select(value = "SELECT DISTINCT(dcv.strPrinterBrand) AS printerBrand FROM printer_department_constcenter_view dcv ORDER BY printerBrand")
    IPage<Map<String, Object>> queryAllBrands(Page<?> page);

    /**
     * 查找所有品牌
     * @return 返回品牌列表
     */
    @Select(value = "SELECT DISTINCT(dcv.strPrinterBrand) AS printerBrand FROM printer_department_constcenter_view dcv ORDER BY scanDate DESC LIMIT 10")
    List<String> queryAllBrand();
    /**
     * 查找所有的品牌
     * @return 返回品牌列表
     */
    @Select(value = "select strPrinterBrand from tab_material_replace tmr INNER JOIN tab_printer_baseinfo tpb ON tpb.strUUID = tmr.strPrinterUUID GROUP BY strPrinterBrand ORDER BY COUNT(1) DESC, strPrinterBrand DESC LIMIT 10")
    List<String> queryLimitBrandByNumOrder();
    /**
     * 查找所有的品牌
     * @return 返回品牌列表
     */
    @Select(value = "SELECT printerBrand FROM tab_record_department_printer WHERE printerNum <> 0 GROUP BY printerBrand ORDER BY SUM(printerNum) DESC, printerBrand DESC LIMIT 10")
    List<String> queryAllOrderBrand();

    /**
     * 查找所有型号
     *
     * @return 返回型号列表
     */
    @Select(value = "SELECT DISTINCT(dcv.strPrinterModel) AS printerModel FROM printer_department_constcenter_view dcv ORDER BY scanDate DESC LIMIT 10")
    List<String> queryAllModel();

    /**
     * 按耗材更换次数倒序取前10个型号
     * @return 返回型号列表
     */
    @Select(value = "select strPrinterModel from tab_material_replace tmr INNER JOIN tab_printer_baseinfo tpb ON tpb.strUUID = tmr.strPrinterUUID   GROUP BY strPrinterModel ORDER BY COUNT(1) DESC, strPrinterModel DESC LIMIT 10")
    List<String> queryLimitModelByNumOrder();

    /**
     * 查找所有sn
     *
     * @return 返回sn列表
     */
    @Select(value = "SELECT DISTINCT(dcv.strPrinterSN) AS printerSN FROM printer_department_constcenter_view dcv ORDER BY scanDate DESC LIMIT 10")
    List<String> queryAllPrinterSN();
    /**
     * 按耗材更换次数倒序取前10个sn
     * @return 返回sn列表
     */
    @Select(value = "select strPrinterSN from tab_material_replace tmr INNER JOIN tab_printer_baseinfo tpb ON tpb.strUUID = tmr.strPrinterUUID  GROUP BY strPrinterSN ORDER BY COUNT(1) DESC, strPrinterSN DESC LIMIT 10")
    List<String> queryLimitSnByNumOrder();

    /**
     * 查找所有地址
     *
     * @return 返回地址列表
     */
    @Select(value = "SELECT DISTINCT(dcv.strPrinterAddr) AS printerAddr FROM printer_department_constcenter_view dcv ORDER BY printerAddr")
    List<String> queryAllPrinterAddr();

    /**
     * 查找所有部门
     *
     * @return 返回部门列表
     */
    @Select(value = "SELECT DISTINCT(dcv.department) AS departmentName FROM printer_department_constcenter_view dcv ORDER BY departmentName")
    List<String> queryAllDepartment();

    /**
     * 获取所有的成本中心信息
     */
    @Select(value = "SELECT DISTINCT(dcv.costCenter) AS costCenterName FROM printer_department_constcenter_view dcv ORDER BY costCenterName")
    List<String> queryAllCostCenter();

    /**
     * 耗材种类名称
     *
     * @return 返回打印机耗材种类名称
     */
    List<String> queryAllPrinterMaterial();

    /**
     * 故障类型
     * @return 故障类型
     */
    @Select(value = "SELECT DISTINCT(tec.strErrorType) AS errorType FROM tab_error_class tec WHERE tec.strErrorType !='80014' ORDER BY errorType LIMIT 10 ")
    List<String> queryAllPrinterErrorType();
    /**
     * 故障类型英文
     * @return 故障类型
     */
    @Select(value = "SELECT DISTINCT(tec.strErrorTypeEn) AS errorType FROM tab_error_class tec ORDER BY errorType LIMIT 10")
    List<String> queryAllPrinterErrorTypeEn();

    /**
     * 通过故障编码查询具体名称
     *
     * @param errorCode
     */
    @Select(value = "SELECT strErrorStringCh, strErrorStringEn FROM tab_error_class WHERE nErrorCode = #{errorCode}")
    Map<String, String> queryErrorTypeByErrorCode(int errorCode);

    /**
     * 查找所有型号
     * @return 返回型号列表
     */
    @Select("SELECT DISTINCT(dcv.strPrinterModel) AS printerModel FROM printer_department_constcenter_view dcv ORDER BY printerModel")
    IPage<Map<String, Object>> queryAllModels(Page<?> page);

    /**
     * 查找所有nickNmae
     *
     * @return 返回nickNmae列表
     */
    @Select("SELECT DISTINCT(dcv.strPrinterNickName) AS printerNickName FROM printer_department_constcenter_view dcv ORDER BY printerNickName")
    IPage<Map<String, Object>> queryPrinterPartInfo(Page<?> page);

    /**
     * 关键字查询品牌
     *
     * @param page 分页查询
     * @param keyword 查询词
     */
    IPage<Map<String, Object>> queryBrandByKeyword(Page<?> page, @Param(value = "keyword") String keyword);

    /**
     * 关键字查询型号
     *
     * @param page 分页查询
     * @param keyword 查询词
     */
    IPage<Map<String, Object>> queryModelByKeyword(Page<?> page, @Param(value = "keyword") String keyword);

    /**
     * 关键字查询打印机
     *
     * @param page 分页查询
     * @param keyword 查询词
     */
    IPage<Map<String, Object>> queryPrinterByKeyword(Page<?> page, @Param(value = "keyword") String keyword);
}
