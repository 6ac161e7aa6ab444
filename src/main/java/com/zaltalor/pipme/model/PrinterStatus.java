/*
 * Holds one row of the printer status table: a printer UUID, a status value, and two parallel
 * triples of code, text and level, one for errors and one for alerts. The key is generated by the
 * database, and the remaining columns take their names from the fields, since only the key names
 * its column. The accessors accept any value, including null. equals, hashCode and toString all
 * walk the same nine fields in declaration order.
 */
package com.zaltalor.pipme.model;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

@TableName("tab_printer_status")
public class PrinterStatus {
    /**
     * The column is spelled nAutoID while the field is nAutoId, so the explicit value is what ties
     * them together; the id is null on a new instance until an insert fills it in.
     */
    @TableId(type = IdType.AUTO, value = "nAutoID")
    private Integer nAutoId;
    /**
     * No mapping annotation appears from here on: each column name is derived from the field's
     * Java name, so renaming a field changes the column it maps to.
     */
    private String strPrinterUUID;
    private Integer nStatus;
    /**
     * The code, text and level of each triple are stored separately, and nothing keeps them
     * consistent: setting nErrorCode does not change strErrorString or nErrorLevel, and the same
     * holds for the alert fields.
     */
    private Integer nErrorCode;
    private String strErrorString;
    private Integer nErrorLevel;
    private Integer nAlertCode;
    private String strAlertString;
    private Integer nAlertLevel;

    public Integer getNAutoId() {
        return nAutoId;
    }

    public String getStrPrinterUUID() {
        return strPrinterUUID;
    }

    public Integer getNStatus() {
        return nStatus;
    }

    public Integer getNErrorCode() {
        return nErrorCode;
    }

    public String getStrErrorString() {
        return strErrorString;
    }

    public Integer getNErrorLevel() {
        return nErrorLevel;
    }

    public Integer getNAlertCode() {
        return nAlertCode;
    }

    public String getStrAlertString() {
        return strAlertString;
    }

    public Integer getNAlertLevel() {
        return nAlertLevel;
    }

    public void setNAutoId(Integer nAutoId) {
        this.nAutoId = nAutoId;
    }

    public void setStrPrinterUUID(String strPrinterUUID) {
        this.strPrinterUUID = strPrinterUUID;
    }

    public void setNStatus(Integer nStatus) {
        this.nStatus = nStatus;
    }

    public void setNErrorCode(Integer nErrorCode) {
        this.nErrorCode = nErrorCode;
    }

    public void setStrErrorString(String strErrorString) {
        this.strErrorString = strErrorString;
    }

    public void setNErrorLevel(Integer nErrorLevel) {
        this.nErrorLevel = nErrorLevel;
    }

    public void setNAlertCode(Integer nAlertCode) {
        this.nAlertCode = nAlertCode;
    }

    public void setStrAlertString(String strAlertString) {
        this.strAlertString = strAlertString;
    }

    public void setNAlertLevel(Integer nAlertLevel) {
        this.nAlertLevel = nAlertLevel;
    }

