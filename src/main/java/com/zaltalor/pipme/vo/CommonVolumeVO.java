/*
 * Pairs a type label with an Integer value; setters chain.
 */
package com.zaltalor.pipme.vo;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class CommonVolumeVO {
    private String commonType;
    private Integer commonValue;

}
