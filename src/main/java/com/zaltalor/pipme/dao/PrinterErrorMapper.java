package com.zaltalor.pipme.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.zaltalor.pipme.model.PrinterErrorRecord;
import com.zaltalor.pipme.service.bo.ErrorAlertCount;
import com.zaltalor.pipme.service.bo.ErrorHappenDistribution;
import com.zaltalor.pipme.service.bo.ErrorHappenWithoutTime;
import com.zaltalor.pipme.vo.ErrorMonthVO;
import com.zaltalor.pipme.vo.ErrorRecordVO;
import com.zaltalor.pipme.vo.PrinterAlertVO;
import com.zaltalor.pipme.vo.PrinterErrorVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.springframework.stereotype.Repository;

/**
 * @describe 故障持久层
 **/
@Repository
public interface PrinterErrorMapper extends BaseMapper<PrinterErrorRecord> {
    /**
     * 查询故障打印机数量
     * @return 统计总数
     */
    Long countErrorPrinters();

    /**
     * 查询打印机预警数量
     * @return 统计总数
     */
    @Select("SELECT COUNT(DISTINCT tra.strPrinterUUID) AS alertPrinterNum FROM tab_record_alert tra")
    Long countAlertPrinters();

    /**
     * 根据类型来统计已有的故障信息和故障预警信息
     * @return 统计结果
     */
    @Select(value = "SELECT pei.errorType AS countType,COUNT(pei.errorType) AS totalNum FROM printer_error_info pei WHERE pei.fixStatus = 0 GROUP BY countType UNION ALL\n" +
            "SELECT pai.errorType AS countType,COUNT(pai.errorType) AS totalNum FROM printer_alert_info pai GROUP BY countType")
    List<ErrorAlertCount> countErrorAndAlertByType();

    /**
     * 根据类型来统计已有的故障预警信息
     * @param type  故障预警类型
     * @return 统计结果
     */
    @Select(value = "SELECT COUNT(pai.errorType) AS totalNum FROM printer_alert_info pai WHERE errorType = #{type}")
    Long countAlertNumByType(@Param("type") String type);

    /**
     * 故障清单
     * @param page 分页信息
     * @param repairStatus 查询条件
     * @param keyword 关键字
     * @return 故障清单
     */
    IPage<PrinterErrorVO> listAllErrorPrinters(Page<?> page, @Param("repairStatus") String repairStatus,@Param("keyword") String keyword,@Param("FaultType") Integer FaultType);

    /**
     * 全故障清单导出
     *
     * @param repairStatus 报修状态
     * @return 故障清单导出
     */
    List<PrinterErrorVO> listAllErrorPrinters(@Param("repairStatus") Integer repairStatus);

    /**
     * 打印机预警信息
     * @param page 分页信息
     * @return 预警The warning information
     */
    IPage<PrinterAlertVO> listPrinterAlertRecords(Page<?> page);

    /**
     * 打印机预警信息列表
     *
     * @return 预警列表
     */
    List<PrinterAlertVO> listPrinterAlertRecords();

    /**
     * 已完修故障列表
     * @param page 分页信息
     * @param fixStatus 固定状态
     * @param startTime 开始时间
     * @param endTime 结束时间
     * @return 故障已完修信息
     */
    IPage<ErrorRecordVO> listPrinterErrorRecordByFaultType(Page<?> page, @Param("fixStatus") String fixStatus,
                                                           @Param("startTime") String startTime,
                                                           @Param("endTime") String endTime,
                                                           @Param("FaultType") Integer FaultType);

    /**
     * 已完修故障列表
     *
     * @param fixStatus 固定状态
     * @param startTime 开始时间
     * @param endTime 结束时间
     * @return 故障已完修信息
     */
    List<ErrorRecordVO> listPrinterErrorRecord(@Param("fixStatus") String fixStatus,
                                                           @Param("startTime") String startTime,
                                                           @Param("endTime") String endTime);

    /**
     * 按照打印机型、打印机品牌、故障类别和部门级别来筛选故障记录。
     *
     * @param page       分页信息
     * @param value      查询条件
     * @param typeName   查询类型
     * @param fixStatus  固定状态
     * @param startTime  开始时间
     * @param endTime    结束时间
     * @return 按照打印机型号、打印机品牌、故障类别和部门级别来筛选故障记录
     */
    IPage<ErrorRecordVO> listErrorRecordByType(Page<?> page, @Param("value") String[] value, @Param("typeName")String typeName,@Param("fixStatus")String fixStatus,
                                               @Param("startTime") String startTime,
                                               @Param("endTime") String endTime);


