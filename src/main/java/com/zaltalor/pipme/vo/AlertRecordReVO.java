/*
 * Carries one alert row with its time, printer identity and address, department, cost center,
 * material type, message and error code; Lombok @Data generates accessors, equals, hashCode and
 * toString.
 */
package com.zaltalor.pipme.vo;

import com.zaltalor.pipme.annotation.IgnoreGeneralCsv;
import lombok.Data;

@Data
public class AlertRecordReVO {

    private String occuredTime;
    private String printerBrand;
    private String printerModel;
    private String printerSerialNumber;
    private String printerNickName;
    private String printerInterAddress;
    private String departmentName;
    private String costCenterName;

    /**
     * Unlike the other fields, rest is marked with IgnoreGeneralCsv; being a boxed Integer, it may
     * be null.
     */
    @IgnoreGeneralCsv
    private Integer rest;

    private String materialType;
    private String alertMessage;

    private String printerErrorCode;
}
