/*
 * Holds one type's count and a total count for a single year-month, with chainable setters.
 */
package com.zaltalor.pipme.service.bo;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class ErrorHappenRateDistribution {
    private String yearMonth;
    private String typeName;
    private Integer typeNum;
    private Integer totalNum;
}
