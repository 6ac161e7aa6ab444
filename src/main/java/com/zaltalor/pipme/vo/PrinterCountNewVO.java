/*
 * Summary counts of monitored, online and abnormal printers and pending consumable changes.
 */
package com.zaltalor.pipme.vo;

import lombok.Data;

@Data
public class PrinterCountNewVO {
    private Integer monitored;
    private Integer online;
    private Long abnormalNum;
    private Long toChangeConsume;
}
