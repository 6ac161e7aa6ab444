/*
 * Queries printer fault repair reports, alert records and repair history, and records email sent
 * about faults. The report queries come in Page and List overloads that share one mapped statement
 * id. The email part reads the sender and recipient from tab_setting_email, updates rows chosen by
 * an array of UUIDs with a date, and logs a send in tab_email_history.
 */
package com.zaltalor.pipme.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.zaltalor.pipme.vo.EmailSendInfoVO;
import com.zaltalor.pipme.vo.ErrorRepairVO;
import com.zaltalor.pipme.vo.FaultAlertRecordVO;
import com.zaltalor.pipme.vo.FaultRepairRecordVO;
import com.zaltalor.pipme.vo.FaultRepairReportVO;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;
import org.springframework.stereotype.Repository;

@Repository
public interface ErrorRepairMapper extends BaseMapper<ErrorRepairVO> {

    /**
     * The Page form returns one page and its total; the List form below runs the same statement
     * over all rows.
     */
    IPage<FaultRepairReportVO> listFaultRepairReport(Page<?> page,
                                                     @Param("noticed") Integer noticed);

    List<FaultRepairReportVO> listFaultRepairReport(
                                                     @Param("noticed") Integer noticed);

    /**
     * The array is bound under the name "array" for the shared statement to iterate, in both this
     * form and the List form.
     */
    IPage<FaultRepairReportVO> listFaultRepairReportArray(Page<?> page,
                                                          @Param("array") String[] array);

    List<FaultRepairReportVO> listFaultRepairReportArray(
                                                          @Param("array") String[] array);

    IPage<FaultAlertRecordVO> listFaultAlertRecord(Page<?> page);

    List<FaultAlertRecordVO> listFaultAlertRecord();

    IPage<FaultRepairRecordVO> listFaultRepairRecord(Page<?> page,
                                                     @Param("startTime") String startTime,
                                                     @Param("endTime") String endTime);

    List<FaultRepairRecordVO> listFaultRepairRecord(
                                                    @Param("startTime") String startTime,
                                                    @Param("endTime") String endTime);

    /**
     * The plural name makes this a separate statement from listFaultRepairRecord, and it has no
     * List twin and no time bounds.
     */
    IPage<FaultRepairRecordVO> listFaultRepairRecords(Page<?> page);

    /**
     * Takes the first row with EmailType 0 and aliases its columns to the EmailName and
     * EmailToName properties; returns null when no such row exists.
     */
    @Select("SELECT EmailName AS EmailName, RecieveAddress AS EmailToName FROM tab_setting_email WHERE EmailType = 0 LIMIT 1")
    EmailSendInfoVO listErrorEmailSendInfo();

    /**
     * Binds the UUIDs under treUUID for the mapped statement to iterate, and the returned count
     * says how many rows changed.
     */
    Integer updateErrorEmailInfo(@Param("treUUID") String[] treUUID,
                                 @Param("strRepairedDate") Date strRepairedDate);

    @Update("INSERT INTO tab_email_history (strUUID, strFrom, strTo, sendDate, strSubject) VALUES (#{strUUID},#{strFrom},#{strTo},#{strRepairedDate},#{strSubject})")
    Integer insertErrorEmailBaseInfo(@Param("strUUID") String strUUID,
                                     @Param("strFrom") String strFrom,
                                     @Param("strTo") String strTo,
                                     @Param("strRepairedDate") Date strRepairedDate,
                                     @Param("strSubject") String strSubject);
}
