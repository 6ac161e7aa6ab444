/*
 * Holds one printer fault record as thirteen fields, nearly all strings, covering fault time,
 * printer identity, location, error details and repair status; Lombok generates the accessors,
 * equals, hashCode and toString.
 */
package com.zaltalor.pipme.service.bo;

import com.zaltalor.pipme.annotation.IgnoreGeneralCsv;
import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * Lombok's all-args constructor takes the fields in declaration order, so reordering fields
 * changes every caller's argument order; no no-arg constructor is generated.
 */
@Data
@AllArgsConstructor
public class FaultRepairShare {

    /**
     * 故障发生时间
     */
    private String occuredTime;
    /**
     * 品牌
     */
    private String printerBrand;
    /**
     * 型号
     */
    private String printerModel;
    /**
     * 序列号
     */
    private String printerSerialNumber;
    /**
     * 打印机名称
     */
    private String printerNickName;
    /**
     * 打印机IP
     */
    private String printerInterAddress;
    /**
     * 所在部门
     */
    private String departmentName;
    /**
     * 所在成本中心
     */
    private String costCenterName;
    /**
     * 故障代码
     */
    @IgnoreGeneralCsv
    private int errorCode;
    /**
     * 故障详情
     */
    private String errorMessage;
    /**
     * 故障类型
     */
    private String errorType;
    /**
     * 修复状态
     */
    private String repairStatus;
    /**
     * 生成时间
     */
    private String repairDate;

}
