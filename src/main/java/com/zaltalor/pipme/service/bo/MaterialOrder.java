package com.zaltalor.pipme.service.bo;

import lombok.Data;

/**
 * 耗材需求项: one consumable that needs ordering (brand+model+materialType identify it).
 */
@Data
public class MaterialOrder {
    /**
     * 品牌
     */
    private String brand;
    /**
     * 机器型号
     */
    private String model;
    /**
     * 耗材类型
     */
    private String materialType;
    /**
     * 耗材型号
     */
    private String materialModel;
    /**
     * 备注
     */
    private String comment;
}
