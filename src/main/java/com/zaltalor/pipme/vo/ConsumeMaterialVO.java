/*
 * Plain data holder for one consumable-material record linked to a printer, department and cost
 * center; Lombok @Data generates its accessors, equals, hashCode and toString.
 */
package com.zaltalor.pipme.vo;

import lombok.Data;

@Data
public class ConsumeMaterialVO {
    private String occuredTime;
    private String printerBrand;
    private String printerModel;
    private String printerSerialNumber;
    private String printerNickName;
    private String printerInterAddress;
    private String departmentName;
    private String costCenterName;
    private String materialType;
    private String materialMessage;
    /**
     * Kept as a String, not a boolean.
     */
    private String isNoticed;
    private String noticedTime;
}
