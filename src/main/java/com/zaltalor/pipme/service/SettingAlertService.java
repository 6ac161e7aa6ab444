package com.zaltalor.pipme.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.zaltalor.pipme.model.SettingAlert;

/**
 * All three thresholds are passed together as primitive ints, so none of them can be null.
 */
public interface SettingAlertService extends IService<SettingAlert> {

    /**
     * 获取Alert设置表的原生信息
     * @return alertSetting对象
     */
    SettingAlert getSettingAlert();


    /**
     * 更新告警表信息
     * @param errorThreshold 错误阈值
     * @param materialThreshold 材料阈值
     * @param warningThreshold 警告阈值
     * @return 更新数量
     */
    int updateSettingAlert(int errorThreshold, int materialThreshold, int warningThreshold);
}
