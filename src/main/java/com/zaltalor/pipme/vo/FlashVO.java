/*
 * Boxed fields let a reply leave code or time null when unset.
 */
package com.zaltalor.pipme.vo;

import lombok.Data;

/**
 * 刷新结果: code is the scanning service's response code (-1 no reply, 4 connection failed),
 * time the last scan time.
 */
@Data
public class FlashVO {
    private Integer code;
    private String time;
}
