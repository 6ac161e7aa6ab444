/*
 * Holds the C, M, Y and K consumable values as strings, a status code for each colour, and one
 * flag for the whole consumable.
 */
package com.zaltalor.pipme.vo;

import lombok.Data;

@Data
public class Cmyk2VO {

    // CMYK各个值
    private String C;
    private String M;
    private String Y;
    private String K;
    // 每个C/M/Y/K对应的状态(0:正常,1:缺粉，但是还能用,2:墨粉耗完了(需要更换碳粉)，3:缺粉，但是rest的值不能用来判断这个状态)
    private int cStatus;
    private int mStatus;
    private int yStatus;
    private int kStatus;
    // 整个耗材的状态(0:正常,1:缺耗材)
    private int flag;
}
