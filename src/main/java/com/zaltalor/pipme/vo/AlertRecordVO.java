/*
 * Carries one alert row as plain strings: when it occurred, printer brand, model, serial, nickname
 * and address, department, cost center, material type and message.
 */
package com.zaltalor.pipme.vo;

import lombok.Data;

@Data
public class AlertRecordVO {

    private String occuredTime;
    private String printerBrand;
    private String printerModel;
    private String printerSerialNumber;
    private String printerNickName;
    private String printerInterAddress;
    private String departmentName;
    private String costCenterName;
    private String materialType;
    private String alertMessage;
}
