/*
 * Stores and queries generated reports on top of the generic ReportForms CRUD that BaseMapper
 * supplies. The listing methods filter by a start and end time passed as strings, and
 * listPrinterEffectiveRate also takes a keyword. listActivePrinters and listPrinterEffectiveRate
 * each come in two forms: one returns the full List, the other takes a Page and returns one IPage
 * of rows. generateReport inserts by position without naming columns, so its five values must
 * follow the table's column order.
 */
package com.zaltalor.pipme.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.zaltalor.pipme.model.ReportForms;
import com.zaltalor.pipme.vo.ActivePrinterVO;
import com.zaltalor.pipme.vo.PrinterVolumeRateVO;
import com.zaltalor.pipme.vo.ReportRecordVO;

import java.time.LocalDateTime;
import java.util.List;

import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Param;

/**
 * 报表管理
 */
public interface ReportFormsMapper extends BaseMapper<ReportForms> {

    /**
     * 获取报表
     * @param startTime 开始
     * @param endTime 截至
     * @return 报表列表
     */
    IPage<ReportRecordVO> listReportForms(Page<?> page, @Param("startTime") String startTime, @Param("endTime") String endTime);

    /**
     * 保存报表生成记录
     *
     * @param generalDate 生成时间
     */
    @Insert("INSERT INTO tab_history_genralreport VALUES(#{strUUID},#{type},#{name},#{path},#{generalDate})")
    void generateReport(@Param("strUUID") String strUUID, @Param("type") int type, @Param("name") int name, @Param("path") String path, @Param("generalDate")LocalDateTime generalDate);

    /**
     * 获取活跃打印机列表
     */
    List<ActivePrinterVO> listActivePrinters(@Param("startTime") String startTime, @Param("endTime") String endTime);
    /**
     * Paged form of the list above with the same time filters: the Page argument carries page
     * number and size, and the IPage result holds the rows of that page.
     */
    IPage<ActivePrinterVO> listActivePrinters(Page<?> page,@Param("startTime") String startTime, @Param("endTime") String endTime);

    /**
     * 获取打印机累计页量和在线时间列表
     * @param startTime 开始
     * @param endTime 结束
     * @param keyword  关键词
     */
    List<PrinterVolumeRateVO> listPrinterEffectiveRate(@Param("startTime") String startTime, @Param("endTime") String endTime,@Param("keyword") String keyword);
    /**
     * 获取打印机累计页量和在线时间列表
     * @param startTime 开始
     * @param endTime 结束
     * @param keyword  关键词
     */
    IPage<PrinterVolumeRateVO> listPrinterEffectiveRate(Page<?> page, @Param("startTime") String startTime, @Param("endTime") String endTime, @Param("keyword") String keyword);
}
