/*
 * Groups volumeSum, colorVolume and average, maximum and minimum monthly volume as nullable Long
 * values with Lombok accessors.
 */
package com.zaltalor.pipme.vo;

import lombok.Data;

@Data
public class VolumeComprehensiveVO  {
    private Long volumeSum;
    private Long colorVolume;
    private Long avgMonthVolume;
    private Long maxMonthVolume;
    private Long minMonthVolume;
}
