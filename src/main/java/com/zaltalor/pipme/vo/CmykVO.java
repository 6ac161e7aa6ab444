package com.zaltalor.pipme.vo;

import lombok.Data;

/**
 * CMYK colour values with a status per colour.
 */
@Data
public class CmykVO {

    /**
     * Lombok derives getC and setC from this name; renaming changes them.
     */
    private int C;
    private int M;
    private int Y;
    private int K;
    private int cStatus;
    private int mStatus;
    private int yStatus;
    private int kStatus;
    private int flag;

}
