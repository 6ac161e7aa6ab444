/*
 * Keeps monitor settings: BaseMapper gives generic CRUD on SettingMonitor, and updateMonitorTime
 * rewrites the scan window.
 */
package com.zaltalor.pipme.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.zaltalor.pipme.model.SettingMonitor;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Update;

public interface SettingMonitorMapper extends BaseMapper<SettingMonitor> {

    /**
     * Only the row with autoid 1 changes; the count is 0 if that row is absent.
     */
    @Update("UPDATE tab_setting_monitor SET scanStartTime = #{scanStartTime}, scanEndTime = #{scanEndTime} WHERE autoid = 1")
    Integer updateMonitorTime(@Param("scanStartTime") String scanStartTime, @Param("scanEndTime") String scanEndTime);
}
