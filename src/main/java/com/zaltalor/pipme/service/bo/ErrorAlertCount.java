/*
 * Holds a total count under a count type label, using Lombok accessors.
 */
package com.zaltalor.pipme.service.bo;

import lombok.Data;

@Data
public class ErrorAlertCount {
    private String countType;
    private Integer totalNum;
}
