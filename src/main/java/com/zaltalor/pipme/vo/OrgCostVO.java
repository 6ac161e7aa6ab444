/*
 * One ranking entry pairing an organisation name with its cost.
 */
package com.zaltalor.pipme.vo;

import lombok.Data;

/**
 * 部门或成本中心费用排行
 */
@Data
public class OrgCostVO {
    private String name;
    private Double cost;
}
