/*
 * Lombok data holder for a printer management report row: identity, address, department, cost
 * center and status, all strings.
 */
package com.zaltalor.pipme.vo;

import lombok.Data;

@Data
public class ReportPrinterManageVO {
    private String strPrinterBrand;
    private String strPrinterModel;
    private String strPrinterSN;
    private String strPrinterNickName;
    private String strPrinterAddr;
    private String department;
    private String costCenter;
    private String status;
}
