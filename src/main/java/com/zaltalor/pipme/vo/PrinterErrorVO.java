/*
 * Holds one printer error record, mostly as strings, with Lombok generating accessors, equals,
 * hashCode and toString.
 */
package com.zaltalor.pipme.vo;

import com.zaltalor.pipme.annotation.IgnoreGeneralCsv;
import lombok.Data;

@Data
public class PrinterErrorVO {
    private String occuredTime;
    private String printerBrand;
    private String printerModel;
    private String printerSerialNumber;
    private String printerNickName;
    private String printerInterAddress;
    private String departmentName;
    private String costCenterName;
    /**
     * Unlike the other fields, errorCode is a primitive int, so it reads as 0 rather than null
     * when unset.
     */
    @IgnoreGeneralCsv
    private int errorCode;
    private String errorType;
    private String errorMessage;
    private String repairStatus;
    private String repairDate;
}
