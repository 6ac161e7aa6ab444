/*
 * Holds a result list with its total and pages counts, alongside lists of string values for each
 * filter condition; Lombok's @Data generates the getters, setters, equals, hashCode and toString.
 */
package com.zaltalor.pipme.service.bo;

import java.util.List;

import lombok.Data;

@Data
public class PrinterMaterialCommonData {
    /**
     * The wildcard element type accepts a list of any record type, so readers must cast elements
     * themselves.
     */
    private List<?> records;
    private Long total;
    private Long pages;
    //条件列表
    private List<String> printerBrand;
    private List<String> printerModel;
    private List<String> printerSN;
    private List<String> printerNickName;
    private List<String> printerAddr;
    private List<String> department;
    private List<String> costCenter;
    private List<String> materialType;
}
