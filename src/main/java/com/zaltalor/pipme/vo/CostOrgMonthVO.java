/*
 * Lombok @Data holder for four Long values by print kind, a Double price for each, and a Double
 * total.
 */
package com.zaltalor.pipme.vo;

import lombok.Data;

/**
 * Description : 部门或Igroup月度打印耗材费用统计
 **/
@Data
public class CostOrgMonthVO {
    private String name;
    private Long white;
    private Long color;
    private Long largeWhite;
    private Long largeColor;

    private Double costSum;

    private Double whitePrice;
    private Double colorPrice;
    private Double largeWhitePrice;
    private Double largeColorPrice;
}
