package com.zaltalor.pipme.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.zaltalor.pipme.model.Order;
import com.zaltalor.pipme.vo.EmailSendInfoVO;
import com.zaltalor.pipme.vo.MaterialAlertRecordReVO;
import com.zaltalor.pipme.vo.MaterialReplaceNoticeReVO;
import com.zaltalor.pipme.vo.MaterialReplaceNoticeVO;
import com.zaltalor.pipme.vo.MaterialReplaceRequireReVO;
import com.zaltalor.pipme.vo.MaterialReplaceVO;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;
import org.springframework.stereotype.Repository;

@Repository
public interface MaterialReplaceMapper extends BaseMapper<MaterialReplaceVO> {
    /**
     * 从耗材消耗表里面查询待办事项
     * @param isMessageNotice 判断两天一上报的标识
     * @return 返回对象
     */
    IPage<MaterialReplaceRequireReVO> listMaterialReplaceHandle(Page<?> page,@Param("noticed") Integer isMessageNotice);

    /**
     * 耗材预警查询多个
     * @param printerMaterialKeys
     */
    IPage<MaterialReplaceRequireReVO> listMaterialReplaceHandleArray(Page<?> page,@Param("array") String[] printerMaterialKeys);

    /**
     * 从耗材消耗表里面查询待办事项list
     * @param isMessageNotice 判断两天一上报的标识
     * @return 返回对象
     */
    List<MaterialReplaceRequireReVO> listMaterialReplaceHandle(@Param("noticed") Integer isMessageNotice);

    /**
     * 耗材预警查询多个list
     * @param printerMaterialKeys
     */
    List<MaterialReplaceRequireReVO> listMaterialReplaceHandleArray(@Param("array") String[] printerMaterialKeys);

    /**
     * 查询当前耗材消耗详情
     *
     * @param strUUID    打印机主键
     * @param materialId 耗材主键
     * @return 需求项详情
     */
    MaterialReplaceRequireReVO getMaterialReplaceHandle(@Param("strUUID") String strUUID, @Param("materialId") String materialId);
    /**
     * 查询耗材邮件发送人的信息
     *
     * @return 发送人信息
     */
    @Select(value = "SELECT EmailName AS EmailName, RecieveAddress AS EmailToName FROM tab_setting_email WHERE EmailType = 0 LIMIT 1")
    EmailSendInfoVO listMaterialEmailSendInfo();

    /**
     * 修改已发送上报的待办事项的已提醒信息和日期
     *
     * @param tmeUUIDS       一组已通知的主键
     * @param strNoticeDate  提醒时间
     * @return 结果
     */
    Integer updateMaterialEmailInfo(@Param("tmeUUID") String[] tmeUUIDS,
                                    @Param("strNoticeDate") Date strNoticeDate);


    /**
     * 修改已发送上报的待办事项的已提醒信息和日期
     * @param strUUID       主键
     * @param materialType  耗材种类
     * @param strNoticeDate 提醒时间
     */

    void updateMaterialEmailInfoToner(@Param("strUUID") String strUUID,
                                      @Param("materialId") String materialType,
                                      @Param("strNoticeDate") Date strNoticeDate);
    /**
     * 修改已发送上报的待办事项的已提醒信息和日期
     * @param strUUID       主键
     * @param materialType  耗材种类
     * @param strNoticeDate 提醒时间
     */

    void updateMaterialEmailInfoDrum(@Param("strUUID") String strUUID,
                                     @Param("materialId") String materialType,
                                     @Param("strNoticeDate") Date strNoticeDate);
    /**
     * 修改已发送上报的待办事项的已提醒信息和日期
     * @param strUUID       主键
     * @param materialType  耗材种类
     * @param strNoticeDate 提醒时间
     */

    void updateMaterialEmailInfoWaste(@Param("strUUID") String strUUID,
                                      @Param("materialId") String materialType,
                                      @Param("strNoticeDate") Date strNoticeDate);
    /**
     * 记录已发送的邮件信息
     *
     * @param strUUID       主键
     * @param strFrom      发送地址
     * @param strTo  发送人地址
     * @param strNoticeDate  提醒时间
     * @param strSubject  邮件主题
     */
    @Update(value = "INSERT INTO tab_email_history (strUUID, strFrom, strTo, sendDate,strSubject) VALUES (#{strUUID},#{strFrom},#{strTo},#{strNoticeDate},#{strSubject})")
    void insertMaterialEmailBaseInfo(@Param("strUUID") String strUUID,
                                     @Param("strFrom") String strFrom,
                                     @Param("strTo") String strTo,
                                     @Param("strNoticeDate") Date strNoticeDate,
                                     @Param("strSubject") String strSubject);

    /**
     * 查询物料预警报告中的基本信息
     * @param page plus封装对象
     * @return 返回对象
     */
    IPage<MaterialAlertRecordReVO> listMaterialAlertReport(Page<?> page);
    /**
     * 查询物料预警报告中的基本信息
     * @return 返回对象list
     */
    List<MaterialAlertRecordReVO> listMaterialAlertReport();
    /**
     * 查询物料预警报告中的基本信息
     * @param page plus封装对象
     * @return 返回对象list
     */
    IPage<MaterialReplaceNoticeReVO> listMaterialReplaceRecord(Page<?> page, @Param("startTime") String startTime,
                                                               @Param("endTime") String endTime);

    /**
     * 查询物料预警报告中的基本信息
     *
     * @return 返回对象list
     */
    List<MaterialReplaceNoticeReVO> listMaterialReplaceRecord(@Param("startTime") String startTime,
                                                               @Param("endTime") String endTime);

    /**
     * 查询上报记录
     * @param page
     */
    IPage<MaterialReplaceNoticeVO> listMaterialReplaceRecords(Page<?> page);

    /**
     * 今日环比
     *
     * @return 数量
     */
    List<Order> listChanges();

    /**
     * 昨日环比
     *
     * @return 记录
     */
    List<Order> listChanges2();
}
