/*
 * Holds one row of a fault alert list as a Lombok @Data bean, with the occurrence and notice times
 * kept as ready-made strings rather than date types.
 */
package com.zaltalor.pipme.vo;

import com.zaltalor.pipme.annotation.IgnoreGeneralCsv;
import lombok.Data;

/**
* 故障通知记录列表
*/
@Data
public class FaultAlertRecordVO {
    //故障发生时间
    private String strHappendDate;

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

    //故障类型
    private String errorType;

    /**
     * Only this field carries IgnoreGeneralCsv, and it is an int here, while FaultRepairRecordVO
     * keeps its errorCode as a String.
     */
    @IgnoreGeneralCsv
    private int errorCode;

    //故障アラート
    private String alertString;

    //故障通知时间
    private String strNoticeDate;
}
