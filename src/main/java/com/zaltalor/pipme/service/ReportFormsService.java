package com.zaltalor.pipme.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.service.IService;
import com.zaltalor.pipme.model.ReportForms;
import com.zaltalor.pipme.vo.ActivePrinterVO;
import com.zaltalor.pipme.vo.CostPageTypeVO;
import com.zaltalor.pipme.vo.PrinterVolumeRateVO;
import com.zaltalor.pipme.vo.ReportRecordVO;
import com.zaltalor.pipme.vo.VolumePageTypeVO;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * @description 报表业务服务类
 **/
public interface ReportFormsService extends IService<ReportForms> {

    /**
     * 获取指定id的某一条报表记录
     *
     * @param reportId 报表Id
     * @return 报表记录
     */
    ReportForms getReportForms(String reportId);

    /**
     * 分页列出所有报表分页信息
     *
     * @param pageNum   页码
     * @param pageSize  页大小
     * @param startDate 开始时间
     * @param endDate   结束时间
     * @return 报表分页信息
     */
    IPage<ReportRecordVO> listReportForms(int pageNum, int pageSize, String startDate, String endDate, Integer type);

    /**
     * 根据文件Id删除原记录及服务器文件
     *
     * @param reportId 文件Id
     */
    void deleteReportForms(String reportId);


    /**
     * 导出月度公司打印量报表
     *
     * @param startDate 开始时间
     * @param pageNum   页码
     * @param type      切页
     */
    void exportOrgMonthVolume(String startDate, int pageNum, Integer type);

    /**
     * 导出打印机Wholemanage
     *
     * @param pageNum   页码
     * @param pageSize  页大小
     * @param startDate 开始时间
     * @param endDate   结束时间
     * @param keyword   关键词
     */
    void exportPrinterWholeManage(int pageNum, int pageSize, String startDate, String endDate, String keyword, Integer orgId);

    /**
     * 导出打印机头部报表信息
     *
     * @param startDate 开始时间
     * @param endDate   结束时间
     */
    void exportVolumePrinterDistribute(int pageType, String startDate, String endDate, String keyword, Integer orgId);

    /**
     * 列出打印机头部报表信息
     *
     * @param startDate 开始时间
     * @param endDate   结束时间
     */
    List<VolumePageTypeVO> listVolumePrinterDistribute(int pageType, String startDate, String endDate, String keyword, Integer orgId);


    /**
     * 导出成本打印机头部报表信息
     *
     * @param startDate 开始时间
     * @param endDate   结束时间
     */
    void exportCostPrinterDistribute(int pageType, String startDate, String endDate, String keyword, Integer orgId);

    /**
     * 列出成本打印机头部报表信息
     *
     * @param startDate 开始时间
     * @param endDate   结束时间
     */
    List<CostPageTypeVO> listCostPrinterDistribute(int pageType, String startDate, String endDate, String keyword, Integer orgId);


    /**
     * 导出打印量公司头部报表信息
     *
     * @param startDate 开始时间
     * @param endDate   结束时间
     */
    void exportVolumeOrgDistribute(int pageType, String startDate, String endDate, String keyword, Integer orgId);

    /**
     * 列出打印量公司头部报表信息
     *
     * @param startDate 开始时间
     * @param endDate   结束时间
     */
    List<VolumePageTypeVO> listVolumeOrgDistribute(int pageType, String startDate, String endDate, String keyword, Integer orgId);


    /**
     * 导出成本公司头部报表信息
     *
     * @param startDate 开始时间
     * @param endDate   结束时间
     */
    void exportCostOrgDistribute(int pageType, String startDate, String endDate, String keyword, Integer orgId);

    /**
     * 列出成本公司头部报表信息
     *
     * @param startDate 开始时间
     * @param endDate   结束时间
     */
    List<CostPageTypeVO> listCostOrgDistribute(int pageType, String startDate, String endDate, String keyword, Integer orgId);


    /**
     * 导出耗材更换Excel表格
     *
     * @param type      耗材
     * @param startTime 开始时间
     * @param endTime   结束时间
     */
    void exportAllMaterialReplaceReport(Integer type, String startTime, String endTime, Integer orgId) throws Exception;


    /**
     * 导出指定耗材更换Excel表格
     *
     * @param pageSize  页大小
     * @param pageType  页码
     * @param startTime 开始时间
     * @param endTime   结束时间
     * @param keyword   关键字
     */
    void exportMaterialReplaceByTypeReport(Integer pageSize, String startTime, Integer pageType, String endTime, String keyword, Integer orgId) throws Exception;

    /**
     * 导出所有报错打印导出Excel表格
     *
     * @param type      耗材
     * @param startTime 开始时间
     * @param endTime   结束时间
     */
    void exportAllErrorPrinterReport(Integer type, String startTime, String endTime, Integer orgId) throws Exception;


    /***
     * 导出所有报错打印导出Excel表格
     * @param pageSize  页大小
     * @param pageType  页码
     * @param startTime 开始时间
     * @param errorType 错误类型
     * @param endTime   结束时间
     */
    void exportErrorPrinterByTypeReport(Integer pageSize, String startTime, Integer pageType, String errorType, String endTime, Integer orgId) throws Exception;

