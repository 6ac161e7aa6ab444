/*
 * Groups per-type rate entries under one year-month label, with chained setters.
 */
package com.zaltalor.pipme.vo;

import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 类型异常率
 */
@Data
@Accessors(chain = true)
public class CommonTypeRateVO {

    private String yearMonth;
    private List<CommonRateVO> dataList;

}
