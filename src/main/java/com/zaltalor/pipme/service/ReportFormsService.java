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
    IPage<ReportRecordVO> listReportForms(int pageNum, int pageSize, String startDate, String endDate, Integer language);

    /**
     * 根据文件Id删除原记录及服务器文件
     *
     * @param reportId 文件Id
     */
    void deleteReportForms(String reportId);


    /**
     * 导出月度公司打印量报表
     *
     * @param yearMonth 月份
     * @param org       组织类型
     * @param language  语言
     */
    void exportOrgMonthVolume(String yearMonth, int org, Integer language);

    /**
     * 导出打印机Wholemanage
     *
     * @param status    状态
     * @param type      关键字类型
     * @param startDate 开始时间
     * @param endDate   结束时间
     * @param strArr    打印机id数组
     */
    void exportPrinterWholeManage(int status, int type, String strArr, String startDate, String endDate, Integer language);

    /**
     * 导出打印机头部报表信息
     *
     * @param startDate 开始时间
     * @param endDate   结束时间
     */
    void exportVolumePrinterDistribute(int type, String startDate, String endDate, String keyword, Integer language);

    /**
     * 列出打印机头部报表信息
     *
     * @param startDate 开始时间
     * @param endDate   结束时间
     */
    List<VolumePageTypeVO> listVolumePrinterDistribute(int type, String startDate, String endDate, String keyword, Integer language);


    /**
     * 导出成本打印机头部报表信息
     *
     * @param startDate 开始时间
     * @param endDate   结束时间
     */
    void exportCostPrinterDistribute(int type, String startDate, String endDate, String keyword, Integer language);

    /**
     * 列出成本打印机头部报表信息
     *
     * @param startDate 开始时间
     * @param endDate   结束时间
     */
    List<CostPageTypeVO> listCostPrinterDistribute(int type, String startDate, String endDate, String keyword, Integer language);


    /**
     * 导出打印量公司头部报表信息
     *
     * @param startDate 开始时间
     * @param endDate   结束时间
     */
    void exportVolumeOrgDistribute(int type, String startDate, String endDate, String keyword, Integer language);

    /**
     * 列出打印量公司头部报表信息
     *
     * @param startDate 开始时间
     * @param endDate   结束时间
     */
    List<VolumePageTypeVO> listVolumeOrgDistribute(int type, String startDate, String endDate, String keyword, Integer language);


    /**
     * 导出成本公司头部报表信息
     *
     * @param startDate 开始时间
     * @param endDate   结束时间
     */
    void exportCostOrgDistribute(int type, String startDate, String endDate, String keyword, Integer language);

    /**
     * 列出成本公司头部报表信息
     *
     * @param startDate 开始时间
     * @param endDate   结束时间
     */
    List<CostPageTypeVO> listCostOrgDistribute(int type, String startDate, String endDate, String keyword, Integer language);


    /**
     * 导出耗材更换Excel表格
     *
     * @param changeStatus 更替类型标识
     * @param startTime 开始时间
     * @param endTime   结束时间
     */
    void exportAllMaterialReplaceReport(Integer changeStatus, String startTime, String endTime, Integer language) throws Exception;


    /**
     * 导出指定耗材更换Excel表格
     *
     * @param type      关键字标识
     * @param changeStatus 更替类型标识
     * @param startTime 开始时间
     * @param endTime   结束时间
     * @param typeValue 关键字
     */
    void exportMaterialReplaceByTypeReport(Integer type, String typeValue, Integer changeStatus, String startTime, String endTime, Integer language) throws Exception;

    /**
     * 导出所有报错打印导出Excel表格
     *
     * @param fixStatus 维修状态标识
     * @param startTime 开始时间
     * @param endTime   结束时间
     */
    void exportAllErrorPrinterReport(Integer fixStatus, String startTime, String endTime, Integer language) throws Exception;


    /***
     * 导出所有报错打印导出Excel表格
     * @param type      关键字标识
     * @param fixStatus 维修状态标识
     * @param startTime 开始时间
     * @param typeValue 关键字
     * @param endTime   结束时间
     */
    void exportErrorPrinterByTypeReport(Integer type, String typeValue, Integer fixStatus, String startTime, String endTime, Integer language) throws Exception;

    /**
     * 导出耗材/部件更换处理情况信息
     *
     * @param noticed 处理状态
     * @param language 语言
     */
    void exportMaterialReplaceHandleReport(Integer noticed,Integer language) throws Exception;


    /**
     * 导出耗材告警信息
     *
     * @param language 语言
     */
    void exportMaterialAlertHandleReport(Integer language) throws Exception;

    /**
     * 导出打印机管理换耗材信息及换耗材信息
     *
     * @param language 语言
     */
    void exportMaterialReplaceRecordReport(String startDate, String endDate, Integer language) throws Exception;

    /**
     * 导出错误更换处理情况
     *
     * @param noticed 处理状态
     * @param language 语言
     */
    void exportErrorRepairStatusReport(Integer noticed, Integer language) throws Exception;

    /**
     * 导出错误告警处理
     *
     * @param language 语言
     */
    void exportErrorAlertStatusReport(Integer language) throws Exception;

    /**
     * 导出错误更换处理情况
     *
     * @param language 语言
     */
    void exportErrorRepairRecordReport(String startDate, String endDate, Integer language) throws Exception;

    /**
     * 导出matrix采购清单
     * @param orderSn 订单号
     * @param language 语言
     * @throws Exception 抛Exception
     */
    void exportProcurementListReport(String orderSn, Integer language) throws Exception;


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
     * @param language 语言
     * @param strArr   报表id数组，逗号隔开
     */
    void downloadReports(HttpServletRequest request, HttpServletResponse response, String strArr, Integer language);

    /**
     * 邮件发送全部附件
     *
     * @param strArr 报表id数组，逗号隔开
     * @throws Exception 所有锁和、邮件相关操作可能抛出的异常
     */
    void shareReports(String strArr) throws Exception;

    /**
     * 删除原文件,将表里对应记录删除
     *
     * @param strArr 报表id数组，逗号隔开
     */
    void deleteReports(String strArr);

    /**
     * 检查邮件设置信息的正确性
     */
    void checkEmailSettings();


    /**
     * 对设定时间内偶尔上线的打印机进行导出
     *
     * @param startDate  时间设定
     * @param endDate    时间设定
     * @param language 语言
     */
    void exportActivePrinters(String startDate, String endDate, Integer language);

    /**
     * 下载设定时间内偶尔上线的打印机导出
     *
     * @param request    请求
     * @param response   响应回传
     * @param startDate   开始日期
     * @param endDate   结束日期
     * @param language 语言
     */
    void downloadActivePrinters(String startDate, String endDate, HttpServletRequest request, HttpServletResponse response, Integer language);

    /**
     * 邮箱上传设定时间内偶尔上线的打印机导出表格
     *
     * @param startDate  时间设定
     * @param endDate    时间设定
     * @param language 语言
     */
    void shareActivePrinters(String startDate, String endDate, Integer language);

    /**
     * 列出所有有效利用率低的打印机
     *
     * @param startDate 开始日期
     * @param endDate   结束日期
     * @param pageNum   页码
     * @param pageSize  页大小
     * @param ifPage    是否分页
     * @return 报表分页信息
     */
    IPage<ActivePrinterVO> listActivePrinters(String startDate, String endDate, int pageNum, int pageSize, boolean ifPage);

    /**
     * 导出有效利用率低的打印机报表
     *
     * @param startDate  开始日期
     * @param endDate    结束日期
     * @param keyword    关键词
     * @param language 语言
     */
    void exportPrinterEffectiveRate(String startDate, String endDate, String keyword, Integer language);


    /**
     * 下载有效利用率低的打印机报表
     *
     * @param request    请求
     * @param response   响应
     * @param startDate  开始日期
     * @param endDate    结束日期
     * @param keyword    关键词
     * @param language 语言
     */
    void downloadPrinterEffectiveRate(String startDate, String endDate, String keyword, HttpServletRequest request, HttpServletResponse response, Integer language);


    /**
     * 邮箱分享有效利用率低的打印机报表
     *
     * @param startDate  开始日期
     * @param endDate    结束日期
     * @param keyword    关键词
     * @param language 语言
     */
    void sharePrinterEffectiveRate(String startDate, String endDate, String keyword, Integer language);


    /**
     * 分页列出所有有效利用率低的打印机
     *
     * @param startDate 开始日期
     * @param endDate   结束日期
     * @param pageNum   页码
     * @param pageSize  页大小
     * @param keyword   关键词
     * @param ifPage    是否分页
     * @param language 语言
     * @return 报表分页信息
     */
    IPage<PrinterVolumeRateVO> listPrinterEffectiveRate(String startDate, String endDate, String keyword, int pageNum, int pageSize, boolean ifPage,Integer language);

}
