/*
 * Shared shape for the brand, model and nickname option lists. The fields not asked for stay null.
 */
package com.zaltalor.pipme.vo;

import lombok.Data;

/**
 * One of brand, model or nickName is filled, depending on the list asked for.
 */
@Data
public class PrinterTypeInfoVO {
    private String brand;
    private String model;
    private String nickName;
}
