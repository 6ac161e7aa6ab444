/*
 * For each year-month and material type, holds that type's count and a total count, both Integers
 * that stay null until set.
 */
package com.zaltalor.pipme.service.bo;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class MaterialReplaceDistribution {
    /**
     * 年月
     */
    private String yearMonth;
    /**
     * 耗材类型名称
     */
    private String typeName;
    /**
     * 耗材类型对应数量
     */
    private Integer typeNum;
    /**
     * 耗材总数量
     */
    private Integer totalNum;
}
