package com.zaltalor.pipme.vo;

import com.zaltalor.pipme.annotation.IgnoreGeneralCsv;
import lombok.Data;

/**
* 故障恢复记录列表
*/
@Data
public class FaultRepairRecordVO {
    //故障恢复时间
    private String restoreTime;

    //故障发生时间
    private String occurTime;

    //打印机品牌
    private String printerBrand;

    //打印机型号
    private String printerModel;

    //序列号
    private String printerSN;

    //昵称
    private String printerNickName;

    //打印机IP
    private String printerIP;

    //部门
    private String departmentName;

    //成本中心
    private String costcenterName;

    //故障コード
    @IgnoreGeneralCsv
    private String errorCode;

    //故障类型
    private String errorType;

    //故障アラート
    private String errorString;

    //故障报修通知
    private String repairReportTime;
}
