/*
 * List row for the printer monitor page. status is a primitive int, so a row the query leaves
 * without a status reads 0, which is offline. printerId is kept here though the export row has
 * none.
 */
package com.zaltalor.pipme.vo;

import lombok.Data;

/**
 * 打印机监控列表行. toner, drum and wasteToner are filled in Java after the query.
 */
@Data
public class PrinterMonitorPageVO {
    private String printerId;
    private String registerStartTime;
    private String brand;
    private String model;
    private String sn;
    private String nickname;
    private String strPrinterAddr;
    private String department;
    private String costCenter;
    /**
     * Volume of the month range; the live counters are added to it in Java.
     */
    private Long volumeSum;
    /**
     * 0 offline, 1 normal, 5 (label 50058)
     */
    private int status;
    private Cmyk2VO toner;
    private Cmyk2VO drum;
    private String wasteToner;
}
