/*
 * Pairs a type name with its rate as text; setters return this for chaining.
 */
package com.zaltalor.pipme.service.bo;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class MaterialReplaceRate {
    private String typeName;
    private String occurRate;
}
