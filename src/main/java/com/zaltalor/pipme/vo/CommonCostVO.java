/*
 * Pairs a cost type label with a Double value; setters chain.
 */
package com.zaltalor.pipme.vo;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class CommonCostVO {

    private String commonType;
    private Double commonValue;

}
