/*
 * Spring service for email-setting entities that relies only on the inherited MyBatis-Plus
 * ServiceImpl operations over EmailSettingMapper and adds no methods.
 */
package com.zaltalor.pipme.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.zaltalor.pipme.dao.EmailSettingMapper;
import com.zaltalor.pipme.model.EmailSetting;
import com.zaltalor.pipme.service.EmailSettingService;

import org.springframework.stereotype.Service;

@Service
public class EmailSettingServiceImpl extends ServiceImpl<EmailSettingMapper, EmailSetting>
        implements EmailSettingService {
}
