/*
 * Holds one material replacement notice as String fields: the ten fields of
 * MaterialReplaceNoticeVO plus seven material fields. Lombok @Data generates getters, setters,
 * equals, hashCode and toString.
 */
package com.zaltalor.pipme.vo;

import com.zaltalor.pipme.annotation.IgnoreGeneralCsv;
import lombok.Data;

@Data
public class MaterialReplaceNoticeReVO {
    private String strChangedDate;
    private String printerBrand;
    private String printerModel;
    private String printerSN;
    private String printerNickName;
    private String printerIP;
    private String departmentName;
    private String costcenterName;
    @IgnoreGeneralCsv
    private String materialSN;
    @IgnoreGeneralCsv
    private String materialNewSN;
    @IgnoreGeneralCsv
    private String materialRest;
    @IgnoreGeneralCsv
    private String materialNewRest;
    @IgnoreGeneralCsv
    private String materialModel;
    @IgnoreGeneralCsv
    private String materialNewModel;
    private String materialType;
    private String strReplaceMessage;
    private String strNoticeDate;
}
