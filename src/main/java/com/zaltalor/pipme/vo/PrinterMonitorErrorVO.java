/*
 * Lombok bean for one error, its two dates held as strings.
 */
package com.zaltalor.pipme.vo;

import lombok.Data;

@Data
public class PrinterMonitorErrorVO {

    private String errorType;
    private String happenDate;
    private String fixDate;

}
