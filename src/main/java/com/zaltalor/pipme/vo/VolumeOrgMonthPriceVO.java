/*
 * Carries, per name and yearMonth, white, color, largeWhite and largeColor Long counts, with
 * volumeSum held as a Double rather than a Long.
 */
package com.zaltalor.pipme.vo;

import lombok.Data;

@Data
public class VolumeOrgMonthPriceVO {
    private String yearMonth;
    private String  name;
    private Long white;
    private Long color;
    private Long largeWhite;
    private Long largeColor;
    private Double volumeSum;


}
