/*
 * Holds the error count for one type name on one occurrence date; its setters can be chained.
 */
package com.zaltalor.pipme.service.bo;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class ErrorHappenDistribution {
    private String occurDate;
    private String typeName;
    private Integer errorNum;
}
