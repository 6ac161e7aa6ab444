/*
 * Same fields as VolumePageTypeVO plus a leading date, which ConvertListUtil emits as the first
 * cell of each row.
 */
package com.zaltalor.pipme.vo;

import lombok.Data;

/**
 * CSV row of the volume distribution report; field order is the column order of
 * CSVHeader.REPORT_VOLUME_DISTRIBUTE.
 */
@Data
public class VolumePageTypeReportVO {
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
    private Long volumeSum;
}
