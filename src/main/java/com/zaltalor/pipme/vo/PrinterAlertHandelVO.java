package com.zaltalor.pipme.vo;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.sql.Date;

import lombok.Data;

@Data
public class PrinterAlertHandelVO {
    /**
     * Serialized as a bare date in GMT+8, so an instant at 20:00 UTC shows as the following day.
     * The other Date fields do not carry this format.
     */
    @JsonFormat(pattern = "yyyy-MM-dd", timezone = "GMT+8")
    private Date occuredTime; //故障时间
    private String printerBrand; //品牌
    private String printerModel;//型号
    private String printerSerialNumber; //序列号
    private String printerNickName; //打印机昵称
    private String printerInterAddress; //IPv4
    private String departmentName;//部门名
    private String costCenterName; //成本中心名
    private String alertMessage; //故障信息

    private String printerID;//打印机id号
    private String printerSN;//打印机序列号
    private String printerIP;//打印机IP
    private String costcenterName;
    private Date occurTime;//故障发生时间
    private Date strHappendDate; //当前故障第一次被建立的时间
    private Date restoreTime; //当前故障被标记为已解决的时间

    private String errorString; //故障描述
    private String alertString; //此次故障对应的故障/故障解除的描述

    private String restoreStatus; //故障处理状态

    private String repairReportStatus; //报修状态
    private Date repairReportTime; //报修时间
    private Date strNoticeDate;//通知时间
    private Integer needTime; //提前通知的时间
}
