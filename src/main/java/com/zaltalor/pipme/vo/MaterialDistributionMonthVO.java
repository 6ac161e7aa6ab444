/*
 * Carries one year-month's consumable change notices and their type list; Lombok's chained
 * accessors make each setter return the object.
 */
package com.zaltalor.pipme.vo;

import com.zaltalor.pipme.service.bo.MaterialNoticeWithoutTime;
import lombok.Data;
import lombok.experimental.Accessors;

import java.util.List;

/**
 * 包含 year-month 的，esc的耗材的更换记录，有类型数据VO
 */
@Accessors(chain = true)
@Data
public class MaterialDistributionMonthVO {

    private String yearMonth;

    private List<MaterialNoticeWithoutTime> dataList;

    private List<String> typeList;
}
