/*
 * Groups PrinterNumberVO brand counts under one year-month string; chained setters return this for
 * fluent building.
 */
package com.zaltalor.pipme.vo;

import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class PrinterNumberDistributeVO {

    private String yearMonth;
    private List<PrinterNumberVO> printerBrandNumber;
}
