/*
 * Pairs an error type name with its occurrence rate, which is stored as text.
 */
package com.zaltalor.pipme.service.bo;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class ErrorHappenRate {
    private String typeName;
    private String occurRate;
}
