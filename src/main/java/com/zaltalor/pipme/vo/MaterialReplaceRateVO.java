/*
 * Pairs one yearMonth string with a list of MaterialReplaceRate entries and a list of type names.
 * @Accessors(chain = true) makes the Lombok setters return this, so several setters can be
 * chained.
 */
package com.zaltalor.pipme.vo;

import com.zaltalor.pipme.service.bo.MaterialReplaceRate;
import lombok.Data;
import lombok.experimental.Accessors;

import java.util.List;

@Data
@Accessors(chain = true)
public class MaterialReplaceRateVO {
    private String yearMonth;
    private List<MaterialReplaceRate> dataList;
    private List<String> typeList;
}
