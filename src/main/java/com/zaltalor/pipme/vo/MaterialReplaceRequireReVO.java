/*
 * Holds one replacement-requirement row, adding printer IP, material id and type, and notice
 * status and date, with dates kept as strings, and Lombok's @Data generates the accessors.
 */
package com.zaltalor.pipme.vo;

import com.zaltalor.pipme.annotation.IgnoreGeneralCsv;
import lombok.Data;

@Data
public class MaterialReplaceRequireReVO {
    private String strUUID;
    /**
     * This is the only field in this class marked IgnoreGeneralCsv.
     */
    @IgnoreGeneralCsv
    private String materialId;
    private String strHappendDate;
    private String printerBrand;
    private String printerModel;
    private String printerSN;
    private String printerNickName;
    private String printerIP;
    private String departmentName;
    private String costcenterName;
    private String strReplaceMessage;
    private String materialType;
    private String noticed;
    private String strNoticeDate;
}
