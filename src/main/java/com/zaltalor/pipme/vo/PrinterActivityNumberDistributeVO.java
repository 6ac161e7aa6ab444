/*
 * Holds one month's activity figures: a year-month label, active and total counts, and a rate, all
 * null until set. Lombok equals, hashCode and toString cover all four fields.
 */
package com.zaltalor.pipme.vo;

import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode
@ToString
public class PrinterActivityNumberDistributeVO {

    private String yearMonth;
    private Integer activeNum;
    private Integer allNum;
    /**
     * Stored as passed; nothing here derives it from activeNum and allNum, so no division happens
     * in this class even when allNum is zero.
     */
    private Double activeRate;

    public PrinterActivityNumberDistributeVO() {
    }

    public String getYearMonth() {
        return yearMonth;
    }

    public Integer getActiveNum() {
        return activeNum;
    }

    public Integer getAllNum() {
        return allNum;
    }

    public Double getActiveRate() {
        return activeRate;
    }

    /**
     * Setters return this so calls chain, for example new
     * PrinterActivityNumberDistributeVO().setYearMonth(m).setActiveNum(8).setAllNum(10).
     */
    public PrinterActivityNumberDistributeVO setYearMonth(String yearMonth) {
        this.yearMonth = yearMonth;
        return this;
    }

    public PrinterActivityNumberDistributeVO setActiveNum(Integer activeNum) {
        this.activeNum = activeNum;
        return this;
    }

    public PrinterActivityNumberDistributeVO setAllNum(Integer allNum) {
        this.allNum = allNum;
        return this;
    }

    public PrinterActivityNumberDistributeVO setActiveRate(Double activeRate) {
        this.activeRate = activeRate;
        return this;
    }
}
