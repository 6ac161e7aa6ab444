/*
 * Search request carrying a printer address that Bean Validation rejects when null but not when
 * empty.
 */
package com.zaltalor.pipme.vo;

import javax.validation.constraints.NotNull;

import lombok.Data;

@Data
public class PrinterSearchVO {

    @NotNull
    private String printerAddr;

}
