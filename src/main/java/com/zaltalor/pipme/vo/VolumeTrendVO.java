/*
 * Holds one month label with its black-and-white and color integer counts.
 */
package com.zaltalor.pipme.vo;

import lombok.Data;

@Data
public class VolumeTrendVO {
    private String yearMonth;

    private Integer white;

    private Integer color;
}
