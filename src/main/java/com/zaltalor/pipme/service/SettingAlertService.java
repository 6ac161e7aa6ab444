package com.zaltalor.pipme.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.zaltalor.pipme.model.SettingAlert;

/**
 * All three values are passed together as primitive ints, so none of them can be null.
 */
public interface SettingAlertService extends IService<SettingAlert> {

    /**
     * 获取Alert设置表的原生信息
     * @return alertSetting对象
     */
    SettingAlert getSettingAlert();


    /**
     * 更新告警表信息
     * @param first 第一级耗材预警阈值
     * @param second 第二级耗材预警阈值
     * @param errorCount 故障最大通知次数
     * @return 更新数量
     */
    int updateSettingAlert(int first, int second, int errorCount);
}
