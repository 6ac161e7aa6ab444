/*
 * Holds one printer error and its repair timeline; Lombok's @Data generates the accessors, equals,
 * hashCode and toString from these fields.
 */
package com.zaltalor.pipme.vo;

import java.sql.Date;
import lombok.Data;

@Data
public class ErrorRepairVO {
    private String printerID;
    private String printerBrand;
    private String printerModel;
    private String printerSN;
    private String printerIP;
    private String printerNickName;
    private String costcenterName;
    private String departmentName;
    /**
     * These are java.sql.Date values, whose toString prints only year, month and day.
     */
    private Date occurTime;
    private Date restoreTime;
    private String errorString;
    private String alertString;
    private Date repairReportTime;
    /**
     * Boxed Integer rather than int, so these can hold null when no value was set.
     */
    private Integer needTime;
    private Integer noticed;
    private Date strHappendDate;
    private Date strNoticeDate;
}
