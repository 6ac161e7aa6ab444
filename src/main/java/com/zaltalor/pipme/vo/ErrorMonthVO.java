/*
 * Pairs a date string with a count; the setters return the object itself, so they can be chained.
 */
package com.zaltalor.pipme.vo;

import lombok.Data;
import lombok.experimental.Accessors;

//统计一个月的返回数据
@Data
@Accessors(chain = true)
public class ErrorMonthVO {
    private String occurDate;
    private Integer errorNum;
}
