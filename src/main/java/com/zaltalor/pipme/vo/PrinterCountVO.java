/*
 * Lombok generates accessors for four nullable Integer printer status counts.
 */
package com.zaltalor.pipme.vo;

import lombok.Data;

@Data
public class PrinterCountVO {
    private Integer monitored;
    private Integer online;
    private Integer abnormalNum;
    private Integer toChangeConsume;
}
