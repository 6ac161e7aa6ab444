/*
 * Holds a material replacement notice as ten String fields, the same set as
 * MaterialReplaceNoticeReVO without its material fields; Lombok @Data generates the accessors.
 */
package com.zaltalor.pipme.vo;

import lombok.Data;

@Data
public class MaterialReplaceNoticeVO {
    private String strChangedDate;
    private String printerBrand;
    private String printerModel;
    private String printerSN;
    private String printerNickName;
    private String printerIP;
    private String departmentName;
    private String costcenterName;
    private String strReplaceMessage;
    private String strNoticeDate;
}
