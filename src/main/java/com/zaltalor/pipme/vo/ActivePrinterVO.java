/*
 * Holds one month's active and inactive counts with an online rate; Lombok @Data generates
 * accessors.
 */
package com.zaltalor.pipme.vo;

import lombok.Data;

@Data
public class ActivePrinterVO {

    // 日期(格式:年月)
    private String yearMonth;
    // 存活端点或存活打印机数
    private int active;
    // 下线端点或下线打印机数
    private int inActive;
    // 设备在线率(%)
    private float rate;
}
