/*
 * Exposes MyBatis-Plus generic CRUD for CostCenterPrinter entities through its mapper, registered
 * as a Spring service bean with no methods of its own.
 */
package com.zaltalor.pipme.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.zaltalor.pipme.dao.CostCenterPrinterMapper;
import com.zaltalor.pipme.model.CostCenterPrinter;
import com.zaltalor.pipme.service.CostCenterPrinterService;

import org.springframework.stereotype.Service;

@Service
public class CostCenterPrinterServiceImpl  extends ServiceImpl<CostCenterPrinterMapper, CostCenterPrinter>
        implements CostCenterPrinterService {
}
