package com.zaltalor.pipme.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.zaltalor.pipme.model.ReportName;

/**
 * 报表名称
 */
public interface ReportNameMapper extends BaseMapper<ReportName> {
}
