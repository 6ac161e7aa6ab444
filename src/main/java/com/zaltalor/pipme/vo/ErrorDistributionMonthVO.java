/*
 * Pairs a yearMonth string with a list of ErrorHappenWithoutTime entries and a list of strings;
 * the chained setters return the object itself.
 */
package com.zaltalor.pipme.vo;

import com.zaltalor.pipme.service.bo.ErrorHappenWithoutTime;

import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class ErrorDistributionMonthVO {
    private String yearMonth;
    private List<ErrorHappenWithoutTime> dataList;
    private List<String> typeList;
}
