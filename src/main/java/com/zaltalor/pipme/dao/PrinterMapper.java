package com.zaltalor.pipme.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.zaltalor.pipme.model.Printer;
import com.zaltalor.pipme.model.TempPrinter;
import com.zaltalor.pipme.vo.PrinterManageVO;
import com.zaltalor.pipme.vo.PrinterMonitorChangeVO;
import com.zaltalor.pipme.vo.PrinterMonitorErrorVO;
import com.zaltalor.pipme.vo.PrinterMonitorPageVO;
import com.zaltalor.pipme.vo.PrinterTypeInfoVO;
import com.zaltalor.pipme.vo.VolumeSinglePrinterVO;

import java.util.List;

import org.apache.ibatis.annotations.Delete;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;

/**
 * 打印机管理相关
 *
 */
public interface PrinterMapper extends BaseMapper<Printer> {

    /**
     * 获取打印机列表
     * @param key 匹配模式
     */
    @Select("SELECT strUUID, strPrinterBrand, strPrinterModel, strPrinterSN, strPrinterNickName, strPrinterAddr, department, costCenter, scanDate FROM printer_department_constcenter_view WHERE CONCAT(IFNULL(strPrinterBrand,''),IFNULL(strPrinterModel,''),IFNULL(strPrinterSN,''), IFNULL(strPrinterNickName,''), IFNULL(strPrinterAddr,''), IFNULL(strPrinterNickName,''), IFNULL(department,''), IFNULL(costcenter,'')) LIKE #{key}")
    IPage<PrinterManageVO> listPrinterManages(Page<?> page, @Param("key") String key);


    /**
     * 获取打印机信息
     */
    @Select("SELECT pdcv.strUUID, strPrinterBrand, strPrinterModel, strPrinterSN, IFNULL(fwVersion, '--') as fwVersion, strPrinterNickName, CONCAT(printerType, '') as connectType, strPrinterAddr, department, costCenter,scanDate AS scanDate, pdcv.status AS status, printerType AS connectType FROM printer_department_constcenter_view pdcv WHERE pdcv.strUUID =  #{strUUID}")
    PrinterManageVO getPrinterManages(@Param("strUUID") String strUUID);

    /**
     * 获取打印机错误记录
     */
    IPage<PrinterMonitorErrorVO> getPrinterErrorRecord(Page<?> page, @Param("strUUID") String strUUID);

    /**
     * 获取打印机替换记录
     */
    IPage<PrinterMonitorChangeVO> getPrinterChangeRecord(Page<?> page, @Param("strUUID") String strUUID);

    /**
     * 获取打印机累计各种页量
     */
    @Select("SELECT IFNULL(SUM(IF(paper = 0 AND color = 0, month_volume, 0)) ,0) as white,IFNULL(SUM(IF(paper = 0 AND color = 1, month_volume, 0)) ,0) as color,IFNULL(SUM(IF(paper = 1 AND color = 0, month_volume, 0)) ,0) as largeWhite,IFNULL(SUM(IF(paper = 1 AND color = 1, month_volume, 0)) ,0) as largeColor FROM comprehensive_volume_view WHERE strPrinterUUID = #{strUUID}")
    VolumeSinglePrinterVO getPrinterAllVolume(@Param("strUUID") String strUUID);

    /**
     * 获取打印机最新页量
     */
    @Select("SELECT IFNULL(SUM(IF(nPaperID = 0 AND nColorID = 0, nCount, 0)) ,0) as white,IFNULL(SUM(IF(nPaperID = 0 AND nColorID = 1, nCount, 0)) ,0) as color,IFNULL(SUM(IF(nPaperID = 1 AND nColorID = 0, nCount, 0)) ,0) as largeWhite,IFNULL(SUM(IF(nPaperID = 1 AND nColorID = 1, nCount, 0)) ,0) as largeColor FROM tab_printer_pcount WHERE strPrinterUUID = #{strUUID}")
    VolumeSinglePrinterVO getPrinterCurrentVolume(@Param("strUUID") String strUUID);

    /**
     * 获取大幅面尺寸设置
     */
    @Select("SELECT bigSize FROM tab_setting_bigsize")
    Integer getLargeSize();

    /**
     * 获取所有brand
     */
    @Select("SELECT DISTINCT strPrinterBrand as brand FROM tab_printer_baseinfo WHERE CONCAT(strPrinterBrand) LIKE CONCAT('%',#{key},'%')")
    IPage<PrinterTypeInfoVO> listPrinterBrand(Page<?> page, @Param("key") String key);

