/*
 * Pairs an error type with its occurrence and alert counts.
 */
package com.zaltalor.pipme.vo;

import lombok.Data;

@Data
public class PrinterCountErrorVO {
    private String errorType;
    private Integer occurNum;
    private Integer alertNum;
}
