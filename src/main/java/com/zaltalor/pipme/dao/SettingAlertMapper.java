package com.zaltalor.pipme.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.zaltalor.pipme.model.SettingAlert;

/**
 * 警报设置
 */
public interface SettingAlertMapper extends BaseMapper<SettingAlert> {

}
