/*
 * Holds the same eleven string fields as MaterialReplaceHandle, with Lombok generating accessors,
 * equality and toString.
 */
package com.zaltalor.pipme.service.bo;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class MaterialReplaceShare {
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
