/*
 * Links a printer id to a department and cost center; chained setters return this.
 */
package com.zaltalor.pipme.vo;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class PrinterOrgVO {

    private String printerId;
    private String department;
    private String costCenter;

}
