/*
 * Counts alerts per material type name with no time field; typeNum stays null until set.
 */
package com.zaltalor.pipme.service.bo;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class MaterialNoticeWithoutTime {
    /**
     * 耗材类型名称
     */
    private String typeName;
    /**
     * 预警耗材类型对应数量
     */
    private Integer typeNum;
}
