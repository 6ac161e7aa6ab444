/*
 * Holds one printer error record as text fields; Lombok's @Data generates the getters, setters,
 * equals, hashCode and toString.
 */
package com.zaltalor.pipme.vo;

import com.zaltalor.pipme.annotation.IgnoreGeneralCsv;
import lombok.Data;

@Data
public class ErrorRecordVO {
    private String occuredTime;
    private String fixDate;
    private String fixStatus;
    private String printerBrand;
    private String printerModel;
    private String printerSerialNumber;
    private String printerNickName;
    private String printerInterAddress;
    private String departmentName;
    private String costCenterName;

    /**
     * Unlike the String fields, which stay null until set, this primitive int reads as 0 when
     * never assigned.
     */
    @IgnoreGeneralCsv
    private int errorCode;

    private String errorType;
    private String errorMessage;
}
