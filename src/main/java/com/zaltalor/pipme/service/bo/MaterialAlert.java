/*
 * Holds a printer ID with a material ID and name; the chained setters return this, so calls can be
 * strung together.
 */
package com.zaltalor.pipme.service.bo;

import com.zaltalor.pipme.annotation.IgnoreGeneralCsv;
import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class MaterialAlert {
    /**
     * 打印机唯一标识
     */
    private String printerId;

    /**
     * 耗材ID
     */
    @IgnoreGeneralCsv
    private int materialId;

    /**
     * 耗材名称
     */
    @IgnoreGeneralCsv
    private String materialName;
}
