/*
 * Reads and partly updates the single monitor-settings row with id 1. Each update method touches
 * only its own settings and returns the number of rows affected.
 */
package com.zaltalor.pipme.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.zaltalor.pipme.dao.SettingMonitorMapper;
import com.zaltalor.pipme.model.SettingMonitor;
import com.zaltalor.pipme.service.SettingMonitorService;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 打印机监控选项设置 服务实现类
 * </p>
 *
 */
@Service
public class SettingMonitorServiceImpl extends ServiceImpl<SettingMonitorMapper, SettingMonitor> implements SettingMonitorService {
    @Resource
    SettingMonitorMapper settingMonitorMapper;

    @Override
    public SettingMonitor getSettingMonitor() {
        return settingMonitorMapper.selectById(1);
    }

    @Override
    public int updateSettingMonitor(String scanDay) {
        SettingMonitor settingMonitor = new SettingMonitor();
        settingMonitor.setId(1).setScanDate(scanDay);
        // Returns 0 when there is no row with id 1.
        return settingMonitorMapper.updateById(settingMonitor);
    }

    @Override
    public int updateMonitorInterval(Float scanInterval, Integer overTime) {
        SettingMonitor settingMonitor = new SettingMonitor();
        // The scan interval and the timeout are always written together.
        settingMonitor.setId(1).setScanInterval(scanInterval).setScanOvertime(overTime);
        return settingMonitorMapper.updateById(settingMonitor);
    }

    @Override
    public int updateMonitorTime(String scanStartTime, String scanEndTime) {
        SettingMonitor settingMonitor = new SettingMonitor();
        settingMonitor.setId(1).setScanStartTime(scanStartTime).setScanEndTime(scanEndTime);
        // The start and end times are written through the mapper's own updateMonitorTime query.
        return settingMonitorMapper.updateMonitorTime(scanStartTime, scanEndTime);
    }
}
