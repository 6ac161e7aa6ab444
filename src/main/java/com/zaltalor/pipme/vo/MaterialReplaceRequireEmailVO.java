/*
 * Holds printer, department, cost-center, change-date and message fields, and Lombok's @Data
 * generates the accessors, equals, hashCode and toString.
 */
package com.zaltalor.pipme.vo;

import com.fasterxml.jackson.annotation.JsonFormat;
import lombok.Data;

import java.time.LocalDate;

@Data
public class MaterialReplaceRequireEmailVO {
    private String printerBrand;
    private String printerModel;
    private String printerSN;
    private String printerNickName;
    private String departmentName;
    private String costcenterName;
    /**
     * Jackson maps this date to and from a yyyy-MM-dd string, using GMT+8.
     */
    @JsonFormat(pattern="yyyy-MM-dd",timezone = "GMT+8")
    private LocalDate strChangedDate;
    private String strReplaceMessage;
}
