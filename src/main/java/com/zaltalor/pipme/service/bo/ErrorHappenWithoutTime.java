/*
 * Holds an error count for each type name, with no date attached.
 */
package com.zaltalor.pipme.service.bo;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class ErrorHappenWithoutTime {
    private String typeName;
    private Integer typeNum;
}
