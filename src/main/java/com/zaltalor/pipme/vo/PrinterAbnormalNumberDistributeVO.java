/*
 * Holds one month's abnormal counts: a year-month label with error, consumable and sum counts, all
 * null until set. Lombok equals, hashCode and toString cover all four fields.
 */
package com.zaltalor.pipme.vo;

import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode
@ToString
public class PrinterAbnormalNumberDistributeVO {

    /**
     * Free-form label; nothing here parses or checks its format.
     */
    private String yearMonth;
    private Integer errorNum;
    private Integer consumeNum;
    /**
     * Stored as given; this class never computes it from errorNum and consumeNum.
     */
    private Integer sumNum;

    public PrinterAbnormalNumberDistributeVO() {
    }

    public String getYearMonth() {
        return yearMonth;
    }

    public Integer getErrorNum() {
        return errorNum;
    }

    public Integer getConsumeNum() {
        return consumeNum;
    }

    public Integer getSumNum() {
        return sumNum;
    }

    /**
     * Each setter returns this, so an instance can be filled in one chain, for example new
     * PrinterAbnormalNumberDistributeVO().setYearMonth(m).setErrorNum(3).setConsumeNum(2).
     */
    public PrinterAbnormalNumberDistributeVO setYearMonth(String yearMonth) {
        this.yearMonth = yearMonth;
        return this;
    }

    public PrinterAbnormalNumberDistributeVO setErrorNum(Integer errorNum) {
        this.errorNum = errorNum;
        return this;
    }

    public PrinterAbnormalNumberDistributeVO setConsumeNum(Integer consumeNum) {
        this.consumeNum = consumeNum;
        return this;
    }

    public PrinterAbnormalNumberDistributeVO setSumNum(Integer sumNum) {
        this.sumNum = sumNum;
        return this;
    }
}
