package com.zaltalor.pipme.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.service.IService;
import com.zaltalor.pipme.model.Printer;
import com.zaltalor.pipme.vo.Cmyk2VO;
import com.zaltalor.pipme.vo.CmykVO;
import com.zaltalor.pipme.vo.PrinterAbnormalNumberDistributeVO;
import com.zaltalor.pipme.vo.PrinterActivityNumberDistributeVO;
import com.zaltalor.pipme.vo.PrinterCountNewVO;
import com.zaltalor.pipme.vo.PrinterManageVO;
import com.zaltalor.pipme.vo.PrinterMonitorChangeVO;
import com.zaltalor.pipme.vo.PrinterMonitorErrorVO;
import com.zaltalor.pipme.vo.PrinterMonitorPageVO;
import com.zaltalor.pipme.vo.PrinterNumberDistributeVO;
import com.zaltalor.pipme.vo.UtilizationVO;
import com.zaltalor.pipme.vo.VolumeSinglePrinterVO;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 打印机监控服务接口
 **/
public interface PrinterMonitorService extends IService<Printer> {

    /**
     * 获取打印机监控分析的概览信息
     *
     * @return 打印机监控概览VO
     */
    PrinterCountNewVO getPrinterMonitorNum();

    /**
     * 列出打印机在服务&非服务状态数量分布
     *
     * @param startTime 开始时间
     * @param endTime   结束时间
     * @return vo列表
     */
    List<PrinterNumberDistributeVO> listPrinterNumberDistribute(String startTime, String endTime);

    /**
     * 列出异常打印机数量分布情况
     *
     * @param startTime 开始时间
     * @param endTime   结束时间
     * @return vo列表
     */
    List<PrinterAbnormalNumberDistributeVO> listPrinterAbnormalNumberDistribute(String startTime, String endTime);

    /**
     * 列出打印机运输/使用/库存数量分布
     *
     * @param startTime 开始时间
     * @param endTime   结束时间
     * @return vo列表
     */
    List<PrinterActivityNumberDistributeVO> listPrinterActivityNumberDistribute(String startTime, String endTime);

    /**
     * 有效打印机页面上需要从打印机表取日期的打印机
     *
     * @param startTime 开始时间
     * @param endTime   结束时间
     * @return VO集合
     */
    List<UtilizationVO> listMPrinterEffectiveRate(String startTime, String endTime);

    /**
     * 列出所有打印机管理数据
     *
     * @param pageNum    页码
     * @param pageSize   页大小
     * @param keyword    关键词
     * @param startDate 开始时间
     * @param endDate   结束时间
     * @param type       类型
     * @return VO列表
     */
    IPage<PrinterMonitorPageVO> listPagePrinterMonitor(int type, String startDate, String endDate, int pageNum, int pageSize, String keyword, int printerStatus, Integer language);

    /**
     * 列出所有打印机管理数据
     *
     * @param type       类型
     * @param printerStatus 打印机状态
     * @param keyword    关键词
     * @param startDate 开始时间
     * @param endDate   结束时间
     * @return VO列表
     */
    List<PrinterMonitorPageVO> listPagePrinterMonitor(int type, String startDate, String endDate, String keyword, int printerStatus, Integer language);

    /**
     * 下载所有打印机管理数据
     *
     * @param type       类型
     * @param printerStatus 打印机状态
     * @param keyword    关键词
     * @param startDate 开始时间
     * @param endDate   结束时间
     */
    void downloadPagePrinterMonitor(int type, String startDate, String endDate, String keyword, int printerStatus, HttpServletRequest request, HttpServletResponse response, Integer language);

    /**
     * 分享打印机管理数据
     *
     * @param type       类型
     * @param printerStatus 打印机状态
     * @param keyword    关键词
     * @param startDate 开始时间
     * @param endDate   结束时间
     * @throws Exception 异常
     */
    void sharePagePrinterMonitor(int type, String startDate, String endDate, String keyword, int printerStatus, Integer language) throws Exception;

    /**
     * 根据打印机Id获取打印机的基础信息，用于打印机的信息编辑
     *
     * @param printerId 打印机Id
     * @return vo
     */
    PrinterManageVO getPrinterBaseInfo(String printerId,HttpServletRequest httpServletRequest);

    /**
     * 获取打印机异常信息
     *
     * @param pageNum    页码
     * @param pageSize   页大小
     * @param printerId  打印机Id
     * @return vo集合
     */
    IPage<PrinterMonitorErrorVO> getPrinterErrorInfo(int pageNum, int pageSize, String printerId,HttpServletRequest httpServletRequest);

    /**
     * 获取打印机的全部异常信息，包括已更换或已维修或新建
     *
     * @param pageNum    页码
     * @param pageSize   页大小
     * @param printerId  打印机Id
     * @return vo集合
     */
    IPage<PrinterMonitorChangeVO> getPrinterChangeInfo(int pageNum, int pageSize, String printerId,HttpServletRequest httpServletRequest);

    /**
     * 获取特定打印机的数据量信息
     *
     * @param printerId 打印机Id
     * @return Vo
     */
    VolumeSinglePrinterVO getPrinterCurrentVolume(String printerId);

    /**
     * 根据打印机Id，获取该设备从启用到现在的全部数据量
     *
     * @param printerId 打印机Id
     * @return VO
     */
    VolumeSinglePrinterVO getPrinterAllVolume(String printerId);

    /**
     * 从打印机记录表中获取相应打印机的鼓剩余量
     *
     * @param printerId 打印机Id
     * @return 打印机CMYk耗材剩余量
     */
    CmykVO getDrumCmyk(String printerId);

    /**
     * 从打印机记录表中获取相应打印机的硒鼓剩余量
     *
     * @param printerId 打印机Id
     * @return 打印机CMYk耗材剩余量
     */
    CmykVO getTonerCmyk(String printerId);


    /**
     * Declared without a description, unlike its neighbours. It takes a toner status string and an
     * int language and returns a String. The CMYK methods around it work in two stages.
     * getDrumCmyk and getTonerCmyk return a CmykVO for one printer by id. getTonerCmyk2 and
     * getWasteCmyk2 take such a CmykVO plus an int language and derive a further result. A CmykVO
     * therefore has to be obtained before either second-stage call. Both language arguments are
     * primitive ints, so they can never be null.
     */
    String transTonerStatus(String status, int language);

    /**
     * 从打印机记录表中获取相应打印机的硒鼓剩余量
     *
     * @param currentCmyk
     * @return 打印机CMYk耗材剩余量
     */
    Cmyk2VO getTonerCmyk2(CmykVO currentCmyk, int language);

    /**
     * 从打印机记录表中获取相应打印机的废粉剩余量
     *
     * @param currentCmyk
     * @return 打印机CMYk耗材
     */
    String getWasteCmyk2(CmykVO currentCmyk, int language);
}
