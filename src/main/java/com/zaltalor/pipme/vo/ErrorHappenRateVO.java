/*
 * Pairs a yearMonth string with a list of ErrorHappenRate entries and a list of strings; its
 * setters also return the object for chaining.
 */
package com.zaltalor.pipme.vo;

import com.zaltalor.pipme.service.bo.ErrorHappenRate;

import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class ErrorHappenRateVO {
    private String yearMonth;
    private List<ErrorHappenRate> dataList;
    private List<String> typeList;
}
