/*
 * Registers a REST controller under /costCenter with a Swagger tag and an injected
 * CostCenterService, but this class declares no handler methods.
 */
package com.zaltalor.pipme.web;

import com.zaltalor.pipme.service.CostCenterService;

import io.swagger.annotations.Api;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "成本中心")
@RestController
@RequestMapping("/costCenter")
public class CostCenterController {



    @Resource
    private CostCenterService costCenterService;

}
