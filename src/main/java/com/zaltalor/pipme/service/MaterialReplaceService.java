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
    IPage<MaterialReplaceRequireReVO> listMaterialReplaceHandle(int pageNum, int pageSize, Integer type, HttpServletRequest request);

    /**
     * 获取当前所有没有处理的更换耗材的设备，根据设备型号分组
     *
     * @return
     */
    PrinterMaterialCommonData listMaterialReplaceHandleArray(String materialId, HttpServletRequest request);

    /**
     * 待处理耗材相关数据的列表 subtype是设备型号
     *
     * @param pageNum
     * @param pageSize
     * @param subtype
     * @return
     */
    IPage<MaterialReplaceRequireReVO> listMaterialReplaceHandleArray(int pageNum, int pageSize, String subtype, HttpServletRequest request);

    /**
     * 分享耗材更换处理报表
     *
     * @param type
     * @param ids
     * @throws Exception
     */
    void sharelistMaterialReplaceHandle(Integer type, Integer ids) throws Exception;

    /**
     * 导出耗材更换处理报表
     *
     * @param response
     * @throws Exception
     */
    void exportMaterialReplaceHandle(HttpServletRequest request, HttpServletResponse response, Integer type, Integer ids) throws Exception;

    /**
     * Takes orgId where the share and export methods above take ids in the same position; both are
     * Integer.
     */
    List<MaterialReplaceShare> printMaterialReplaceHandle(Integer type, Integer orgId);

    /**
     * 查询邮件设置
     *
     * @return
     */
    EmailSendInfoVO listMaterialEmailSendInfo();

    /**
     * 更新邮件设置
     *
     * @param sendType 发送类型
     * @param sendDate 发送时间
     */
    void updateMaterialEmailInfo(String sendType, Date sendDate, String email, String ccEmail, String subject, String content, Integer type) throws Exception;

    /**
     * 分享/发送邮件设置
     *
     */
    void shareMaterialEmailInfo(String[] ids, String text, Integer type) throws Exception;

    /**
     * 查询告警处理记录
     *
     * @param pageNum
     * @param pageSize
     * @return
     */
    IPage<MaterialAlertRecordReVO> listMaterialAlertReport(int pageNum, int pageSize, Integer type);

     /**
      * Unpaged overload of the method above; it keeps the same type filter and returns a plain
      * List.
      */
     List<MaterialAlertRecordReVO> listMaterialAlertReport(Integer type);
    /**
     * 分享告警处理记录
     *
     * @throws Exception
     */
    void sharelistMaterialAlertReport(Integer type) throws Exception;

    /**
     * 导出告警处理记录
     *
     * @param response
     * @throws Exception
     */
    void exportMaterialAlertHandleReport(HttpServletRequest request, HttpServletResponse response, Integer type) throws Exception;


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
     * @param view
     * @return
     */
    List<MaterialReplaceNoticeReVO> listMaterialReplaceRecordNoPage(String startDate, String endDate,Integer view);

    /**
     * 分享耗材更换记录
     *
     * @param startDate
     * @param endDate
     * @throws Exception
     */
    void sharelistMaterialReplaceRecord(String startDate, String endDate, Integer type) throws Exception;

    /**
     * 导出耗材通知记录
     *
     * @param response
     * @param startDate
     * @param endDate
     * @throws Exception
     */
    void exportMaterialReplaceNoticeRecord(HttpServletRequest request, HttpServletResponse response, String startDate, String endDate, Integer type) throws Exception;

    /**
     * The argument named materialReplaceShares holds MaterialReplaceRequireReVO items, and the
     * result is MaterialReplaceShare. type is a primitive int, so a null Integer fails on
     * unboxing.
     */
    List<MaterialReplaceShare> convertMaterialReplace(List<MaterialReplaceRequireReVO> materialReplaceShares,int type );

    /**
     * Input and output element types match, so the result can be passed on to
     * convertMaterialReplace.
     */
    List<MaterialReplaceRequireReVO> convertMaterialList(List<MaterialReplaceRequireReVO> materialReplaceRequireReVOS, int type);
}
