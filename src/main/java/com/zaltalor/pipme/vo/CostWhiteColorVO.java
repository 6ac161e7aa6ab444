/*
 * Lombok holder of white, color and volume Double values for one yearMonth string; setters return
 * this.
 */
package com.zaltalor.pipme.vo;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class CostWhiteColorVO {
    private String yearMonth;
    private Double white;
    private Double color;
    private Double volume;
}
