/*
 * Holds one row of the material replacement table as a plain mutable bean, which MyBatis-Plus
 * reads and writes through the column name given on each field. Each row stores a printer UUID, a
 * material ID and name, a model, serial number and rest value, a second model, serial number and
 * rest value whose names carry "New", and a timestamp. The accessors do no checking, so any field
 * may be null. equals, hashCode and toString all read through the getters over the same eleven
 * fields in the same order.
 */
package com.zaltalor.pipme.model;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.zaltalor.pipme.annotation.IgnoreGeneralCsv;

import java.time.LocalDateTime;

/**
 * MyBatis-Plus maps the class to the table named in this annotation, so renaming the class leaves
 * the table unchanged, while editing the string points every query at a different table.
 */
@TableName("tab_material_replace")
public class PrinterMaterialReplace {
    /**
     * The key column is called strUUID but holds an Integer that the database generates
     * (IdType.AUTO). It stays null on a new object until an insert writes the generated value
     * back, so set it only when addressing an existing row.
     */
    @TableId(value = "strUUID", type = IdType.AUTO)
    private Integer strUUID;

    @TableField(value = "strPrinterUUID")
    private String strPrinterUUID;

    /**
     * The Java name and the column name (nMaterialID) differ, so the annotation value, not the
     * field name, decides the column; keep it when renaming the field or its accessors.
     */
    @TableField(value = "nMaterialID")
    private Integer strMaterialID;

    @TableField(value = "strMaterialName")
    private String strMaterialName;

    @TableField(value = "strMaterialModel")
    private String strMaterialModel;

    @TableField(value = "strMaterialSN")
    private String strMaterialSN;

    /**
     * Of the eleven fields, only this one carries IgnoreGeneralCsv; newMaterialRest, its
     * counterpart among the "New" fields, has no such marker.
     */
    @TableField(value = "nMaterialRest")
    @IgnoreGeneralCsv
    private Integer  materialRest;

    @TableField(value = "strNewMaterialModel")
    private String strNewMaterialModel;

    @TableField(value = "strNewMaterialSN")
    private String strNewMaterialSN;

    @TableField(value = "nNewMaterialRest")
    private Integer newMaterialRest;

    /**
     * Stored in the nReplaceHappenedTime column as a LocalDateTime, which carries no zone or
     * offset, so the value is whatever local time the writer supplied; equals compares it exactly,
     * down to the nanosecond part.
     */
    @TableField(value = "nReplaceHappenedTime")
    private LocalDateTime happenedTime;

    public Integer getStrUUID() {
        return strUUID;
    }

    public String getStrPrinterUUID() {
        return strPrinterUUID;
    }

    public Integer getStrMaterialID() {
        return strMaterialID;
    }

    public String getStrMaterialName() {
        return strMaterialName;
    }

    public String getStrMaterialModel() {
        return strMaterialModel;
    }

    public String getStrMaterialSN() {
        return strMaterialSN;
    }

    public Integer getMaterialRest() {
        return materialRest;
    }

    public String getStrNewMaterialModel() {
        return strNewMaterialModel;
    }

    public String getStrNewMaterialSN() {
        return strNewMaterialSN;
    }

    public Integer getNewMaterialRest() {
        return newMaterialRest;
    }

    public LocalDateTime getHappenedTime() {
        return happenedTime;
    }

    public void setStrUUID(Integer strUUID) {
        this.strUUID = strUUID;
    }

    public void setStrPrinterUUID(String strPrinterUUID) {
        this.strPrinterUUID = strPrinterUUID;
    }

    public void setStrMaterialID(Integer strMaterialID) {
        this.strMaterialID = strMaterialID;
    }

    public void setStrMaterialName(String strMaterialName) {
        this.strMaterialName = strMaterialName;
    }

    public void setStrMaterialModel(String strMaterialModel) {
        this.strMaterialModel = strMaterialModel;
    }

