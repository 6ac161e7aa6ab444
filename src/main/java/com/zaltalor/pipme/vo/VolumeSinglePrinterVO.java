package com.zaltalor.pipme.vo;

import lombok.Data;

@Data
public class VolumeSinglePrinterVO {
    //黑白
    private Long white;
    //彩色
    private Long color;
    //大页黑白
    private Long largeWhite;
    //大页彩色
    private Long largeColor;
    //打印机尺寸
    private Integer printerSize;
    //打印机类型
    private Integer printerColor;
    //墨盒个数
    private Integer tonerNum;
}
