/*
 * Extends the MyBatis-Plus generic service for DepartmentPrinterRecord and adds one operation.
 */
package com.zaltalor.pipme.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.zaltalor.pipme.model.DepartmentPrinterRecord;

/**
 * <p>
 * 记录部门-打印机当月已经出现的数据 服务类
 * </p>
 *
**/
public interface DepartmentPrinterRecordService extends IService<DepartmentPrinterRecord> {
     /**
      * Takes no arguments and returns a boxed Boolean.
      */
     Boolean scheduledDepartmentPrinterRecord();
}
