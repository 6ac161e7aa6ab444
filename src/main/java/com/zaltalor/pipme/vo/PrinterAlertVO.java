/*
 * Holds one printer alert: when it occurred, the printer's identity and place in the organisation,
 * and the error details.
 */
package com.zaltalor.pipme.vo;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.zaltalor.pipme.annotation.IgnoreGeneralCsv;
import lombok.Data;

import java.sql.Date;

@Data
public class PrinterAlertVO {
    /**
     * Jackson reads and writes this as year-month-day text in the GMT+8 zone instead of the
     * server's default zone.
     */
    @JsonFormat(pattern = "yyyy-MM-dd", timezone = "GMT+8")
    private Date occuredTime;
    private String printerBrand;
    private String printerModel;
    private String printerSerialNumber;
    private String printerNickName;
    private String printerInterAddress;
    private String departmentName;
    private String costCenterName;
    @IgnoreGeneralCsv
    private int errorCode;
    private String errorType;
    private String alertMessage;
}
