package com.zaltalor.pipme.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.service.IService;
import com.zaltalor.pipme.service.bo.FaultRepairShare;
import com.zaltalor.pipme.service.bo.PrinterMaterialCommonData;
import com.zaltalor.pipme.vo.EmailSendInfoVO;
import com.zaltalor.pipme.vo.ErrorRepairVO;
import com.zaltalor.pipme.vo.FaultAlertRecordVO;
import com.zaltalor.pipme.vo.FaultRepairRecordVO;
import com.zaltalor.pipme.vo.FaultRepairReportVO;

import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * desc 故障数据
 *
 **/
public interface ErrorRepairService extends IService<ErrorRepairVO> {
    /**
     * 获取故障处理报表
     *
     * @param pageNum
     * @param pageSize
     * @return
     */
    IPage<FaultRepairReportVO> listFaultRepairReport(int pageNum, int pageSize, Integer noticed, HttpServletRequest request);

    /**
     * 获取故障处理的耗材，根据设备型号和类型分类
     * @param strArr
     * @param request
     * @return
     */
    PrinterMaterialCommonData listFaultRepairReportArray(String strArr, HttpServletRequest request);

    /**
     * 获取故障处理情况列表
     * @param pageNum
     * @param pageSize
     * @param strArr
     * @param request
     * @return
     */
    IPage<FaultRepairReportVO> listFaultRepairReportArray(int pageNum, int pageSize,String strArr, HttpServletRequest request);

    /**
     * 打印故障处理报告
     * @param noticed
     */
    List<FaultRepairShare> printFaultRepairReport(Integer noticed, Integer language);

    /**
     * 分享故障处理报告
     * @param noticed
     * @throws Exception
     */
    void sharelistFaultRepairReport(Integer noticed, Integer language) throws Exception;

    /**
     * 导出故障处理报表
     *
     * @param response
     * @throws Exception
     */
    void exportFaultRepairReport(HttpServletRequest request, HttpServletResponse response, Integer noticed) throws Exception;

    /**
     * 查询邮件设置
     *
     * @return
     */
    EmailSendInfoVO listErrorEmailSendInfo();

    /**
     * 更新邮件设置
     *
     * @param treUUID 故障记录UUID，逗号隔开
     * @param strRepairedDate 修复完成时间
     */
    void updateErrorEmailInfo(String treUUID, Date strRepairedDate, String strFrom, String strTo, String strSubject, String content, HttpServletRequest request) throws Exception;

    /**
     * 分享邮件设置
     */
    void shareErrorEmailInfo(String[] errors, String text, HttpServletRequest request) throws Exception;

    /**
     * 查询告警处理记录
     *
     * @param pageNum
     * @param pageSize
     * @return
     */
    IPage<FaultAlertRecordVO> listFaultAlertRecord(int pageNum, int pageSize, Integer language);

    /**
     * Same name and language argument as the paged overload above, but without pageNum and pageSize, and
     * returns a plain List.
     */
    List<FaultAlertRecordVO> listFaultAlertRecord(Integer language);

    /**
     * 分享告警处理记录
     *
     * @throws Exception
     */
    void sharelistFaultAlertRecord(Integer language) throws Exception;

    /**
     * 导出告警处理记录
     *
     * @param response
     * @throws Exception
     */
    void exportFaultAlertRecord(HttpServletRequest request, HttpServletResponse response, Integer language) throws Exception;

    /**
     * 检索故障处理记录
     *
     * @param startDate
     * @param endDate
     * @param pageNum
     * @param pageSize
     * @return
     */
    IPage<FaultRepairRecordVO> listFaultRepairRecord(String startDate, String endDate, int pageNum, int pageSize, HttpServletRequest request);

    /**
     * Unlike the paged listFaultRepairRecord, this takes a language and no request.
     */
    List<FaultRepairRecordVO> listFaultRepairRecordNoPage(String startDate, String endDate, Integer language);

    /**
     * 分享故障处理记录
     *
     * @param startDate
     * @param endDate
     * @throws Exception
     */
    void sharelistFaultRepairRecord(String startDate, String endDate, Integer language) throws Exception;

    /**
     * 导出故障处理记录
     *
     * @param response
     * @param startDate
     * @param endDate
     * @throws Exception
     */
    void exportFaultRepairRecord(HttpServletRequest request, HttpServletResponse response, String startDate, String endDate, Integer language) throws Exception;

    /**
     * The argument holds FaultRepairReportVO items, and the result is
     * FaultRepairShare. lang is a primitive int, so passing a null Integer fails on unboxing.
     */
    List<FaultRepairShare> convertFaultRepair(List<FaultRepairReportVO> list,int lang);

    /**
     * Input and output both hold FaultRepairReportVO, so the result can be passed to
     * convertFaultRepair. lang is a primitive int here, while the report methods take an Integer language.
     */
    List<FaultRepairReportVO> convertRepairList(List<FaultRepairReportVO> records, int lang);
}
