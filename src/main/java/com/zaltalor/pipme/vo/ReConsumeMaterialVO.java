/*
 * Lombok data holder for one printer consumable-material event, carrying device, department, cost
 * center, notice state and times as strings.
 */
package com.zaltalor.pipme.vo;

import com.zaltalor.pipme.annotation.IgnoreGeneralCsv;
import lombok.Data;

@Data
public class ReConsumeMaterialVO {
    private String occuredTime;
    private String printerBrand;
    private String printerModel;
    private String printerSerialNumber;
    private String printerNickName;
    private String printerInterAddress;
    private String departmentName;
    private String costCenterName;
    /**
     * Boxed Integer, so rest may be null when unset.
     */
    @IgnoreGeneralCsv
    private Integer rest;
    private String materialMessage;
    private String isNoticed;
    private String materialType;
    private String noticedTime;
}
