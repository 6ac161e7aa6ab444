/*
 * Lombok @Data holder wrapping one String field, strArr.
 */
package com.zaltalor.pipme.vo;

import lombok.Data;

@Data
public class DelReportsVO {
    private String strArr;
}