    public void setStrMaterialSN(String strMaterialSN) {
        this.strMaterialSN = strMaterialSN;
    }

    public void setMaterialRest(Integer materialRest) {
        this.materialRest = materialRest;
    }

    public void setStrNewMaterialModel(String strNewMaterialModel) {
        this.strNewMaterialModel = strNewMaterialModel;
    }

    public void setStrNewMaterialSN(String strNewMaterialSN) {
        this.strNewMaterialSN = strNewMaterialSN;
    }

    public void setNewMaterialRest(Integer newMaterialRest) {
        this.newMaterialRest = newMaterialRest;
    }

    public void setHappenedTime(LocalDateTime happenedTime) {
        this.happenedTime = happenedTime;
    }

    /**
     * Two instances are equal only when all eleven fields match, the generated key included, so an
     * unsaved copy with a null strUUID does not equal a loaded row that has a key, even if every
     * other field is the same.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof PrinterMaterialReplace)) return false;
        final PrinterMaterialReplace other = (PrinterMaterialReplace) o;
        // Asking the other object's canEqual, not only using instanceof, lets a subclass that
        // overrides canEqual refuse equality in both directions, which keeps equals symmetric.
        if (!other.canEqual(this)) return false;
        final Object this$strUUID = this.getStrUUID();
        final Object other$strUUID = other.getStrUUID();
        // The same null-safe rule applies to every field: two nulls count as equal, a null and a
        // non-null do not, and otherwise the values' own equals decides; the first mismatch
        // returns false without checking later fields.
        if (this$strUUID == null ? other$strUUID != null : !this$strUUID.equals(other$strUUID)) return false;
        final Object this$strPrinterUUID = this.getStrPrinterUUID();
        final Object other$strPrinterUUID = other.getStrPrinterUUID();
        if (this$strPrinterUUID == null ? other$strPrinterUUID != null : !this$strPrinterUUID.equals(other$strPrinterUUID))
            return false;
        final Object this$strMaterialID = this.getStrMaterialID();
        final Object other$strMaterialID = other.getStrMaterialID();
        if (this$strMaterialID == null ? other$strMaterialID != null : !this$strMaterialID.equals(other$strMaterialID))
            return false;
        final Object this$strMaterialName = this.getStrMaterialName();
        final Object other$strMaterialName = other.getStrMaterialName();
        if (this$strMaterialName == null ? other$strMaterialName != null : !this$strMaterialName.equals(other$strMaterialName))
            return false;
        final Object this$strMaterialModel = this.getStrMaterialModel();
        final Object other$strMaterialModel = other.getStrMaterialModel();
        if (this$strMaterialModel == null ? other$strMaterialModel != null : !this$strMaterialModel.equals(other$strMaterialModel))
            return false;
        final Object this$strMaterialSN = this.getStrMaterialSN();
        final Object other$strMaterialSN = other.getStrMaterialSN();
        if (this$strMaterialSN == null ? other$strMaterialSN != null : !this$strMaterialSN.equals(other$strMaterialSN))
            return false;
        final Object this$materialRest = this.getMaterialRest();
        final Object other$materialRest = other.getMaterialRest();
        if (this$materialRest == null ? other$materialRest != null : !this$materialRest.equals(other$materialRest))
            return false;
        final Object this$strNewMaterialModel = this.getStrNewMaterialModel();
        final Object other$strNewMaterialModel = other.getStrNewMaterialModel();
        if (this$strNewMaterialModel == null ? other$strNewMaterialModel != null : !this$strNewMaterialModel.equals(other$strNewMaterialModel))
            return false;
        final Object this$strNewMaterialSN = this.getStrNewMaterialSN();
        final Object other$strNewMaterialSN = other.getStrNewMaterialSN();
        if (this$strNewMaterialSN == null ? other$strNewMaterialSN != null : !this$strNewMaterialSN.equals(other$strNewMaterialSN))
            return false;
        final Object this$newMaterialRest = this.getNewMaterialRest();
        final Object other$newMaterialRest = other.getNewMaterialRest();
        if (this$newMaterialRest == null ? other$newMaterialRest != null : !this$newMaterialRest.equals(other$newMaterialRest))
            return false;
        final Object this$happenedTime = this.getHappenedTime();
        final Object other$happenedTime = other.getHappenedTime();
        if (this$happenedTime == null ? other$happenedTime != null : !this$happenedTime.equals(other$happenedTime))
            return false;
        return true;
    }

    /**
     * A subclass that adds state should override this to accept only its own type; otherwise a
     * parent instance could compare equal to a child.
     */
    protected boolean canEqual(Object other) {
        return other instanceof PrinterMaterialReplace;
    }

