/*
 * Printer consumable procurement data; Bean Validation rejects a blank brand, model or material
 * type.
 */
package com.zaltalor.pipme.vo;

import lombok.Data;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

@Data
public class MaterialProcurementVO {
    @NotBlank
    private String brand;
    @NotBlank
    private String model;
    @NotBlank
    private String materialType;
    private String materialModel;
    private String comment;
    /**
     * Only null is rejected here, so zero or negative amounts still pass validation.
     */
    @NotNull
    private Integer amount;
    private Boolean editeFlag;
}
