/*
 * Pairs a year-month string and an alert material type name with a count; typeNum is an Integer,
 * so it stays null until set.
 */
package com.zaltalor.pipme.service.bo;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class MaterialNoticeDistribution {
    /**
     * 年月
     */
    private String yearMonth;
    /**
     * 预警耗材类型名称
     */
    private String typeName;
    /**
     * 预警耗材类型对应数量
     */
    private Integer typeNum;
}
