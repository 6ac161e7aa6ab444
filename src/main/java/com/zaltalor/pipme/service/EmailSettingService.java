package com.zaltalor.pipme.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.zaltalor.pipme.model.EmailSetting;

/**
 * <p>
 * 计数类页面的邮件设置表 服务类
 * </p>
 *
**/
public interface EmailSettingService extends IService<EmailSetting> {

}
