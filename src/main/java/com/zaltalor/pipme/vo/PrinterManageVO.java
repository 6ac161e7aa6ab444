/*
 * Lombok-generated bean of string fields describing one managed printer; every value, including
 * the scan date and status, is carried as plain text.
 */
package com.zaltalor.pipme.vo;

import lombok.Data;

@Data
public class PrinterManageVO {

   private String strUUID;
   private String strPrinterBrand;
   private String strPrinterModel;
   private String strPrinterSN;
   private String fwVersion;
   private String strPrinterNickName;
   private String strPrinterAddr;
   private String department;
   private String costCenter;
   private String scanDate;
   private String status;
   private String connectType;

}
