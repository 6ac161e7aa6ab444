package com.zaltalor.pipme.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.service.IService;
import com.zaltalor.pipme.model.Printer;
import com.zaltalor.pipme.vo.OrgVO;
import com.zaltalor.pipme.vo.PrinterInsertVO;
import com.zaltalor.pipme.vo.PrinterManageVO;
import com.zaltalor.pipme.vo.PrinterTypeInfoVO;
import com.zaltalor.pipme.vo.SearchPrinterVO;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

/**
 * @description 打印机业务服务类
 **/
public interface PrinterService extends IService<Printer> {

    /**
     * 统计打印机等于某个激活状态的数量
     *
     * @return 新增打印机数量
     */
    Integer countPrinters();

    /**
     * 列出所有打印机管理数据
     *
     * @param pageNum    页码
     * @param pageSize   页大小
     * @param keyword    关键词
     * @return VO列表
     */
    IPage<PrinterManageVO> listPrinterManages(int pageNum, int pageSize, String keyword);

    /**
     * 更新打印机监控状态
     *
     * @param printerIds 打印机ID
     * @param monState   监控状态
     * @return 更新数量
     */
    Integer updatePrinterMonState(String printerIds, int monState);

    /**
     * 删除打印机的同时根据打印机CSN清理监控忽略表
     * @param printerId 打印机Id
     */
    void deletePrinter(String printerId);


    /**
     * 更新打印机信息
     * @param printerInsertVO vo
     * @return 更新数量
     */
    Integer updatePrinter(PrinterInsertVO printerInsertVO);


    /**
     * 分页列出打印机类型信息
     * @param pageNum 页码，从一开始
     * @param pageSize 页大小
     * @param type 类型
     * @param keyword 搜索名称
     * @return 打印机类型信息分页
     */
    IPage<PrinterTypeInfoVO> listPrinters(int type, int pageNum,  int pageSize,String keyword);



    /**
     * 列出公司名称
     * @param pageNum 页码，从一开始
     * @param pageSize 页大小
     * @param org 组织类型
     * @param keyword 搜索名称
     * @return 公司名称
     */
    IPage<OrgVO> listOrgNames(int org, int pageNum, int pageSize, String keyword,HttpServletRequest httpServletRequest);


    /**
     * 临时打印机扫描添加
     * @param printerAddr 打印机地址
     * @return 添加数量
     */
    Integer sendScanPrinter(String printerAddr);

    /**
     * 搜索临时打印机
     * @param printerAddr 打印机地址
     * @return 临时打印机信息
     */
    SearchPrinterVO getTempPrinter(String printerAddr);

    /**
     * 添加临时打印机
     * @param printerInsertVO 临时打印机
     * @return 添加数量
     */
    Integer insertPrinter(PrinterInsertVO printerInsertVO);

    /**
     * 列出所有勾选忽略打印机品牌
     * @return 打印机品牌集合
     */
    List<String> listOrderBrands();


    /**
     * 混页取稿推荐量（废）
     * @return 当前混页取稿推荐量
     */
    Integer getRecommendVolume();


    /**
     * 更新混页取稿推荐量（废）
     * @param recommendVolume 混页取稿推荐量
     * @return 更新是否成功
     */
    Boolean updateRecommend(Integer recommendVolume);

}
