/*
 * Holds a type name with its occurrence rate kept as a String.
 */
package com.zaltalor.pipme.vo;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 异常率
 */
@Data
@Accessors(chain = true)
public class CommonRateVO {
    private String typeName;
    private String occurRate;
}
