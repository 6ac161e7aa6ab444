package com.zaltalor.pipme.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.zaltalor.pipme.model.CostCenterPrinter;

/**
 * <p>
 * 记录所有打印机和成本中心的关系 服务类
 * </p>
 *
**/
public interface CostCenterPrinterService extends IService<CostCenterPrinter> {

}
