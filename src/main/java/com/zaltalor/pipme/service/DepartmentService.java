package com.zaltalor.pipme.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.zaltalor.pipme.model.Department;

/**
 * <p>
 * 记录所有部门 服务类
 * </p>
 *
**/
public interface DepartmentService extends IService<Department> {

}
