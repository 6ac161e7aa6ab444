package com.zaltalor.pipme.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.zaltalor.pipme.model.Printer;
import com.zaltalor.pipme.vo.CmykVO;
import com.zaltalor.pipme.vo.PrinterAbnormalNumberDistributeVO;
import com.zaltalor.pipme.vo.PrinterActivityNumberDistributeVO;
import com.zaltalor.pipme.vo.PrinterNumberVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * 监控打印机
 *
 */
public interface PrinterMonitorMapper extends BaseMapper<Printer> {

    /**
     * 获取监控的打印机数量
     * @return 监控的打印机数量
     */
    @Select("SELECT COUNT(1) FROM tab_printer_baseinfo WHERE nPrinterMoniter = 1")
    Integer getPrinterMontiorNumber();

    /**
     * 获取在线的打印机数量
     * @return 在线的打印机数量
     */
    @Select("SELECT COUNT(1) FROM tab_printer_baseinfo tpb WHERE tpb.nAlive <> 0")
    Integer getPrinterOnlineNumber();

    /**
     * 获取打印机数量分布
     */
    List<PrinterNumberVO> listPrinterNumberDistributeNew(@Param("currenTime") String currenTime);

    /**
     * 获取排序后的打印机数量分布
     */
    List<PrinterNumberVO> listPrinterNumberOrderDistribute(@Param("currenTime") String currenTime);

    /**
     * 获取排序后的打印机数量分布（限定条数）
     */
    List<PrinterNumberVO> listPrinterLimitNumberOrderDistribute(@Param("currenTime") String currenTime);

    /**
     * 获取打印机总数
     * @param startTime 开始时间
     * @param endTime 结束时间
     * @return Integer
     */
    @Select("SELECT SUM(printerNum) FROM tab_record_department_printer WHERE yearMonth BETWEEN #{startTime} AND #{endTime}")
    Integer getPrinterNum(@Param("startTime") String startTime, @Param("endTime") String endTime);

    /**
     * 获取打印机的异常数量分布
     * @param startTime 开始时间
     * @param endTime 结束时间
     */
    List<PrinterAbnormalNumberDistributeVO> listPrinterAbnormalNumberDistribute(@Param("startTime") String startTime, @Param("endTime") String endTime);

    /**
     * 获取打印机的活跃数量分布
     * @param startTime 开始时间
     * @param endTime 结束时间
     */
    List<PrinterActivityNumberDistributeVO> listPrinterActivityNumberDistribute(@Param("startTime") String startTime, @Param("endTime") String endTime);

    /**
     * 获取打印机的碳鼓配置
     * @param printerId 打印机id
     */
    @Select("SELECT IFNULL( MAX(IF ( nDrumColorID = 1, nDrumRest, 0 )), 0 ) AS K, IFNULL( MAX(IF ( nDrumColorID = 2, nDrumRest, 0 )), 0 ) AS C, IFNULL( MAX(IF ( nDrumColorID = 3, nDrumRest, 0 )), 0 ) AS M, IFNULL( MAX(IF ( nDrumColorID = 4, nDrumRest, 0 )), 0 ) AS Y, IFNULL(MAX(IF(nDrumColorID = 1, nStatus, -1)), -1)  as kStatus, IFNULL(MAX(IF(nDrumColorID = 2, nStatus, -1)), -1)  as cStatus, IFNULL(MAX(IF(nDrumColorID = 3, nStatus, -1)), -1)  as mStatus, IFNULL(MAX(IF(nDrumColorID = 4, nStatus, -1)), -1)  as yStatus FROM tab_printer_drum WHERE strPrinterUUID = #{printerId}")
    CmykVO getDrumCmyk(@Param("printerId") String printerId);

    /**
     * 获取打印机的碳鼓数量
     * @param printerId 打印机id
     */
    @Select("SELECT COUNT(1) FROM tab_printer_drum WHERE strPrinterUUID = #{printerId}")
    Integer getDrumCount(@Param("printerId") String printerId);

    /**
     * 获取打印机的碳粉数量
     * @param printerId 打印机id
     */
    @Select("SELECT COUNT(1) FROM tab_printer_toner WHERE strPrinterUUID = #{printerId}")
    Integer getTonerCount(@Param("printerId") String printerId);

    /**
     * 获取打印机的碳鼓余量列表
     * @param printerId 打印机id
     */
    @Select("SELECT nDrumRest FROM tab_printer_drum WHERE strPrinterUUID = #{printerId}")
    List<Integer> listDrumCmyk(@Param("printerId") String printerId);

    /**
     * 获取打印机的碳粉余量列表
     * @param printerId 打印机id
     */
    @Select("SELECT nTonerRest FROM tab_printer_toner WHERE strPrinterUUID = #{printerId}")
    List<Integer> listTonerCmyk(@Param("printerId") String printerId);

    /**
     * 获取打印机的废粉余量列表
     * @param printerId 打印机id
     */
    @Select("SELECT nTonerRest FROM tab_printer_wastetoner WHERE strPrinterUUID = #{printerId}")
    List<Integer> listWasteCmyk(@Param("printerId") String printerId);

    /**
     * 获取打印机的碳粉配置
     * @param printerId 打印机id
     */
    @Select("SELECT IFNULL(MAX(IF(nTonerColorID = 1, nTonerRest, 0)), 0)  as K, IFNULL(MAX(IF(nTonerColorID = 2, nTonerRest, 0)), 0)  as C, IFNULL(MAX(IF(nTonerColorID = 3, nTonerRest, 0)), 0)  as M, IFNULL(MAX(IF(nTonerColorID = 4, nTonerRest, 0)), 0)  as Y ,IFNULL(MAX(IF(nTonerColorID = 1, nStatus, -1)), -1)  as kStatus, IFNULL(MAX(IF(nTonerColorID = 2, nStatus, -1)), -1)  as cStatus, IFNULL(MAX(IF(nTonerColorID = 3, nStatus, -1)), -1)  as mStatus, IFNULL(MAX(IF(nTonerColorID = 4, nStatus, -1)), -1)  as yStatus FROM tab_printer_toner WHERE strPrinterUUID = #{printerId}")
    CmykVO getTonerCmyk(@Param("printerId") String printerId);
    /**
     * 获取打印机的碳粉数量
     * @param printerId 打印机id
     */
    @Select("SELECT COUNT(1) FROM tab_printer_toner WHERE strPrinterUUID = #{printerId}")
    Integer getTonerCmykCount(@Param("printerId") String printerId);

    /**
     * 获取打印机的废粉配置
     * @param printerId 打印机id
     */
    @Select("SELECT IFNULL(MAX(nTonerRest), 0) as C, IFNULL(nStatus, -1) as cStatus FROM tab_printer_wastetoner WHERE strPrinterUUID = #{printerId} limit 1")
    CmykVO getWasteCmyk(@Param("printerId") String printerId);
}
