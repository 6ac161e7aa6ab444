/*
 * Spring service for monitor-mission entities that relies only on the inherited MyBatis-Plus
 * ServiceImpl operations over MonitorMissionMapper and declares nothing further.
 */
package com.zaltalor.pipme.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.zaltalor.pipme.dao.MonitorMissionMapper;
import com.zaltalor.pipme.model.MonitorMission;
import com.zaltalor.pipme.service.MonitorMissionService;

import org.springframework.stereotype.Service;

@Service
public class MonitorMissionServiceImpl extends ServiceImpl<MonitorMissionMapper, MonitorMission>
    implements MonitorMissionService {

}
