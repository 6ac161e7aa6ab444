package com.zaltalor.pipme.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.service.IService;
import com.zaltalor.pipme.model.PrinterMaterialReplace;
import com.zaltalor.pipme.service.bo.MaterialAlert;
import com.zaltalor.pipme.service.bo.MaterialAlertPrinter;
import com.zaltalor.pipme.vo.AlertRecordReVO;
import com.zaltalor.pipme.vo.AlertRecordVO;
import com.zaltalor.pipme.vo.ConsumeExceptionCountVO;
import com.zaltalor.pipme.vo.ConsumeMaterialVO;
import com.zaltalor.pipme.vo.ReConsumeMaterialVO;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Besides these methods, MyBatis-Plus IService supplies generic CRUD on PrinterMaterialReplace.
 * The two overview methods return maps keyed by the names listed in their javadoc, so renaming a
 * key breaks every reader of it. The last three methods return CompletableFuture, so their work
 * may finish after the call returns, and failures surface only when the future is joined or
 * handled.
 */
public interface PrinterMaterialReplaceService extends IService<PrinterMaterialReplace> {


    /**
     * 耗材/部件更换信息概览
     *
     * @return map :totalMaterial 总耗材数 needChangePartNumber 待更换部件 errorPrinterNumber  异常告警数 changePartNumber 已更换部件数
     */
    Map<String, Integer> getMaterialChangeInfo();


    /**
     * 统计所有的打印机告警信息，返回信息包含三个字段，对应三种告警信息的个数
     * materialAlertNumber 耗材告警信息
     * errorAlertNumber 异常告警信息
     * totalAlertNumber 全部告警信息（以上两个的总和
     *
     * @return 打印机告警信息Map集合
     */
    Map<String, Integer> getMaterialAlertInfo();

    /**
     * 列出所有耗材异常的打印机
     *
     * @return 打印机信息及其耗材异常信息
     */
    List<ConsumeExceptionCountVO> listAllMaterialException();


    /**
     * 列出根据布尔变量materialChanged和errorRepaired过滤的耗材告警（更换（维修）部件页面
     *
     * @param pageNum    页码
     * @param pageSize   页大小
     * @param noticeStatus 通知状态
     * @param keyword    关键字
     * @param type       告警类型
     * @param status     耗材状态
     * @param httpServletRequest 请求
     * @return 所有耗材异常的打印机
     */
    IPage<ReConsumeMaterialVO> listMaterialErrorPrinter(Integer pageNum, Integer pageSize, Integer noticeStatus, String keyword, Integer type, Integer status,HttpServletRequest httpServletRequest);

    /**
     * Unpaged counterpart of the listMaterialErrorPrinter above. It takes only noticeStatus, with no
     * page, filters or request, and returns the rows as a plain list. Its element type,
     * ConsumeMaterialVO, is the input type of convertMaterialError, so its result can be passed
     * straight to that method.
     */
    List<ConsumeMaterialVO> listMaterialErrorPrinter(Integer noticeStatus);


    /**
     * 转化针对一种打印机的耗材更换初始数据为消耗品正常状态VO
     *
     * @param consumeSupplyList 先前传递过来的部件更换初始数据集合
     * @return 数据转化后的消耗品VO数据集合
     */
    List<ConsumeMaterialVO> convertMaterialError(List<ConsumeMaterialVO> consumeSupplyList);


    /**
     * 列出彩色废粉，鼓，废粉，激光头告警信息
     *
     * @param pageNum    页码
     * @param pageSize   页大小
     * @return 耗材/部件更换记录分页VO
     */
    IPage<AlertRecordReVO> getMaterialAlertRecord(Integer pageNum, Integer pageSize,HttpServletRequest httpServletRequest);


    /**
     * 列出硒鼓告警信息
     *
     * @return 耗材/部件更换记录VO集合 新硒鼓列出特殊处理
     */
    List<AlertRecordVO> getMaterialAlertRecord();


    /**
     * 导出需要拍照上传的打印机
     *
     * @param request       请求
     * @param response      回传
     * @param noticeStatus  通知状态
     * @throws Exception 打印异常
     */
    void exportMaterialErrorPrinter(HttpServletRequest request, HttpServletResponse response,Integer  noticeStatus) throws Exception;

    /**
     * 分享之前后台导出
     *
     * @param noticeStatus 通知状态
     * @throws Exception 打印异常
     */
    void shareMaterialErrorPrinter(Integer noticeStatus) throws Exception;

    /**
     * 导出耗材部件更换信息
     *
     * @param request       请求
     * @param response      回传
     * @throws Exception 打印异常
     */
    void exportAlertRecord(HttpServletRequest request, HttpServletResponse response) throws Exception;

    /**
     * 分享之前后台导出
     * @throws Exception 打印异常
     */
    void shareAlertRecord() throws Exception;

    /**
     * 删除所有耗材消耗率不是零没耗材位移的记录 （老鼓
     */
    void handleFirstAlertThread(int[] alertValue);

    /**
     * 删除两次及以上打印机换鼓记录没耗材告警
     */
    void handleSecondAlertThread(int[] alertValue);

    /**
     * 加上对没用到耗材位移的打印机，且没耗材告警的处理
     */
    void handleAlertInfoThread(int[] alertValue);


    /**
     * 删除耗材异常告警记录
     *
     * @param materialAlertList 需要删除的耗材告警记录
     * @return CompletableFuture
     */
    CompletableFuture<Void> deleteMaterialAlertInfo(List<MaterialAlert> materialAlertList);

    /**
     * 根据打印机查询耗材限制信息
     * @param type 告警类型
     * @return CompletableFuture<List<MaterialAlert>>
     */
    CompletableFuture<List<MaterialAlert>> selectAlertInfo(String type);

    /**
     * 打印机告警信息的处理
     * @param materialAlertList 所有打印机的假异常告警
     * @return CompletableFuture<List<MaterialAlertPrinter>>
     */
    CompletableFuture<List<MaterialAlertPrinter>> alertPrinterInfo(List<MaterialAlert> materialAlertList);

}