    /**
     * 导出耗材/部件更换处理情况信息
     *
     * @param workStatus 工作状态
     * @param orgId  orgId
     */
    void exportMaterialReplaceHandleReport(Integer workStatus,Integer orgId) throws Exception;


    /**
     * 导出耗材告警信息
     *
     * @param type 耗材类型
     */
    void exportMaterialAlertHandleReport(Integer type) throws Exception;

    /**
     * 导出打印机管理换耗材信息及换耗材信息
     *
     * @param orgId  orgId
     */
    void exportMaterialReplaceRecordReport(String startDate, String endDate, Integer orgId) throws Exception;

    /**
     * 导出错误更换处理情况
     *
     * @param materialType 耗材类型
     * @param orgId  orgId
     */
    void exportErrorRepairStatusReport(Integer materialType, Integer orgId) throws Exception;

    /**
     * 导出错误告警处理
     *
     * @param materialType 耗材类型
     */
    void exportErrorAlertStatusReport(Integer materialType) throws Exception;

    /**
     * 导出错误更换处理情况
     *
     * @param orgId  orgId
     */
    void exportErrorRepairRecordReport(String startDate, String endDate, Integer orgId) throws Exception;

    /**
     * 导出matrix采购清单
     * @param createDate 采购导出数据的时间
     * @param orgId 组织id
     * @throws Exception 抛Exception
     */
    void exportProcurementListReport(String createDate, Integer orgId) throws Exception;


    /**
     * 导出采购记录报表
     *
     * @throws Exception 抛Exception
     */
    void exportProcurementRecordReport() throws Exception;


    /**
     * 下载或邮箱上传遍历文件夹，上传全部文件
     *
     * @param request  请求
     * @param response 响应回传
     * @param type     邮箱下载类型
     * @param reportId 跟踪数据具体日志
     */
    void downloadReports(HttpServletRequest request, HttpServletResponse response, String reportId, Integer type);

    /**
     * 邮件发送全部附件
     *
     * @param reportId 报表Id
     * @throws Exception 所有锁和、邮件相关操作可能抛出的异常
     */
    void shareReports(String reportId) throws Exception;

    /**
     * 删除原文件,将表里对应记录删除
     *
     * @param reportId reportId
     */
    void deleteReports(String reportId);

    /**
     * 检查邮件设置信息的正确性
     */
    void checkEmailSettings();


    /**
     * 对设定时间内偶尔上线的打印机进行导出
     *
     * @param startDate  时间设定
     * @param endDate    时间设定
     * @param orgId  orgId
     */
    void exportActivePrinters(String startDate, String endDate, Integer orgId);

    /**
     * 下载设定时间内偶尔上线的打印机导出
     *
     * @param request    请求
     * @param response   响应回传
     * @param startDate   开始日期
     * @param endDate   结束日期
     * @param orgId  orgId
     */
    void downloadActivePrinters(String startDate, String endDate, HttpServletRequest request, HttpServletResponse response, Integer orgId);

    /**
     * 邮箱上传设定时间内偶尔上线的打印机导出表格
     *
     * @param startDate  时间设定
     * @param endDate    时间设定
     * @param orgId  orgId
     */
    void shareActivePrinters(String startDate, String endDate, Integer orgId);

    /**
     * 列出所有有效利用率低的打印机
     *
     * @param startDate 开始日期
     * @param endDate   结束日期
     * @param pageNum   页码
     * @param pageSize  页大小
     * @param sortFlag  正序
     * @return 报表分页信息
     */
    IPage<ActivePrinterVO> listActivePrinters(String startDate, String endDate, int pageNum, int pageSize, boolean sortFlag);

    /**
     * 导出有效利用率低的打印机报表
     *
     * @param startDate  开始日期
     * @param endDate    结束日期
     * @param printerId  打印机Id
     * @param orgId  orgId
     */
    void exportPrinterEffectiveRate(String startDate, String endDate, String printerId, Integer orgId);


    /**
     * 下载有效利用率低的打印机报表
     *
     * @param request    请求
     * @param response   响应
     * @param startDate  开始日期
     * @param endDate    结束日期
     * @param printerId  打印机Id
     * @param orgId  orgId
     */
    void downloadPrinterEffectiveRate(String startDate, String endDate, String printerId, HttpServletRequest request, HttpServletResponse response, Integer orgId);


    /**
     * 邮箱分享有效利用率低的打印机报表
     *
     * @param startDate  开始日期
     * @param endDate    结束日期
     * @param printerId  打印机Id
     * @param orgId  orgId
     */
    void sharePrinterEffectiveRate(String startDate, String endDate, String printerId, Integer orgId);


    /**
     * 分页列出所有有效利用率低的打印机
     *
     * @param startDate 开始日期
     * @param endDate   结束日期
     * @param pageNum   页码
     * @param pageSize  页大小
     * @param printerId 打印机Id
     * @param sortFlag  正序
     * @param orgId  orgId
     * @return 报表分页信息
     */
    IPage<PrinterVolumeRateVO> listPrinterEffectiveRate(String startDate, String endDate, String printerId, int pageNum, int pageSize, boolean sortFlag,Integer orgId);

}
