package com.zaltalor.pipme.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.zaltalor.pipme.model.PrinterMaterialReplace;
import com.zaltalor.pipme.service.bo.ErrorAlertCount;
import com.zaltalor.pipme.service.bo.MaterialAlert;
import com.zaltalor.pipme.service.bo.MaterialAlertPrinter;
import com.zaltalor.pipme.vo.AlertRecordReVO;
import com.zaltalor.pipme.vo.AlertRecordVO;
import com.zaltalor.pipme.vo.ConsumeMaterialVO;
import com.zaltalor.pipme.vo.ReConsumeMaterialVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.springframework.stereotype.Repository;

/**
 * 打印机物料替换相关
 */
@Repository
public interface PrinterMaterialReplaceMapper extends BaseMapper<PrinterMaterialReplace> {

    /**
     * 统计各机型异常
     */
    List<ErrorAlertCount> countExceptionsByModel();
    
    /**
     * 查询需要提示的打印机
     */
    IPage<ConsumeMaterialVO> queryMaterialErrorPrinter(Page<?> page, @Param("noticeStatus") String noticeStatus);

    /**
     * 按关键词搜索提示物料异常打印机
     */
    IPage<ReConsumeMaterialVO> queryMaterialErrorPrinterByKeywordRe(Page<?> page, @Param("noticeStatus") Integer noticeStatus, @Param("keyword") String keyword, @Param("ConsumableType") Integer ConsumableType, @Param("ConsumableInfor") Integer ConsumableInfor, int lang);

    /**
     * 查询物料异常打印机列表
     */
    List<ConsumeMaterialVO> queryMaterialErrorPrinter(@Param("noticeStatus") String noticeStatus);

    /**
     * 获取物料警报的打印机列表
     */
    IPage<AlertRecordReVO> queryMaterialAlertPrinterRe(Page<?> page);

    /**
     * 统计物料警报打印机数量
     */
    Integer countMaterialAlertPrinter();

    /**
     * 获取碳粉警报打印机
     */
    IPage<AlertRecordReVO> queryTonerAlertPrinter(Page<?> page);

    /**
     * 获取碳鼓警报打印机
     */
    IPage<AlertRecordReVO> queryDrumAlertPrinter(Page<?> page);

    /**
     * 获取废粉警报打印机
     */
    IPage<AlertRecordReVO> queryWasteTonerAlertPrinter(Page<?> page);


    /**
     * 获取物料警报打印机列表
     */
    List<AlertRecordVO> queryMaterialAlertPrinter();

    /**
     * 统计物料状态异常的打印机数量
     */
    @Select("SELECT COUNT(DISTINCT printerId) AS changeNum FROM printer_material_info WHERE nStatus != 1")
    Long queryCountMaterialStatus();

    /**
     * 统计存在物料警报的打印机数量
     */
    @Select("SELECT COUNT(DISTINCT tma.strPrinterUUID) AS alertMaterialNum FROM tab_material_alert tma")
    Long countAlertMaterials();

    /**
     * 按警报信息查询物料警报
     */
    @Select("SELECT strUUID AS printerId, materialID AS materialId, materialName FROM material_alert_info WHERE CONCAT(alertMessage) LIKE CONCAT('%',#{type},'%')")
    List<MaterialAlert> selectAlertInfo(@Param("type") String type);


    /**
     * 查询物料警报对应的打印机信息
     */
    List<MaterialAlertPrinter> alertPrinterInfo(@Param("list") List<MaterialAlert> list);

    /**
     * 删除物料警报信息
     */
    void deleteMaterialAlertInfo(@Param("list") List<MaterialAlert> list);

    
}
