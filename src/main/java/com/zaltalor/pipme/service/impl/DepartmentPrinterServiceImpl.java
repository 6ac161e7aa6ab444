/*
 * Spring service for department-printer entities that gets all its CRUD operations from the
 * MyBatis-Plus ServiceImpl base over DepartmentPrinterMapper and adds nothing of its own.
 */
package com.zaltalor.pipme.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.zaltalor.pipme.dao.DepartmentPrinterMapper;
import com.zaltalor.pipme.model.DepartmentPrinter;
import com.zaltalor.pipme.service.DepartmentPrinterService;

import org.springframework.stereotype.Service;

@Service
public class DepartmentPrinterServiceImpl extends ServiceImpl<DepartmentPrinterMapper, DepartmentPrinter>
        implements DepartmentPrinterService {
}
