/*
 * Describes one consumable event for a printer: the printer's identity, department and cost
 * center, error and alert text, restore and repair status, and when it happened and was reported.
 */
package com.zaltalor.pipme.vo;

import lombok.Data;

import java.sql.Date;

@Data
public class PrinterConsumeVO {
    private String printerID;
    private String printerBrand;
    private String printerModel;
    private String printerSN;
    private String printerNickName;
    private String printerIP;
    private String departmentName;
    private String costcenterName;
    /**
     * These java.sql.Date fields have no JsonFormat pattern, so Jackson's default date handling
     * applies to them.
     */
    private Date strConsumeReplace;
    private Date consumeHappenTime;
    private String errorString;
    private String alertString;
    private String restoreStatus;
    private String repairReportStatus;
    private Date consumeReportTime;
    private Integer needTime;
    private Integer Noticed;
}