    /**
     * All nine fields must match, the generated key included, so two snapshots with identical
     * status, error and alert values for the same printer are unequal when their nAutoId differs.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof PrinterStatus)) return false;
        final PrinterStatus other = (PrinterStatus) o;
        // Asks the other side's canEqual so that a subclass overriding it can decline equality in
        // both directions.
        if (!other.canEqual(this)) return false;
        final Object this$nAutoId = this.getNAutoId();
        final Object other$nAutoId = other.getNAutoId();
        // This per-field rule repeats below: null equals only null, otherwise Integer or String
        // equals decides, and the first mismatch returns false.
        if (this$nAutoId == null ? other$nAutoId != null : !this$nAutoId.equals(other$nAutoId)) return false;
        final Object this$strPrinterUUID = this.getStrPrinterUUID();
        final Object other$strPrinterUUID = other.getStrPrinterUUID();
        if (this$strPrinterUUID == null ? other$strPrinterUUID != null : !this$strPrinterUUID.equals(other$strPrinterUUID))
            return false;
        final Object this$nStatus = this.getNStatus();
        final Object other$nStatus = other.getNStatus();
        if (this$nStatus == null ? other$nStatus != null : !this$nStatus.equals(other$nStatus)) return false;
        final Object this$nErrorCode = this.getNErrorCode();
        final Object other$nErrorCode = other.getNErrorCode();
        if (this$nErrorCode == null ? other$nErrorCode != null : !this$nErrorCode.equals(other$nErrorCode))
            return false;
        final Object this$strErrorString = this.getStrErrorString();
        final Object other$strErrorString = other.getStrErrorString();
        if (this$strErrorString == null ? other$strErrorString != null : !this$strErrorString.equals(other$strErrorString))
            return false;
        final Object this$nErrorLevel = this.getNErrorLevel();
        final Object other$nErrorLevel = other.getNErrorLevel();
        if (this$nErrorLevel == null ? other$nErrorLevel != null : !this$nErrorLevel.equals(other$nErrorLevel))
            return false;
        final Object this$nAlertCode = this.getNAlertCode();
        final Object other$nAlertCode = other.getNAlertCode();
        if (this$nAlertCode == null ? other$nAlertCode != null : !this$nAlertCode.equals(other$nAlertCode))
            return false;
        final Object this$strAlertString = this.getStrAlertString();
        final Object other$strAlertString = other.getStrAlertString();
        if (this$strAlertString == null ? other$strAlertString != null : !this$strAlertString.equals(other$strAlertString))
            return false;
        final Object this$nAlertLevel = this.getNAlertLevel();
        final Object other$nAlertLevel = other.getNAlertLevel();
        if (this$nAlertLevel == null ? other$nAlertLevel != null : !this$nAlertLevel.equals(other$nAlertLevel))
            return false;
        return true;
    }

    /**
     * A subclass with extra state should override this so it never compares equal to a plain
     * PrinterStatus.
     */
    protected boolean canEqual(Object other) {
        return other instanceof PrinterStatus;
    }

    /**
     * Consistent with equals because it reads exactly the same nine fields. Changing any of them
     * through a setter changes the hash, so do not modify an instance used as a key in a
     * hash-based collection.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $nAutoId = this.getNAutoId();
        // The running total starts at 1; for each field it becomes total*59 plus the field's hash,
        // or 43 if null. Example: an nAutoId of 5 gives 1*59+5 = 64, since an Integer hashes to
        // its value, and then a null UUID gives 64*59+43 = 3819.
        result = result * PRIME + ($nAutoId == null ? 43 : $nAutoId.hashCode());
        final Object $strPrinterUUID = this.getStrPrinterUUID();
        result = result * PRIME + ($strPrinterUUID == null ? 43 : $strPrinterUUID.hashCode());
        final Object $nStatus = this.getNStatus();
        result = result * PRIME + ($nStatus == null ? 43 : $nStatus.hashCode());
        final Object $nErrorCode = this.getNErrorCode();
        result = result * PRIME + ($nErrorCode == null ? 43 : $nErrorCode.hashCode());
        final Object $strErrorString = this.getStrErrorString();
        result = result * PRIME + ($strErrorString == null ? 43 : $strErrorString.hashCode());
        final Object $nErrorLevel = this.getNErrorLevel();
        result = result * PRIME + ($nErrorLevel == null ? 43 : $nErrorLevel.hashCode());
        final Object $nAlertCode = this.getNAlertCode();
        result = result * PRIME + ($nAlertCode == null ? 43 : $nAlertCode.hashCode());
        final Object $strAlertString = this.getStrAlertString();
        result = result * PRIME + ($strAlertString == null ? 43 : $strAlertString.hashCode());
        final Object $nAlertLevel = this.getNAlertLevel();
        result = result * PRIME + ($nAlertLevel == null ? 43 : $nAlertLevel.hashCode());
        return result;
    }

    /**
     * Prints all nine fields in order, including the error and alert text verbatim, with null
     * fields shown as null.
     */
    public String toString() {
        return "PrinterStatus(nAutoId=" + this.getNAutoId() + ", strPrinterUUID=" + this.getStrPrinterUUID() + ", nStatus=" + this.getNStatus() + ", nErrorCode=" + this.getNErrorCode() + ", strErrorString=" + this.getStrErrorString() + ", nErrorLevel=" + this.getNErrorLevel() + ", nAlertCode=" + this.getNAlertCode() + ", strAlertString=" + this.getStrAlertString() + ", nAlertLevel=" + this.getNAlertLevel() + ")";
    }
}
