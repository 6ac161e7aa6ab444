/*
 * Pairs a brand with a nullable Integer count; chained setters return this.
 */
package com.zaltalor.pipme.vo;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class PrinterNumberVO {

    private String printerBrand;
    private Integer printerNum;

}
