/*
 * Provides CostCenter CRUD by extending MyBatis-Plus ServiceImpl over CostCenterMapper, and Spring
 * registers it as a service bean.
 */
package com.zaltalor.pipme.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.zaltalor.pipme.dao.CostCenterMapper;
import com.zaltalor.pipme.model.CostCenter;
import com.zaltalor.pipme.service.CostCenterService;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class CostCenterServiceImpl  extends ServiceImpl<CostCenterMapper, CostCenter>
        implements CostCenterService {

    private static final int MAX_COSTCENTER_NUM = 100;

    @Resource
    private CostCenterMapper costCenterMapper;


}
