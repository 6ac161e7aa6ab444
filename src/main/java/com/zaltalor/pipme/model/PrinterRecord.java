/*
 * Holds one row of the printer record table: four Integer counts and a year-month string, keyed by
 * a database-generated id. Setters return this, so a row can be built in one chained expression,
 * and equals, hashCode and toString cover all six fields.
 */
package com.zaltalor.pipme.model;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

@TableName("tab_record_printer")
public class PrinterRecord {
    /**
     * Only the key names its column. The other fields have no TableField annotation, so their
     * columns are derived from the field names, and renaming a field changes the column it maps
     * to.
     */
    @TableId(type = IdType.AUTO, value = "nAutoId")
    private Integer autoId;
    private Integer errorNum;
    private Integer consumeNum;
    private Integer activeNum;
    private Integer allNum;
    /**
     * Kept as free text: nothing here checks its format, and equals compares it character by
     * character, so two spellings of the same month make different records.
     */
    private String yearMonth;

    public Integer getAutoId() {
        return autoId;
    }

    public Integer getErrorNum() {
        return errorNum;
    }

    public Integer getConsumeNum() {
        return consumeNum;
    }

    public Integer getActiveNum() {
        return activeNum;
    }

    public Integer getAllNum() {
        return allNum;
    }

    public String getYearMonth() {
        return yearMonth;
    }

    /**
     * Each setter returns this instead of void, so calls chain, e.g. new
     * PrinterRecord().setYearMonth(ym).setAllNum(n).
     */
    public PrinterRecord setAutoId(Integer autoId) {
        this.autoId = autoId;
        return this;
    }

    public PrinterRecord setErrorNum(Integer errorNum) {
        this.errorNum = errorNum;
        return this;
    }

    public PrinterRecord setConsumeNum(Integer consumeNum) {
        this.consumeNum = consumeNum;
        return this;
    }

    public PrinterRecord setActiveNum(Integer activeNum) {
        this.activeNum = activeNum;
        return this;
    }

    public PrinterRecord setAllNum(Integer allNum) {
        this.allNum = allNum;
        return this;
    }

    public PrinterRecord setYearMonth(String yearMonth) {
        this.yearMonth = yearMonth;
        return this;
    }

    /**
     * All six fields must match, autoId included, with nulls equal only to nulls, so two rows with
     * the same counts for the same month but different keys are not equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof PrinterRecord)) return false;
        final PrinterRecord other = (PrinterRecord) o;
        // Consults the other side's canEqual so that a subclass overriding it can decline equality
        // symmetrically.
        if (!other.canEqual(this)) return false;
        final Object this$autoId = this.getAutoId();
        final Object other$autoId = other.getAutoId();
        if (this$autoId == null ? other$autoId != null : !this$autoId.equals(other$autoId)) return false;
        final Object this$errorNum = this.getErrorNum();
        final Object other$errorNum = other.getErrorNum();
        if (this$errorNum == null ? other$errorNum != null : !this$errorNum.equals(other$errorNum)) return false;
        final Object this$consumeNum = this.getConsumeNum();
        final Object other$consumeNum = other.getConsumeNum();
        if (this$consumeNum == null ? other$consumeNum != null : !this$consumeNum.equals(other$consumeNum))
            return false;
        final Object this$activeNum = this.getActiveNum();
        final Object other$activeNum = other.getActiveNum();
        if (this$activeNum == null ? other$activeNum != null : !this$activeNum.equals(other$activeNum)) return false;
        final Object this$allNum = this.getAllNum();
        final Object other$allNum = other.getAllNum();
        if (this$allNum == null ? other$allNum != null : !this$allNum.equals(other$allNum)) return false;
        final Object this$yearMonth = this.getYearMonth();
        final Object other$yearMonth = other.getYearMonth();
        if (this$yearMonth == null ? other$yearMonth != null : !this$yearMonth.equals(other$yearMonth)) return false;
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof PrinterRecord;
    }

    /**
     * Hashes the six fields: start at 1, then for each field multiply by 59 and add its hash, or
     * 43 for null. With every field null, the total is 102, 6061 and then 357642 after the first
     * three steps.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $autoId = this.getAutoId();
        result = result * PRIME + ($autoId == null ? 43 : $autoId.hashCode());
        final Object $errorNum = this.getErrorNum();
        result = result * PRIME + ($errorNum == null ? 43 : $errorNum.hashCode());
        final Object $consumeNum = this.getConsumeNum();
        result = result * PRIME + ($consumeNum == null ? 43 : $consumeNum.hashCode());
        final Object $activeNum = this.getActiveNum();
        result = result * PRIME + ($activeNum == null ? 43 : $activeNum.hashCode());
        final Object $allNum = this.getAllNum();
        result = result * PRIME + ($allNum == null ? 43 : $allNum.hashCode());
        final Object $yearMonth = this.getYearMonth();
        result = result * PRIME + ($yearMonth == null ? 43 : $yearMonth.hashCode());
        return result;
    }

    /**
     * Prints all six fields in declaration order; nulls appear as null.
     */
    public String toString() {
        return "PrinterRecord(autoId=" + this.getAutoId() + ", errorNum=" + this.getErrorNum() + ", consumeNum=" + this.getConsumeNum() + ", activeNum=" + this.getActiveNum() + ", allNum=" + this.getAllNum() + ", yearMonth=" + this.getYearMonth() + ")";
    }
}