    /**
     * 按照打印机型、打印机品牌、故障类别和部门级别来筛选故障记录。
     *
     * @param value      查询条件
     * @param typeName   查询类型
     * @param fixStatus  固定状态
     * @param startTime  开始时间
     * @param endTime    结束时间
     * @return 按照打印机型号、打印机品牌、故障类别和部门级别来筛选故障记录
     */
    List<ErrorRecordVO> listErrorRecordByType(@Param("value") String[] value, @Param("typeName")String typeName,@Param("fixStatus")String fixStatus,
                                              @Param("startTime") String startTime,
                                              @Param("endTime") String endTime);

    /**
     * 按照打印机型号来筛选故障记录。
     *
     * @param page      分页信息
     * @param value     查询条件
     * @param fixStatus 固定状态
     * @return 按照打印机型号来筛选故障记录
     */
    IPage<ErrorRecordVO> listErrorRecordByModel(Page<?> page, @Param("value") String[] value,@Param("fixStatus")Integer fixStatus);
    IPage<ErrorRecordVO> listErrorRecordByPrinter(Page<?> page, @Param("value") String[] value,@Param("fixStatus")Integer fixStatus);

    /**
     * 按型号打印机型号来篩選故障記錄
     *
     * @param value                 筛选条件
     * @param fixStatus             固定状态
     * @return  按型号打印机型号来篩選故障記錄
     */
    List<ErrorRecordVO> listErrorRecordByModel(@Param("value") String[] value, @Param("fixStatus")Integer fixStatus);

    /**
     * 按型号打印机型号来篩選故障記錄
     *
     * @param value                 筛选条件
     * @param fixStatus             固定状态
     * @return  按型号打印机型号来篩選故障記錄
     */
    List<ErrorRecordVO> listErrorRecordByPrinter(@Param("value") String[] value, @Param("fixStatus")Integer fixStatus);


    /**
     * 按月统计故障状态（完修、未完修）
     * @param startTime 开始时间
     * @param endTime 结束时间
     * @return 按月统计故障状态（完修、未完修）
     */
    List<ErrorMonthVO> listAllStateErrors(@Param("startTime") String startTime, @Param("endTime") String endTime);

    /**
     * 按品牌统计故障信息
     *
     * @param startTime  开始时间
     * @param endTime  结束时间
     * @return  按品牌统计故障信息
     */
    List<ErrorHappenDistribution> listAllErrorsByBrand(@Param("startTime") String startTime, @Param("endTime") String endTime);

    /**
     * 按型号统计故障信息
     *
     * @param startTime  开始时间
     * @param endTime  结束时间
     * @return  按型号统计故障信息
     */
    List<ErrorHappenDistribution> listAllErrorsByModel(@Param("startTime") String startTime, @Param("endTime") String endTime);

    /**
     * 故障管理(报表中心),打印机故障分布按打印机统计
     * @param startTime 开始时间
     * @param endTime 结束时间
     * @return 相关数据
     */
    List<ErrorHappenDistribution> listAllErrorsByPrinter(@Param("startTime") String startTime, @Param("endTime") String endTime);


    /**
     * 故障管理(报表中心),打印机故障分布按故障类型统计
     * @param startTime 开始时间
     * @param endTime 结束时间
     * @return 结果
     */
    List<ErrorHappenDistribution> listAllErrorsByType(@Param("startTime") String startTime, @Param("endTime") String endTime);

    /**
     * 以型号统计故障率
     *
     * @param startTime  开始时间
     * @param endTime  结束时间
     * @return  以型号统计故障率
     */
    List<ErrorHappenDistribution> listErrorRateByModel(@Param("startTime") String startTime, @Param("endTime") String endTime);


    /**
     * 故障管理中，故障率Top10 ——以台次统计
     * @param  startTime  开始时间
     * @param endTime 结束时间
     * @return 分布信息
     */
    List<ErrorHappenDistribution> listErrorRateByPrinter(@Param("startTime") String startTime, @Param("endTime") String endTime);

    /**
     * 按数量统计全部故障发生次数，故障类型排名
     *
     * @param typeName  类型名称
     * @return  按数量统计全部故障发生次数
     */
    List<ErrorHappenWithoutTime> countErrorsByNumber(@Param("typeName") String typeName);

    /**
     * 故障管理(报表中心),故障类型排名按台次统计
     * @param typeName 类型
     * @return 查询结果
     */
    List<ErrorHappenWithoutTime> countErrorsByPrinter(@Param("typeName") String typeName);
}
