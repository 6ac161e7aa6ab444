/*
 * Holds one month's active and inactive printer counts; the getters and setters are hand-written,
 * and each setter returns this.
 */
package com.zaltalor.pipme.vo;

import lombok.Data;

@Data
public class AlivePrinterVO {

    private Integer active;
    private Integer inactive;
    private String yearMonth;

    public Integer getActive() {
        return active;
    }

    public Integer getInactive() {
        return inactive;
    }

    public String getYearMonth() {
        return yearMonth;
    }

    public AlivePrinterVO setActive(Integer active) {
        this.active = active;
        return this;
    }

    public AlivePrinterVO setInactive(Integer inactive) {
        this.inactive = inactive;
        return this;
    }

    public AlivePrinterVO setYearMonth(String yearMonth) {
        this.yearMonth = yearMonth;
        return this;
    }
}
