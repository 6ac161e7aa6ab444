package com.zaltalor.pipme.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.zaltalor.pipme.model.CostCenter;

/**
 * <p>
 * 记录所有成本中心 服务类
 * </p>
 *
**/
public interface CostCenterService extends IService<CostCenter> {

}
