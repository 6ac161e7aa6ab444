/*
 * Carries one printer's material-replacement record as plain strings, with Lombok supplying
 * accessors, equality and toString.
 */
package com.zaltalor.pipme.service.bo;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class MaterialReplaceHandle {
    private String printerBrand;
    private String printerModel;
    private String printerSN ;
    private String printerNickName ;
    private String printerIP ;
    private String departmentName ;
    private String costcenterName;
    private String strReplaceMessage ;
    private String materialType ;
    private String noticed;
    private String strNoticeDate ;
}
