/*
 * Lombok data holder pairing a period's summed print volume with a suggested volume and a ratio,
 * per brand, model, department and cost center.
 */
package com.zaltalor.pipme.vo;

import lombok.Data;

@Data
public class PrinterVolumeRateVO {
    private String yearMonth;
    private String brand;
    private String model;
    private String department;
    private String costCenter;
    private int suggestVolume;
    private int sumVolume;
    private float rate;
}
