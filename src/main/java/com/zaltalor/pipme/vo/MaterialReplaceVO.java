/*
 * Carries one printer's consumable-replacement record: printer identity and location, replacement
 * and report dates, error and alert text, replacement and repair-report status, and notification
 * settings. It holds no logic. The no-arg constructor leaves every field null, callers fill it
 * through the void setters, and Lombok builds equals, hashCode and toString over all fields, so
 * two records holding equal values compare equal.
 */
package com.zaltalor.pipme.vo;

import lombok.EqualsAndHashCode;
import lombok.ToString;

import java.sql.Date;

@EqualsAndHashCode
@ToString
public class MaterialReplaceVO {

    /**
     * Identity and location fields are plain strings that the setters store unchecked, so any of
     * them may be null, empty or in any format.
     */
    private String printerID;               //打印机ID
    private String printerBrand;            //打印机品牌
    private String printerModel;            //打印机型号
    private String printerSN;               //打印机序列号
    private String printerNickName;         //打印机昵称
    private String printerIP;               //打印机IP地址
    private String departmentName;          //所在单位
    private String costcenterName;          //所在成本中心
    /**
     * Dates use java.sql.Date, whose toString prints only year, month and day, which is how they
     * appear in the generated toString.
     */
    private Date strConsumeReplace;         //耗材更换日期
    private Date consumeHappenTime;         //发生耗材更换动作时间
    /**
     * Free text; nothing in this class ties it to the status fields below.
     */
    private String errorString;
    private String alertString;
    /**
     * Both statuses are unrestricted strings with no default value.
     */
    private String restoreStatus;           //更换状态
    private String repairReportStatus;      //报修状态
    private Date consumeReportTime;
    /**
     * needTime and Noticed are boxed Integers and read back as null until set, so unboxing them in
     * arithmetic or comparisons before a setter runs throws NullPointerException.
     */
    private Integer needTime;               //提前通知的时间
    /**
     * The field is capitalized but the accessors are getNoticed and setNoticed, so the bean
     * property is noticed while the generated toString prints Noticed=.
     */
    private Integer Noticed;                //被通知
    public MaterialReplaceVO() {
    }

    public String getPrinterID() {
        return printerID;
    }

    public String getPrinterBrand() {
        return printerBrand;
    }

    public String getPrinterModel() {
        return printerModel;
    }

    public String getPrinterSN() {
        return printerSN;
    }

    public String getPrinterNickName() {
        return printerNickName;
    }

    public String getPrinterIP() {
        return printerIP;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public String getCostcenterName() {
        return costcenterName;
    }

    public Date getStrConsumeReplace() {
        return strConsumeReplace;
    }

    public Date getConsumeHappenTime() {
        return consumeHappenTime;
    }

    public String getErrorString() {
        return errorString;
    }

    public String getAlertString() {
        return alertString;
    }

    public String getRestoreStatus() {
        return restoreStatus;
    }

    public String getRepairReportStatus() {
        return repairReportStatus;
    }

    public Date getConsumeReportTime() {
        return consumeReportTime;
    }

    public Integer getNeedTime() {
        return needTime;
    }

    public Integer getNoticed() {
        return Noticed;
    }

    /**
     * These setters return void, unlike the chainable setters of the distribution VOs, so each
     * assignment is its own statement.
     */
    public void setPrinterID(String printerID) {
        this.printerID = printerID;
    }

    public void setPrinterBrand(String printerBrand) {
        this.printerBrand = printerBrand;
    }

    public void setPrinterModel(String printerModel) {
        this.printerModel = printerModel;
    }

    public void setPrinterSN(String printerSN) {
        this.printerSN = printerSN;
    }

    public void setPrinterNickName(String printerNickName) {
        this.printerNickName = printerNickName;
    }

    public void setPrinterIP(String printerIP) {
        this.printerIP = printerIP;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public void setCostcenterName(String costcenterName) {
        this.costcenterName = costcenterName;
    }

    public void setStrConsumeReplace(Date strConsumeReplace) {
        this.strConsumeReplace = strConsumeReplace;
    }

    public void setConsumeHappenTime(Date consumeHappenTime) {
        this.consumeHappenTime = consumeHappenTime;
    }

    public void setErrorString(String errorString) {
        this.errorString = errorString;
    }

    public void setAlertString(String alertString) {
        this.alertString = alertString;
    }

    public void setRestoreStatus(String restoreStatus) {
        this.restoreStatus = restoreStatus;
    }

    public void setRepairReportStatus(String repairReportStatus) {
        this.repairReportStatus = repairReportStatus;
    }

    public void setConsumeReportTime(Date consumeReportTime) {
        this.consumeReportTime = consumeReportTime;
    }

    public void setNeedTime(Integer needTime) {
        this.needTime = needTime;
    }

    public void setNoticed(Integer Noticed) {
        this.Noticed = Noticed;
    }
}
