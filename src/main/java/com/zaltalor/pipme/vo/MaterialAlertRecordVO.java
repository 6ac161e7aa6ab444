/*
 * Holds one alert row as plain Strings (dates, printer identity and location, alert text), with
 * Lombok's @Data generating accessors, equals, hashCode and toString.
 */
package com.zaltalor.pipme.vo;

import lombok.Data;

@Data
public class MaterialAlertRecordVO {

    private String strHappendDate;

    private String printerBrand;

    private String printerModel;

    private String printerSN;

    private String printerNickName;

    private String printerIP;

    private String departmentName;

    private String costcenterName;

    private String alertString;

    private String strNoticeDate;
}
