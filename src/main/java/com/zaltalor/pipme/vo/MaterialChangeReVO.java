/*
 * Holds one material change row as plain Strings: when it happened, which printer and where it
 * sits, and the material's type and message; Lombok's @Data generates accessors, equals, hashCode
 * and toString.
 */
package com.zaltalor.pipme.vo;

import com.zaltalor.pipme.annotation.IgnoreGeneralCsv;
import lombok.Data;

@Data
public class MaterialChangeReVO {

    private String changeTime;

    private String printerBrand;

    private String printerModel;

    private String printerSerialNumber;

    private String printerNickName;

    private String printerInterAddress;

    private String departmentName;

    private String costCenterName;

    private String materialType;

    private String materialMessage;

    @IgnoreGeneralCsv
    private String materialSN;

    @IgnoreGeneralCsv
    private String materialModel;

    @IgnoreGeneralCsv
    private String materialRest;

    @IgnoreGeneralCsv
    private String materialNewSN;

    @IgnoreGeneralCsv
    private String materialNewModel;

    @IgnoreGeneralCsv
    private String materialNewRest;

}
