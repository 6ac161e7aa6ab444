/*
 * Pairs a date with its notice count; chained setters return the object.
 */
package com.zaltalor.pipme.vo;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 按月份聚合的通知数量VO
 */
@Accessors(chain = true)
@Data
public class MaterialMonthVO {

    private String occurDate;

    private Integer noticeNum;
}
