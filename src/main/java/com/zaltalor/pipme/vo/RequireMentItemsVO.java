/*
 * Holds one requirement line item; Lombok @Data supplies accessors, and Bean Validation rejects a
 * blank printerBrand, printerModel or materialType, while materialModel has no constraint.
 */
package com.zaltalor.pipme.vo;

import com.zaltalor.pipme.annotation.IgnoreGeneralCsv;
import lombok.Data;

import javax.validation.constraints.Max;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

@Data
public class RequireMentItemsVO {
    @IgnoreGeneralCsv
    private Integer id;
    @NotBlank
    private String printerBrand;
    @NotBlank
    private String printerModel;
    @NotBlank
    private String materialType;
    private String materialModel;
    @NotNull(message = "数量不能为空")
    @Min(value = 0,message = "最小数量为0")
    @Max(value = 2000,message = "最大数量为2000")
    private Integer amount;
}
