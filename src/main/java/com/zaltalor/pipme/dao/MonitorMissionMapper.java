/*
 * Generic MyBatis-Plus CRUD for MonitorMission rows, with no custom queries.
 */
package com.zaltalor.pipme.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.zaltalor.pipme.model.MonitorMission;

public interface MonitorMissionMapper extends BaseMapper<MonitorMission> {
}
