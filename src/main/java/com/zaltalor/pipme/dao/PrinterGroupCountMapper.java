package com.zaltalor.pipme.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.zaltalor.pipme.model.Printer;
import com.zaltalor.pipme.model.PrinterRecord;
import com.zaltalor.pipme.vo.AlivePrinterVO;
import com.zaltalor.pipme.vo.DepartmentVolumeVO;
import com.zaltalor.pipme.vo.UtilizationVO;
import com.zaltalor.pipme.vo.VolumeTrendVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.springframework.stereotype.Repository;

/**
 * @describe 打印机运营统计
 **/
@Repository
public interface PrinterGroupCountMapper extends BaseMapper<Printer> {

    /**
     * 查询最后一次扫描点时间
     *
     * @return 此时间
     */
    @Select("SELECT strMissonEndTime FROM tab_monitor_mission WHERE strMissonEndTime <= NOW() ORDER BY strMissonEndTime DESC LIMIT 1 ")
    String getLastScanTime();

    /**
     * 不同类型部门当月的耗材数量及其对比
     * @param largeSize Top N
     * @return 多个部门的数据
     */
    List<DepartmentVolumeVO> listDepartmentVolume(@Param("largeSize") int largeSize);

    /**
     * 打印机使用效率TOP5
     * @return 多个打印机的数据
     */
    List<UtilizationVO> listPrinterEffectiveRate();

    /**
     * 根据月份来统计打印机使用效率
     * @param startTime 开始时间
     * @param endTime   结束时间
     * @return 多个打印机的数据
     */
    List<UtilizationVO> listMPrinterEffectiveRate(@Param("startTime") String startTime,
                                                  @Param("endTime") String endTime);

    /**
     * set、是否信纳表均为否
     * @return 哪些打印机
     */
    List<PrinterRecord> listRecordPrinters();

    /**
     * 打印机活跃度，活跃多少台，不活跃多少台
     * @return 活跃度信息
     */
    @Select(value = "SELECT COUNT(case when active = 1 then 0 end ) as active, COUNT(case when active = 0 then 0 end ) as inactive FROM (SELECT (COUNT(case when tha.nAlive = 1 OR tha.nAlive = 5 then 0 end ) >= 0.6 * count(1)) as active,strPrinterUUID FROM tab_history_alive tha " +
            " INNER JOIN tab_printer_baseinfo tpb ON tpb.strUUID = tha.strPrinterUUID WHERE DATE_FORMAT(date, '%Y-%m') = DATE_FORMAT(now(), '%Y-%m') AND strPrinterUUID is not NULL GROUP BY strPrinterUUID) res")
    AlivePrinterVO getAliveCount();

    /**
     *  各项设备的打印量同期对照表
     * @param largeSize Top N
     * @return 页打印量
     */
    List<VolumeTrendVO> listWCVolumeTrend(@Param("largeSize") int largeSize);

}
