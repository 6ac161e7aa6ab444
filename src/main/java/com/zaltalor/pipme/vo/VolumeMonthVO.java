/*
 * Pairs a yearMonth string with an Integer volume for that month.
 */
package com.zaltalor.pipme.vo;

import lombok.Data;

@Data
public class VolumeMonthVO {
    private String yearMonth;
    private Integer volume;

}
