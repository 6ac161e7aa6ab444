/*
 * Generic MyBatis-Plus CRUD for EmailSetting, declaring nothing beyond BaseMapper.
 */
package com.zaltalor.pipme.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.zaltalor.pipme.model.EmailSetting;

public interface EmailSettingMapper extends BaseMapper<EmailSetting> {
}
