/*
 * Fixed catalogue of report kinds, each constant carrying a numeric-looking string, an English
 * title, a group number and a per-report number, read back through plain getters. typeId splits
 * the constants into five groups, 1 to 5, and nameId runs 1 to 14 in declaration order, with 25 on
 * the last constant.
 */
package com.zaltalor.pipme.constant;

public enum ReportTypeEnum {

    REPORT_PRINTER_MONITOR("50059", "Printer monitoring report", 1, 1),
    REPORT_PRINTER_ACTIVE("50060", "Report on the number of active printers", 1, 2),
    REPORT_PRINTER_EFFICIENT_RATE("50061", "Report on the effective utilization rate of printer", 1, 3),
    REPORT_VOLUME_MONTH("50062", "Monthly print volume statistics report", 2, 4),
    REPORT_VOLUME_DISTRIBUTE("50063", "Print volume development distribution report", 2, 5),
    REPORT_COST_DISTRIBUTE("50064", "Cost development distribution report",2, 6),
    REPORT_ALL_MATERIAL_REPLACE("50065", "Printer consumable replacement history table",3,7),
    REPORT_MATERIAL_REPLACE_STATUS("50066", "Replacement processing of consumables",3,8),
    REPORT_MATERIAL_ALERT_STATUS("50067", "Early warning processing of consumables",3,9),
    REPORT_MATERIAL_REPLACE_RECORD("50068", "History of consumables replacement notice",3,10),
    REPORT_ALL_PRINTER_ERROR("50069", "Printer failure history table",4,11),
    REPORT_ERROR_REPAIR_STATUS("50070", "Failure repair",4,12),
    REPORT_ERROR_ALERT_STATUS("50071", "Failure early warning",4,13),
    REPORT_ERROR_REPAIR_RECORD("50072", "Failure repair history",4,14),

    REPORT_PRINTER_MATERIAL_REQUIRE("50073", "List of printer consumable requirements",5,25),
    /**
     * The lone semicolon ends the constant list, so new constants go above it, each followed by a
     * comma.
     */
    ;

    /**
     * Holds the first constructor argument, the numeric-looking string such as "50059", not a
     * readable title; the English title sits in reportEnName.
     */
    private String reportName;

    private String reportEnName;

    private Integer typeId;

    private Integer nameId;

    /**
     * A constant built with this three-argument form leaves reportEnName unset, so getReportEnName
     * returns null for it.
     */
    ReportTypeEnum(String reportName, Integer typeId, Integer nameId) {
        this.reportName = reportName;
        this.typeId = typeId;
        this.nameId = nameId;
    }

    ReportTypeEnum(String reportName,String reportEnName, Integer typeId, Integer nameId) {
        this.reportName = reportName;
        this.reportEnName = reportEnName;
        this.typeId = typeId;
        this.nameId = nameId;
    }

    public String getReportName() {
        return reportName;
    }

    public String getReportEnName() {
        return reportEnName;
    }

    public Integer getTypeId() {
        return typeId;
    }

    public Integer getNameId() {
        return nameId;
    }

}
