package com.zaltalor.pipme.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.zaltalor.pipme.model.Printer;
import com.zaltalor.pipme.model.PrinterRecord;
import com.zaltalor.pipme.vo.AlivePrinterVO;
import com.zaltalor.pipme.vo.DepartmentVolumeVO;
import com.zaltalor.pipme.vo.FlashVO;
import com.zaltalor.pipme.vo.UtilizationVO;
import com.zaltalor.pipme.vo.VolumeTrendVO;

import java.io.IOException;
import java.text.ParseException;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

/**
 * 打印机计数统计
 * <p>
 * 记录所有的打印机设备信息 服务类
 * </p>
 *
**/
public interface PrinterGroupCountService extends IService<Printer> {
    /**
     * 获取最新数据的抓取时间和流逝的时间
     *
     * @param request
     * @return
     * @throws ParseException
     * @throws IOException
     * @throws InterruptedException
     */
    String getLastScanTime(HttpServletRequest request) throws ParseException, IOException, InterruptedException;

    /**
     * 手动更新最新的刷新数据
     *
     * @param request
     * @return
     * @throws ParseException
     * @throws IOException
     * @throws InterruptedException
     */
    FlashVO updateLastScanTime(HttpServletRequest request) throws ParseException, IOException, InterruptedException;

    /**
     * 列出当前正常工作的打印机效率
     *
     * @return
     */
    List<UtilizationVO> listPrinterEffectiveRate();

    /**
     * 设备抓取记录，用于在设备修改型号后，打印的型号还是原来的型号
     *
     * @return
     */
    List<PrinterRecord> listRecordPrinters();

    /**
     * 获取型号下所有在线的设备
     *
     * @return
     */
    AlivePrinterVO getAlivePrinter();

    /**
     * 列出所有正常工作的打印机
     *
     * @return
     */
    List<AlivePrinterVO> listAlivePrinters();

    /**
     * 获取所有工作的打印机的抓取和计数趋势
     *
     * @return
     */
    List<VolumeTrendVO> listVolumeTrend();

    /**
     * 获取各部门的计数列表
     *
     * @param num
     * @param request
     * @return
     */
    List<DepartmentVolumeVO> listDepartmentVolume(int num, HttpServletRequest request);
}
