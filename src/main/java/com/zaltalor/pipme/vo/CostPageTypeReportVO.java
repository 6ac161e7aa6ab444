/*
 * Same fields as CostPageTypeVO plus a leading date, which ConvertListUtil emits as the first
 * cell. A field added here adds a column.
 */
package com.zaltalor.pipme.vo;

import lombok.Data;

/**
 * CSV row of the cost distribution report; field order is the column order of its headers
 * (50036, 50000, 50001, 50002, 50078, 50011, 50027-50030, 50033).
 */
@Data
public class CostPageTypeReportVO {
    private String date;
    private String brand;
    private String model;
    private String sn;
    private String nickname;
    private String org;
    private Long white;
    private Long color;
    private Long largeWhite;
    private Long largeColor;
    private Double costSum;
}
