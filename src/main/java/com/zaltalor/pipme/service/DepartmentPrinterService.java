package com.zaltalor.pipme.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.zaltalor.pipme.model.DepartmentPrinter;

/**
 * <p>
 * 记录部门-打印机当月已经出现的数据 服务类
 * </p>
 *
**/
public interface DepartmentPrinterService extends IService<DepartmentPrinter> {

}
