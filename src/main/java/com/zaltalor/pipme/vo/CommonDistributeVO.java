/*
 * Holds a type name and its count, with setters returning the object for chaining.
 */
package com.zaltalor.pipme.vo;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 类型分布
 */
@Data
@Accessors(chain = true)
public class CommonDistributeVO {

    private String typeName;
    private Integer typeNum;

}
