/*
 * One ranking entry pairing an organisation name with its page volume.
 */
package com.zaltalor.pipme.vo;

import lombok.Data;

/**
 * 部门或成本中心打印量排行
 */
@Data
public class OrgVolumeVO {
    private String name;
    private Long volume;
}
