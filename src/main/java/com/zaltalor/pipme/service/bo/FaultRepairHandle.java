/*
 * A flat record of one printer fault event, stored entirely as strings: the time it occurred, the
 * printer's identity, its department and cost center, the event text and level, the notice status,
 * and the time of the repair report.
 */
package com.zaltalor.pipme.service.bo;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * The constructor takes all twelve fields in declaration order, so adding or reordering fields
 * changes what every positional call site means.
 */
@Data
@AllArgsConstructor
public class FaultRepairHandle {

//    创建时间
    private String occurTime;


//    打印机厂商
    private String printerBrand;

//    打印机型号
    private String printerModel;

//    序列号
    private String printerSerialNumber;

//    打印机名称
    private String printerNickName;

//    打印机IP
    private String printerIP;

//    打印机的所属部门名称
    private String departmentName;

//    打印机的所属成本名称
    private String costCenterName;

//    事件内容
    private String errorString;

//    事件等级名称
    private String errorType;

    //    通告情况
    private String noticed;

//    修复报告收集的时间
    private String repairReportTime;


}
