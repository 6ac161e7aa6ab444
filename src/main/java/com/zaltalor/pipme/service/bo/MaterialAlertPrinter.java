/*
 * Carries the same fields as MaterialAlert plus an int remaining amount, with chained setters; the
 * two classes are unrelated types, so neither converts to the other.
 */
package com.zaltalor.pipme.service.bo;

import com.zaltalor.pipme.annotation.IgnoreGeneralCsv;
import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class MaterialAlertPrinter {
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

    /**
     * 剩余量
     */
    @IgnoreGeneralCsv
    private int rest;
}
