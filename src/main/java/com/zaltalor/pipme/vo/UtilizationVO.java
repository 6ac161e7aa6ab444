/*
 * Holds one yearMonth with its monthVolume, suggestVolume and utilization as nullable Doubles.
 */
package com.zaltalor.pipme.vo;

import lombok.Data;

@Data
public class UtilizationVO {
    private String yearMonth;
    private Double  monthVolume;
    private Double  suggestVolume;
    private Double utilization;
}
