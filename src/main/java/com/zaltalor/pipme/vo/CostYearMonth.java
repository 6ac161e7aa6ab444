/*
 * Lombok holder grouping a list of CommonCostVO entries under one yearMonth string; setters return
 * this.
 */
package com.zaltalor.pipme.vo;

import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class CostYearMonth {
    private String yearMonth;
    private List<CommonCostVO> commonVolume;

}
