package com.zaltalor.pipme.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.service.IService;
import com.zaltalor.pipme.model.PrinterErrorRecord;
import com.zaltalor.pipme.service.bo.ErrorHappenRate;
import com.zaltalor.pipme.service.bo.ErrorHappenWithoutTime;
import com.zaltalor.pipme.vo.ErrorDistributionMonthVO;
import com.zaltalor.pipme.vo.ErrorHappenRateVO;
import com.zaltalor.pipme.vo.ErrorMonthVO;
import com.zaltalor.pipme.vo.ErrorRecordVO;
import com.zaltalor.pipme.vo.PrinterAlertVO;
import com.zaltalor.pipme.vo.PrinterCountErrorVO;
import com.zaltalor.pipme.vo.PrinterErrorVO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * <p>
 * 记录打印机的错误信息 服务类
 * </p>
 *
**/
public interface PrinterErrorService extends IService<PrinterErrorRecord> {
    /**
     * 获取异常状态的打印机统计
     *
     * @return
     */
    Map<String, Integer> getErrorPrintersInfo();

    /**
     * 获取告警状态的打印机统计
     *
     * @return
     */
    Map<String, Integer> getAlertPrintersInfo();

    /**
     * 获取异常代码统计信息
     *
     * @return
     */
    List<PrinterCountErrorVO> listErrorCountByType();

    /**
     * 检索所有异常状态的设备,后台使用,不能分组
     *
     * @param pageNum
     * @param pageSize
     * @param repairStatus
     * @param keyword
     * @param type
     * @return
     */
    IPage<PrinterErrorVO> listAllErrorPrinters(Integer pageNum, Integer pageSize, Integer repairStatus, String keyword, Integer type, HttpServletRequest request);

    /**
     * 查询所有的异常打印机，显示数组形式
     *
     * @return
     */
    List<PrinterErrorVO> listAllErrorPrinters(Integer repairStatus);

    /**
     * 获取key为流程号的数据
     *
     * @param printerErrorVOS
     * @return
     */
    List<PrinterErrorVO> convertPrinterError(List<PrinterErrorVO> printerErrorVOS);

    /**
     * 获取告警处理记录，暂不分组
     *
     * @param pageNum
     * @param pageSize
     * @param request
     * @return
     */
    IPage<PrinterAlertVO> listPrinterAlertRecords(Integer pageNum, Integer pageSize, HttpServletRequest request);

    //分享所有的告警打印机
    List<PrinterAlertVO> listPrinterAlertRecords();

    /**
     * 导出异常设备
     *
     * @param response
     * @param repairStatus
     * @throws Exception
     */
    void exportErrorPrinter(HttpServletRequest request, HttpServletResponse response, Integer repairStatus) throws Exception;

    /**
     * 分享并给机主发送邮件
     *
     * @param repairStatus
     * @throws Exception
     */
    void shareAllErrorPrinter(Integer repairStatus) throws Exception;

    /**
     * 导出告警设备
     *
     * @param response
     * @throws Exception
     */
    void exportAlertPrinter(HttpServletRequest request, HttpServletResponse response) throws Exception;

    /**
     * 分享告警设备
     *
     * @throws Exception
     */
    void shareAllAlertPrinter() throws Exception;

    /**
     * 获取异常设备记录
     *
     * @param pageNum
     * @param pageSize
     * @param endDate
     * @param startDate
     * @param fixStatus
     * @param language
     * @param faultType
     * @return
     */
    IPage<ErrorRecordVO> listPrinterErrorRecord(Integer pageNum, Integer pageSize, Integer fixStatus, String startDate, String endDate, Integer language, Integer faultType);

    //隐藏分页
    List<ErrorRecordVO> listPrinterErrorRecord(Integer fixStatus, String startDate, String endDate, Integer language);

