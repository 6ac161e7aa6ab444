/*
 * Lombok bean holding three int levels that default to zero when unset.
 */
package com.zaltalor.pipme.vo;

import lombok.Data;

@Data
public class PrinterMaterialVO {

    private int drum;
    private int toner;
    private int wasteToner;
}
