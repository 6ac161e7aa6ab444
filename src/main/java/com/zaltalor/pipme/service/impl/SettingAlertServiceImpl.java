/*
 * Reads and updates the single alert-settings row with id 1. Before writing new thresholds, it
 * compares them with the stored ones. When first, second or both are lowered, it passes {first,
 * second} to the matching material-replace handler, then writes the row.
 */
package com.zaltalor.pipme.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.zaltalor.pipme.dao.SettingAlertMapper;
import com.zaltalor.pipme.model.SettingAlert;
import com.zaltalor.pipme.service.PrinterMaterialReplaceService;
import com.zaltalor.pipme.service.SettingAlertService;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 邮件警报设置 服务实现类
 * </p>
 *
 */
@Service
public class SettingAlertServiceImpl extends ServiceImpl<SettingAlertMapper, SettingAlert> implements SettingAlertService {
    @Resource
    SettingAlertMapper settingAlertMapper;

    @Resource
    private PrinterMaterialReplaceService printerMaterialReplaceService;

    @Override
    public SettingAlert getSettingAlert() {
        return settingAlertMapper.selectById(1);
    }
    @Override
    public int updateSettingAlert(int first,int second,int errorCount){
        SettingAlert settingAlert = new SettingAlert();
        settingAlert.setId(1)
                .setFirst(first)
                .setSecond(second)
                .setErrorMaxNotice(errorCount);
        // The old row is read before the update so the comparison uses the previous values. If row
        // 1 is missing, no handler runs and the update affects 0 rows.
        SettingAlert alert1 = settingAlertMapper.selectById(1);
        if (alert1 != null) {
            int[] alertValue = {first, second};
            //都小与原先数值时执行的判断代码
            if (first < alert1.getFirst() && second < alert1.getSecond()) {
                printerMaterialReplaceService.handleAlertInfoThread(alertValue);
            } else if (first < alert1.getFirst()) {
                //只有第一组小于原先数值时执行的判断代码
                printerMaterialReplaceService.handleFirstAlertThread(alertValue);
            } else if (second < alert1.getSecond()) {
                //只有第二组小于原先数值时执行的判断代码
                printerMaterialReplaceService.handleSecondAlertThread(alertValue);
            }

        }
        return settingAlertMapper.updateById(settingAlert);

    }
}