    /**
     * 打印机编号分组
     *
     * @param pageNum
     * @param pageSize
     * @param type
     * @param typeValue
     * @param fixStatus
     * @param startDate
     * @param endDate
     * @param language
     * @param faultType
     * @return
     */
    IPage<ErrorRecordVO> listErrorRecordByType(Integer pageNum, Integer pageSize, Integer type, String typeValue, Integer fixStatus,
                                               String startDate, String endDate, Integer language, Integer faultType);


    //隐藏分页
    List<ErrorRecordVO> listErrorRecordByType(Integer type, String typeValue, Integer fixStatus, String startDate, String endDate, Integer language);

    /**
     * 导出全部异常设备记录
     *
     * @param response
     * @param fixStatus
     * @param startDate
     * @throws Exception
     */
    void exportErrorRecord(HttpServletRequest request, HttpServletResponse response, Integer fixStatus, String startDate, String endDate, Integer language) throws Exception;

    /**
     * 分享全部异常设备记录
     *
     * @param fixStatus
     * @param startDate
     * @throws Exception
     */
    void shareErrorRecord(Integer fixStatus, String startDate, String endDate, Integer language) throws Exception;

    /**
     * 导出异常设备记录
     *
     * @param response
     * @param type
     * @param startDate
     */
    void exportErrorRecordByType(HttpServletRequest request, HttpServletResponse response, Integer type, String typeValue, Integer fixStatus, String startDate, String endDate, Integer language) throws Exception;

    /**
     * 分享异常设备记录
     *
     * @param type
     * @param startDate
     */
    void shareErrorRecordByType(Integer type, String typeValue, Integer fixStatus, String startDate, String endDate, Integer language) throws Exception;

    /**
     * 获取key为设备编号的数据
     *
     * @param errorRecordVOS
     * @return
     */
    List<ErrorRecordVO> convertErrorRecord(List<ErrorRecordVO> errorRecordVOS);

    /**
     * 获取所有状态的数据按月进行分类
     *
     * @param startDate
     * @param endDate
     * @return
     */
    List<ErrorMonthVO> listAllStateErrors(String startDate, String endDate);

    /**
     * 获取异常日期按品牌分布
     *
     * @param startDate
     * @param endDate
     * @param request
     * @return
     */
    List<ErrorDistributionMonthVO> listAllErrorsByBrand(String startDate, String endDate, HttpServletRequest request);

    /**
     * 获取异常日期按型号分布
     *
     * @param startDate
     * @param endDate
     * @param request
     * @return
     */
    List<ErrorDistributionMonthVO> listAllErrorsByModel(String startDate, String endDate, HttpServletRequest request);

    /**
     * 获取异常日期按打印机分布
     *
     * @param startDate
     * @param endDate
     * @param request
     * @return
     */
    List<ErrorDistributionMonthVO> listAllErrorsByPrinter(String startDate, String endDate, HttpServletRequest request);

    /**
     * 获取异常日期按异常代码分布
     *
     * @param startDate
     * @param endDate
     * @param request
     * @return
     */
    List<ErrorDistributionMonthVO> listAllErrorsByType(String startDate, String endDate, HttpServletRequest request);

    /**
     * 获取设备型号的异常报错
     *
     * @param startDate
     * @param endDate
     * @param request
     * @return
     */
    List<ErrorHappenRateVO> listErrorRateByModel(String startDate, String endDate, HttpServletRequest request);

    /**
     * 获取单个设备的异常报错
     *
     * @param startDate
     * @param endDate
     * @param request
     * @return
     */
    List<ErrorHappenRateVO> listErrorRateByPrinter(String startDate, String endDate, HttpServletRequest request);

    /**
     * 按照时间，分别归属到各个小类
     *
     * @param errorDistributions
     * @return
     */
    HashMap<String, List<ErrorHappenWithoutTime>> sortErrorDistribution(Map<String, List<ErrorHappenWithoutTime>> errorDistributions);

    /**
     * 按照时间，分别归属到各个小类
     *
     * @param errorHappenRates
     * @return
     */
    HashMap<String, List<ErrorHappenRate>> sortErrorHappenRate(Map<String, List<ErrorHappenRate>> errorHappenRates);
}
