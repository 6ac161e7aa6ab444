/*
 * Generic MyBatis-Plus CRUD for DepartmentPrinter rows, with no methods of its own.
 */
package com.zaltalor.pipme.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.zaltalor.pipme.model.DepartmentPrinter;

public interface DepartmentPrinterMapper extends BaseMapper<DepartmentPrinter> {
}
