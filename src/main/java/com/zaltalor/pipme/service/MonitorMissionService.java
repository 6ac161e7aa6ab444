package com.zaltalor.pipme.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.zaltalor.pipme.model.MonitorMission;

/**
 * <p>
 * 检测设备是否存在掉线的原因，hostname没有，然后试试ping ip，然后采集数据场景任务配置表 服务类
 * </p>
 *
**/
public interface MonitorMissionService extends IService<MonitorMission> {

}
