/*
 * One saved requirement list as shown and exported. orderNameEn is skipped by ConvertListUtil
 * because of @IgnoreGeneralCsv, so the export keeps exactly three columns.
 */
package com.zaltalor.pipme.vo;

import com.zaltalor.pipme.annotation.IgnoreGeneralCsv;

import lombok.Data;

/**
 * 需求清单记录. Field order is the column order of CSVHeader.REPORT_MATERIAL_REQUIRE_RECORD
 * (date, number, title).
 */
@Data
public class RequireMentRecordVO {
    /**
     * yyyy-MM-dd HH:mm
     */
    private String orderDate;
    private String orderSn;
    /**
     * Stored as translation key 50073
     */
    private String orderName;
    @IgnoreGeneralCsv
    private String orderNameEn;
}
