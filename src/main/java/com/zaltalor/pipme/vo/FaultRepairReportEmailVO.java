package com.zaltalor.pipme.vo;

import com.fasterxml.jackson.annotation.JsonFormat;
import lombok.Data;

import java.time.LocalDate;

/**
 * 故障报修邮件信息
 */
@Data
public class FaultRepairReportEmailVO {
    //打印机品牌
    private String printerBrand;
    //型号
    private String printerModel;
    //序列号
    private String printerSN;
    //昵称
    private String printerNickName;
    //部门
    private String departmentName;
    //成本中心
    private String costcenterName;
    //故障发生时间
    @JsonFormat(pattern = "yyyy-MM-dd", timezone = "GMT+8")
    private LocalDate occurTime;
    //故障アラート
    private String errorString;
    //FW版本
    private String strFWVersion;
}
