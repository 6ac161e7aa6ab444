/*
 * Lombok bean for one material change; the date stays a plain string.
 */
package com.zaltalor.pipme.vo;

import lombok.Data;

@Data
public class PrinterMonitorChangeVO {

    private String materialType;
    private String materialModel;
    private String changeDate;
}
