/*
 * Per-printer page counts by paper kind and their total. The Long fields stay null, not zero,
 * where the query gives no value.
 */
package com.zaltalor.pipme.vo;

import lombok.Data;

/**
 * 打印量分布行. org is "department/costCenter"; default names come as keys 80009/80010.
 */
@Data
public class VolumePageTypeVO {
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
