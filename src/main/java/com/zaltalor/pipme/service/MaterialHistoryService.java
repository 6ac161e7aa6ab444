package com.zaltalor.pipme.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.service.IService;
import com.zaltalor.pipme.service.bo.MaterialNoticeWithoutTime;
import com.zaltalor.pipme.service.bo.MaterialReplaceRate;
import com.zaltalor.pipme.vo.MaterialChangeReVO;
import com.zaltalor.pipme.vo.MaterialChangeVO;
import com.zaltalor.pipme.vo.MaterialDistributionMonthVO;
import com.zaltalor.pipme.vo.MaterialMonthVO;
import com.zaltalor.pipme.vo.MaterialReplaceRateVO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * desc 更换历史
 *
 **/
public interface MaterialHistoryService extends IService<MaterialChangeVO> {

    /**
     * Paged counterpart of listAllReplaceRecord, which takes the same changeStatus, startDate,
     * endDate and language without paging. listReplaceRecordByType takes type and typeValue
     * before changeStatus. Several parameters share the types Integer and String, so a misordered
     * call still compiles.
     */
    IPage<MaterialChangeReVO> listAllReplaceRecordRe(Integer pageNum, Integer pageSize, Integer changeStatus, String startDate, String endDate, Integer language);

    /**
     * 分享耗材更换记录
     *
     * @param changeStatus
     * @param startDate
     * @param endDate
     * @return
     */
    List<MaterialChangeReVO> listAllReplaceRecord(Integer changeStatus, String startDate, String endDate, Integer language);

    /**
     * 获取耗材更换记录
     *
     * @param pageNum
     * @param pageSize
     * @return
     */
    IPage<MaterialChangeReVO> listReplaceRecordByType(Integer pageNum, Integer pageSize, Integer type, String typeValue, Integer changeStatus, String startDate, String endDate, Integer language);

    /**
     * 分享耗材更换记录
     *
     * @param type
     * @param startDate
     * @return
     */
    List<MaterialChangeReVO> listReplaceRecordByType(Integer type, String typeValue, Integer changeStatus, String startDate, String endDate, Integer language);

    /**
     * 导出耗材更换记录
     *
     * @param response
     * @param startDate
     * @param endDate
     * @throws Exception
     */
    void exportReplaceRecord(HttpServletRequest request, HttpServletResponse response, Integer changeStatus, String startDate, String endDate, Integer language) throws Exception;

    /**
     * 分享耗材更换记录
     *
     * @param changeStatus
     * @param startDate
     * @param endDate
     * @throws Exception
     */
    void shareMaterialReplaceRecord( Integer changeStatus, String startDate, String endDate, Integer language) throws Exception;

    /**
     * 导出耗材更换记录
     *
     * @param response
     * @param startDate
     * @param endDate
     * @throws Exception
     */
    void exportReplaceRecordByType(HttpServletRequest request, HttpServletResponse response, Integer type, String typeValue, Integer changeStatus, String startDate, String endDate, Integer language) throws Exception;

    /**
     * 分享耗材更换记录
     *
     * @param type
     * @param startDate
     * @param endDate
     * @throws Exception
     */
    void shareMaterialReplaceRecordByType(Integer type, String typeValue, Integer changeStatus, String startDate, String endDate, Integer language) throws Exception;

    /**
     * 查询耗材更换情况
     * @param startDate
     * @param endDate
     * @return
     */
    List<MaterialMonthVO> listMaterialReplaceNotice(String startDate, String endDate);

    /**
     * 按品牌获取耗材通知分布
     *
     * @param startDate
     * @param endDate
     * @param language
     * @return
     */
    List<MaterialDistributionMonthVO> listMaterialReplaceNoticeByBrand(String startDate, String endDate, Integer language);

    /**
     * 按耗材种类获取耗材通知分布
     *
     * @param startDate
     * @param endDate
     * @param language
     * @return
     */
    List<MaterialDistributionMonthVO> listMaterialReplaceNoticeByType(String startDate, String endDate, Integer language);

    /**
     * 按设备型号获取耗材通知分布
     *
     * @param startDate
     * @param endDate
     * @param language
     * @return
     */
    List<MaterialDistributionMonthVO> listMaterialReplaceNoticeByModel(String startDate, String endDate, Integer language);

    /**
     * 按品牌获取耗材通知率
     *
     * @param startDate
     * @param endDate
     * @param language
     * @return
     */
    List<MaterialReplaceRateVO> listMaterialReplaceRateByBrand(String startDate, String endDate, Integer language);

    /**
     * 按设备型号获取耗材通知率
     *
     * @param startDate
     * @param endDate
     * @param language
     * @return
     */
    List<MaterialReplaceRateVO> listMaterialReplaceRateByModel(String startDate, String endDate, Integer language);

    /**
     * 获取单个设备相关的耗材更换率信息
     *
     * @param startDate
     * @param endDate
     * @param language
     * @return
     */
    List<MaterialReplaceRateVO> listMaterialReplaceRateByPrinter(String startDate, String endDate, Integer language);

    /**
     * 按照时间，分别归属到各个小类
     *
     * @param noticeDistributions
     * @return
     */
    HashMap<String, List<MaterialNoticeWithoutTime>> sortNoticeDistribution(Map<String, List<MaterialNoticeWithoutTime>> noticeDistributions);

    /**
     * 按照时间，分别归属到各个小类
     *
     * @param replaceRates
     * @return
     */
    HashMap<String, List<MaterialReplaceRate>> sortReplaceRate(Map<String, List<MaterialReplaceRate>> replaceRates);
}
