/*
 * Carries, per name and yearMonth, white, color, largeWhite and largeColor Long counts, with
 * volumeSum also held as a Long.
 */
package com.zaltalor.pipme.vo;

import lombok.Data;

@Data
public class VolumeOrgMonthVO {
    private String yearMonth;
    private String  name;
    private Long white;
    private Long color;
    private Long largeWhite;
    private Long largeColor;
    private Long volumeSum;


}
