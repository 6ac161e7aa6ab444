/*
 * Id and display name of one department or cost centre.
 */
package com.zaltalor.pipme.vo;

import lombok.Data;

/**
 * 部门或成本中心: id is what insertPrinter expects as department / costcenter.
 */
@Data
public class OrgVO {
    private Integer id;
    private String name;
}
