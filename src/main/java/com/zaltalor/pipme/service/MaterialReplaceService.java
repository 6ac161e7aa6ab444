package com.zaltalor.pipme.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.service.IService;
import com.zaltalor.pipme.service.bo.MaterialReplaceShare;
import com.zaltalor.pipme.service.bo.PrinterMaterialCommonData;
import com.zaltalor.pipme.vo.EmailSendInfoVO;
import com.zaltalor.pipme.vo.MaterialAlertRecordReVO;
import com.zaltalor.pipme.vo.MaterialReplaceNoticeReVO;
import com.zaltalor.pipme.vo.MaterialReplaceRequireReVO;
import com.zaltalor.pipme.vo.MaterialReplaceVO;

import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * desc 耗材更换
 *
 **/
public interface MaterialReplaceService extends IService<MaterialReplaceVO> {
    /**
     * 获取当前所有没有处理的更换耗材的设备
     *
     * @return
     */
    IPage<MaterialReplaceRequireReVO> listMaterialReplaceHandle(int pageNum, int pageSize, Integer noticed, HttpServletRequest request);

    /**
     * 获取当前所有没有处理的更换耗材的设备，根据设备型号分组
     *
     * @return
     */
    PrinterMaterialCommonData listMaterialReplaceHandleArray(String strArr, HttpServletRequest request);

    /**
     * 待处理耗材相关数据的列表
     *
     * @param pageNum
     * @param pageSize
     * @param strArr
     * @return
     */
    IPage<MaterialReplaceRequireReVO> listMaterialReplaceHandleArray(int pageNum, int pageSize, String strArr, HttpServletRequest request);

    /**
     * 分享耗材更换处理报表
     *
     * @param noticed
     * @param language
     * @throws Exception
     */
    void sharelistMaterialReplaceHandle(Integer noticed, Integer language) throws Exception;

    /**
     * 导出耗材更换处理报表
     *
     * @param response
     * @throws Exception
     */
    void exportMaterialReplaceHandle(HttpServletRequest request, HttpServletResponse response, Integer noticed, Integer language) throws Exception;

    /**
     * Takes language in the same position as the share and export methods above.
     */
    List<MaterialReplaceShare> printMaterialReplaceHandle(Integer noticed, Integer language);

    /**
     * 查询邮件设置
     *
     * @return
     */
    EmailSendInfoVO listMaterialEmailSendInfo();

    /**
     * 更新邮件设置
     *
     * @param tmeUUID 主键_耗材种类，逗号隔开
     * @param strNoticeDate 提醒时间
     */
    void updateMaterialEmailInfo(String tmeUUID, Date strNoticeDate, String strFrom, String strTo, String strSubject, String content, Integer language) throws Exception;

    /**
     * 分享/发送邮件设置
     *
     */
    void shareMaterialEmailInfo(String[] ids, String text, Integer language) throws Exception;

    /**
     * 查询告警处理记录
     *
     * @param pageNum
     * @param pageSize
     * @return
     */
    IPage<MaterialAlertRecordReVO> listMaterialAlertReport(int pageNum, int pageSize, Integer language);

     /**
      * Unpaged overload of the method above; it keeps the same language argument and returns a plain
      * List.
      */
     List<MaterialAlertRecordReVO> listMaterialAlertReport(Integer language);
    /**
     * 分享告警处理记录
     *
     * @throws Exception
     */
    void sharelistMaterialAlertReport(Integer language) throws Exception;

    /**
     * 导出告警处理记录
     *
     * @param response
     * @throws Exception
     */
    void exportMaterialAlertHandleReport(HttpServletRequest request, HttpServletResponse response, Integer language) throws Exception;


    /**
     * 检索耗材通知
     *
     * @param startDate
     * @param endDate
     * @param pageNum
     * @param pageSize
     * @return
     */
    IPage<MaterialReplaceNoticeReVO> listMaterialReplaceRecord(String startDate, String endDate, int pageNum, int pageSize, HttpServletRequest request);


    /**
     * 检索耗材通知不分页
     *
     * @param startDate
     * @param endDate
     * @param language
     * @return
     */
    List<MaterialReplaceNoticeReVO> listMaterialReplaceRecordNoPage(String startDate, String endDate,Integer language);

    /**
     * 分享耗材更换记录
     *
     * @param startDate
     * @param endDate
     * @throws Exception
     */
    void sharelistMaterialReplaceRecord(String startDate, String endDate, Integer language) throws Exception;

    /**
     * 导出耗材通知记录
     *
     * @param response
     * @param startDate
     * @param endDate
     * @throws Exception
     */
    void exportMaterialReplaceNoticeRecord(HttpServletRequest request, HttpServletResponse response, String startDate, String endDate, Integer language) throws Exception;

    /**
     * The argument holds MaterialReplaceRequireReVO items, and the
     * result is MaterialReplaceShare. lang is a primitive int, so a null Integer fails on
     * unboxing.
     */
    List<MaterialReplaceShare> convertMaterialReplace(List<MaterialReplaceRequireReVO> list,int lang );

    /**
     * Input and output element types match, so the result can be passed on to
     * convertMaterialReplace.
     */
    List<MaterialReplaceRequireReVO> convertMaterialList(List<MaterialReplaceRequireReVO> materialReplaceRequireReVOS, int lang);
}