    /**
     * 获取所有model
     */
    @Select("SELECT DISTINCT(strPrinterModel) as model FROM tab_printer_baseinfo WHERE strPrinterModel LIKE CONCAT('%',#{key},'%')")
    IPage<PrinterTypeInfoVO> listPrinterModel(Page<?> page, @Param("key") String key);

    /**
     * 获取所有昵称
     */
    IPage<PrinterTypeInfoVO> listPrinterNickName(Page<?> page, @Param("key") String key);

    /**
     * 获取所有打印机列表
     */
    IPage<PrinterMonitorPageVO> listPrinterManagePrinters(Page<?> page, @Param("type") int type, @Param("status") int status, @Param("array") String[] array, @Param("startTime") String startTime, @Param("endTime") String endTime);

    /**
     * 获取所有打印机列表
     */
    List<PrinterMonitorPageVO> listPrinterManagePrinters(@Param("type") int type, @Param("status") int status, @Param("array") String[] array, @Param("startTime") String startTime, @Param("endTime") String endTime);
    /**
     * 按IP获取临时表中未监控的打印机
     */
    @Select("SELECT autoid, PrinterModel, strIPAddress, strPBrand, strPSN, nPrinterType, nMonitor  FROM tab_printer_temp WHERE TRIM(strIPAddress) = #{printerIp} AND nMonitor = 0 limit 1")
    TempPrinter getTempPrinter(@Param("printerIp") String printerIp);
    /**
     * 按IP获取临时表中已监控的打印机
     */
    @Select("SELECT autoid, PrinterModel, strIPAddress, strPBrand, strPSN, nPrinterType, nMonitor  FROM tab_printer_temp WHERE TRIM(strIPAddress) = #{printerIp} AND nMonitor = 1 limit 1")
    TempPrinter getTempMonitorPrinter(@Param("printerIp") String printerIp);
    /**
     * 获取临时表中的打印机类型
     */
    @Select("SELECT nPrinterType FROM tab_printer_temp WHERE TRIM(strIPAddress) = #{printerIp} limit 1")
    Integer getTempPrinterType(@Param("printerIp") String printerIp);

    /**
     * 获取指定年月内结束的监控任务
     * @param yearMonth 年月，格式 yyyy-MM
     */
    @Select("SELECT strUUID FROM tab_monitor_mission WHERE DATE_FORMAT(strMissonEndTime, '%Y-%m') = #{yearMonth} limit 1")
    String getScanCurrentMonth(@Param("yearMonth") String yearMonth);

