/*
 * Spring service for department entities that relies only on the inherited MyBatis-Plus
 * ServiceImpl operations over DepartmentMapper and adds no methods.
 */
package com.zaltalor.pipme.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.zaltalor.pipme.dao.DepartmentMapper;
import com.zaltalor.pipme.model.Department;
import com.zaltalor.pipme.service.DepartmentService;

import org.springframework.stereotype.Service;

@Service
public class DepartmentServiceImpl extends ServiceImpl<DepartmentMapper, Department>
        implements DepartmentService {


}
