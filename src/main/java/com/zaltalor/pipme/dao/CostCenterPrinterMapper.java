/*
 * Generic MyBatis-Plus CRUD for CostCenterPrinter, with no methods of its own.
 */
package com.zaltalor.pipme.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.zaltalor.pipme.model.CostCenterPrinter;

public interface CostCenterPrinterMapper extends BaseMapper<CostCenterPrinter> {
}