    /**
     * 删除费用中心打印机
     */
    @Delete("DELETE FROM tab_cc_printer WHERE strPrinterUUID = #{strUUID}")
    Integer deleteCostCenterPrinter(@Param("strUUID") String strUUID);
    /**
     * 删除自定义历史
     */
    @Delete("DELETE FROM tab_custom_history WHERE strPrinterUUID = #{strUUID}")
    Integer deleteCustomHistory(@Param("strUUID") String strUUID);
    /**
     * 删除部门打印机
     */
    @Delete("DELETE FROM tab_dp_printer WHERE strPrinterUUID = #{strUUID}")
    Integer deleteDepartmentPrinter(@Param("strUUID") String strUUID);
    /**
     * 删除存活历史
     */
    @Delete("DELETE FROM tab_history_alive WHERE strPrinterUUID = #{strUUID}")
    Integer deleteHistoryAlive(@Param("strUUID") String strUUID);
    /**
     * 删除碳鼓历史
     */
    @Delete("DELETE FROM tab_history_drum WHERE strPrinterUUID = #{strUUID}")
    Integer deleteHistoryDrum(@Param("strUUID") String strUUID);
    /**
     * 删除页量历史
     */
    @Delete("DELETE FROM tab_history_pcount WHERE strPrinterUUID = #{strUUID}")
    Integer deleteHistoryVolume(@Param("strUUID") String strUUID);
    /**
     * 删除扫描请求历史
     */
    @Delete("DELETE FROM tab_history_scanrequest WHERE strPrinterUUID = #{strUUID}")
    Integer deleteHistoryScanRequest(@Param("strUUID") String strUUID);
    /**
     * 删除扫描数历史
     */
    @Delete("DELETE FROM tab_history_scount WHERE strPrinterUUID = #{strUUID}")
    Integer deleteHistorySCount(@Param("strUUID") String strUUID);
    /**
     * 删除打印机状态历史
     */
    @Delete("DELETE FROM tab_history_status WHERE strPrinterUUID = #{strUUID}")
    Integer deleteHistoryStatus(@Param("strUUID") String strUUID);
    /**
     * 删除碳粉历史
     */
    @Delete("DELETE FROM tab_history_toner WHERE strPrinterUUID = #{strUUID}")
    Integer deleteHistoryToner(@Param("strUUID") String strUUID);
    /**
     * 删除废粉历史
     */
    @Delete("DELETE FROM tab_history_wastetoner WHERE strPrinterUUID = #{strUUID}")
    Integer deleteHistoryWasteToner(@Param("strUUID") String strUUID);
    /**
     * 删除材料警报
     */
    @Delete("DELETE FROM tab_material_alert WHERE strPrinterUUID = #{strUUID}")
    Integer deleteMaterialAlert(@Param("strUUID") String strUUID);
    /**
     * 删除材料替换记录
     */
    @Delete("DELETE FROM tab_material_replace WHERE strPrinterUUID = #{strUUID}")
    Integer deleteMaterialReplace(@Param("strUUID") String strUUID);
    /**
     * 删除打印机信息
     */
    @Delete("DELETE FROM tab_printer_baseinfo WHERE strUUID = #{strUUID}")
    Integer deletePrinterInfo(@Param("strUUID") String strUUID);
    /**
     * 删除打印机碳鼓
     */
    @Delete("DELETE FROM tab_printer_drum WHERE strPrinterUUID = #{strUUID}")
    Integer deletePrinterDrum(@Param("strUUID") String strUUID);
    /**
     * 删除打印机页量
     */
    @Delete("DELETE FROM tab_printer_pcount WHERE strPrinterUUID = #{strUUID}")
    Integer deletePrinterVolume(@Param("strUUID") String strUUID);
    /**
     * 删除打印扫描数
     */
    @Delete("DELETE FROM tab_printer_scount WHERE strPrinterUUID = #{strUUID}")
    Integer deletePrinterSCount(@Param("strUUID") String strUUID);
    /**
     * 删除打印机状态
     */
    @Delete("DELETE FROM tab_printer_status WHERE strPrinterUUID = #{strUUID}")
    Integer deletePrinterStatus(@Param("strUUID") String strUUID);
    /**
     * 删除打印机碳粉
     */
    @Delete("DELETE FROM tab_printer_toner WHERE strPrinterUUID = #{strUUID}")
    Integer deletePrinterToner(@Param("strUUID") String strUUID);
    /**
     * 删除废粉记录
     */
    @Delete("DELETE FROM tab_printer_wastetoner WHERE strPrinterUUID = #{strUUID}")
    Integer deletePrinterWasteToner(@Param("strUUID") String strUUID);
    /**
     * 删除提示记录
     */
    @Delete("DELETE FROM tab_record_alert WHERE strPrinterUUID = #{strUUID}")
    Integer deleteRecordAlert(@Param("strUUID") String strUUID);
    /**
     * 删除错误记录
     */
    @Delete("DELETE FROM tab_record_error WHERE strPrinterUUID = #{strUUID}")
    Integer deleteRecordError(@Param("strUUID") String strUUID);

    /**
     * 按序列号删除临时表中的打印机
     */
    @Delete("DELETE FROM tab_printer_temp WHERE strPSN = TRIM(#{sn})")
    void delTempPrinter(@Param("sn") String sn);

    /**
     * 查询所有品牌的数量
     */
    @Select("SELECT COUNT(DISTINCT(printerBrand)) FROM tab_record_department_printer")
    int getBrandCount();

    /**
     * 根据品牌下打印机数量倒序排
     */
    @Select("SELECT printerBrand FROM tab_record_department_printer WHERE printerNum <> 0 GROUP BY printerBrand ORDER BY SUM(printerNum) DESC LIMIT 10")
    List<String> queryOrderBrand();

    /**
     * 获取推荐页量
     */
    @Select("SELECT recommend FROM tab_setting_monitor limit 1")
    Integer getRecommendVolume();
    /**
     * 更新设置中的推荐页量
     */
    @Update("UPDATE tab_setting_monitor SET recommend = #{recommend}")
    Boolean updateRecommendToSetting(@Param("recommend") Integer recommend);
    /**
     * 更新所有打印机的推荐页量
     */
    @Update("UPDATE tab_printer_baseinfo SET nSuggestCount = #{recommend}")
    Boolean updateRecommendToPrinters(@Param("recommend") Integer recommend);
}
