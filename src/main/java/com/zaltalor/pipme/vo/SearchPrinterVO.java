/*
 * Pairs a TempPrinter with an Integer res value, with Lombok accessors and no validation.
 */
package com.zaltalor.pipme.vo;

import com.zaltalor.pipme.model.TempPrinter;
import lombok.Data;

@Data
public class SearchPrinterVO {
    private TempPrinter printer;
    private Integer res;
}
