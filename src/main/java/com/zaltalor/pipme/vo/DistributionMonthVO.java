/*
 * Lombok holder grouping CommonDistributeVO entries under one yearMonth string; chained setters
 * return this.
 */
package com.zaltalor.pipme.vo;

import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class DistributionMonthVO {
    private String yearMonth;
    private List<CommonDistributeVO> dataList;
}
