/*
 * Lists the three consumable alert choices. Each carries a Chinese description, an integer id (0,
 * 1 or 2), and Chinese and English short names.
 */
package com.zaltalor.pipme.constant;

public enum AlertTypeEnum {
    ONLY_FIRST("耗材第一次预警", 0, "第一次", "first"),
    ONLY_SECOND("耗材第二次预警", 1, "第二次", "second"),
    BOTH_FIRST_SECOND("全部", 2, "全部", "both");

    /**
     * 耗材描述
     */
    private String alertDesc;
    /**
     * The ids run 0, 1, 2 in declaration order, matching ordinal(), but they are stored separately
     * and can be changed through setAlertId.
     */
    private Integer alertId;
    private String alertCnName;
    private String alertEnName;

    private AlertTypeEnum(String alertDesc,
                          Integer alertId,
                          String alertCnName,
                          String alertEnName) {
        this.alertDesc = alertDesc;
        this.alertId = alertId;
        this.alertCnName=alertCnName;
        this.alertEnName=alertEnName;
    }

    public String getAlertDesc() {
        return alertDesc;
    }

    /**
     * Enum constants are single shared instances, so this setter and the other three change the
     * value for every user of the constant for the rest of the JVM's life.
     */
    public void setAlertDesc(String alertDesc) {
        this.alertDesc = alertDesc;
    }

    public Integer getAlertId() {
        return alertId;
    }

    public void setAlertId(Integer alertId) {
        this.alertId = alertId;
    }

    public String getAlertCnName() {
        return alertCnName;
    }

    public void setAlertCnName(String alertCnName) {
        this.alertCnName = alertCnName;
    }

    public String getAlertEnName() {
        return alertEnName;
    }

    public void setAlertEnName(String alertEnName) {
        this.alertEnName = alertEnName;
    }
}