    /**
     * Built from the same eleven fields as equals, so equal objects always hash alike. Because
     * every setter can change the result, an instance modified while it sits in a HashSet or
     * serves as a HashMap key can no longer be found there.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $strUUID = this.getStrUUID();
        // Each step multiplies the running total by 59 and adds the field's hash, or 43 for null.
        // Starting from 1, a null strUUID gives 1*59+43 = 102, and a null strPrinterUUID after it
        // gives 102*59+43 = 6061; later int overflow simply wraps around.
        result = result * PRIME + ($strUUID == null ? 43 : $strUUID.hashCode());
        final Object $strPrinterUUID = this.getStrPrinterUUID();
        result = result * PRIME + ($strPrinterUUID == null ? 43 : $strPrinterUUID.hashCode());
        final Object $strMaterialID = this.getStrMaterialID();
        result = result * PRIME + ($strMaterialID == null ? 43 : $strMaterialID.hashCode());
        final Object $strMaterialName = this.getStrMaterialName();
        result = result * PRIME + ($strMaterialName == null ? 43 : $strMaterialName.hashCode());
        final Object $strMaterialModel = this.getStrMaterialModel();
        result = result * PRIME + ($strMaterialModel == null ? 43 : $strMaterialModel.hashCode());
        final Object $strMaterialSN = this.getStrMaterialSN();
        result = result * PRIME + ($strMaterialSN == null ? 43 : $strMaterialSN.hashCode());
        final Object $materialRest = this.getMaterialRest();
        result = result * PRIME + ($materialRest == null ? 43 : $materialRest.hashCode());
        final Object $strNewMaterialModel = this.getStrNewMaterialModel();
        result = result * PRIME + ($strNewMaterialModel == null ? 43 : $strNewMaterialModel.hashCode());
        final Object $strNewMaterialSN = this.getStrNewMaterialSN();
        result = result * PRIME + ($strNewMaterialSN == null ? 43 : $strNewMaterialSN.hashCode());
        final Object $newMaterialRest = this.getNewMaterialRest();
        result = result * PRIME + ($newMaterialRest == null ? 43 : $newMaterialRest.hashCode());
        final Object $happenedTime = this.getHappenedTime();
        result = result * PRIME + ($happenedTime == null ? 43 : $happenedTime.hashCode());
        return result;
    }

    /**
     * Lists all eleven fields in declaration order, printing null fields as the text null.
     */
    public String toString() {
        return "PrinterMaterialReplace(strUUID=" + this.getStrUUID() + ", strPrinterUUID=" + this.getStrPrinterUUID() + ", strMaterialID=" + this.getStrMaterialID() + ", strMaterialName=" + this.getStrMaterialName() + ", strMaterialModel=" + this.getStrMaterialModel() + ", strMaterialSN=" + this.getStrMaterialSN() + ", materialRest=" + this.getMaterialRest() + ", strNewMaterialModel=" + this.getStrNewMaterialModel() + ", strNewMaterialSN=" + this.getStrNewMaterialSN() + ", newMaterialRest=" + this.getNewMaterialRest() + ", happenedTime=" + this.getHappenedTime() + ")";
    }
}
