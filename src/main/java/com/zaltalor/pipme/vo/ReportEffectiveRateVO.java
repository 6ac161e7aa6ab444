/*
 * Lombok data holder for one printer's monthly report row: identity, owner, recommended and summed
 * volumes, and a rate.
 */
package com.zaltalor.pipme.vo;

import lombok.Data;

@Data
public class ReportEffectiveRateVO {
    private String yearMonth;
    private String brand;
    private String model;
    private String sn;
    private String nickName;
    private String ip;
    private String department;
    private String costCenter;
    private long commendVolume;
    private long sumVolume;
    private float rate;
}
