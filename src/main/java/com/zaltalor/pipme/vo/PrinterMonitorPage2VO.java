/*
 * Export form of the monitor row with only text cells apart from volumeSum. The toner and drum
 * pairs are spread into eight per-colour columns, and status is a String here, not an int. The row
 * has no printerId, so the export has no id column.
 */
package com.zaltalor.pipme.vo;

import lombok.Data;

/**
 * CSV row of the printer monitor report. Field order is the column order of
 * CSVHeader.REPORT_PRINTER_MONITOR: 50006 (drum) C/M/Y/K comes before 50007 (toner) C/M/Y/K.
 */
@Data
public class PrinterMonitorPage2VO {
    private String registerStartTime;
    private String brand;
    private String model;
    private String sn;
    private String nickname;
    private String strPrinterAddr;
    private String department;
    private String costCenter;
    private String drumC;
    private String drumM;
    private String drumY;
    private String drumK;
    private String tonerC;
    private String tonerM;
    private String tonerY;
    private String tonerK;
    private String wasteToner;
    private Long volumeSum;
    private String status;
}
