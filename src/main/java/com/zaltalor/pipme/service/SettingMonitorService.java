package com.zaltalor.pipme.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.zaltalor.pipme.model.SettingMonitor;

/**
 * updateMonitorInterval takes a boxed Float and Integer, so null values can reach the
 * implementation. Each update method returns the number of updated rows as an int.
 */
public interface SettingMonitorService extends IService<SettingMonitor> {


    /**
     * monitor相关设置表中需要前端获取的信息
     *
     * @return VO
     */
    SettingMonitor getSettingMonitor();

    /**
     * 更新打印机监控管理信息，记录的数据都置空
     *
     * @param updateInfo 更新的打印机监听信息
     * @return 更新数量
     */
    int updateSettingMonitor(String updateInfo);


    /**
     * 更新开始时间和结束时间
     *
     * @param startTime 开始时间
     * @param endTime   结束时间
     * @return 更新的数量
     */
    int updateMonitorTime(String startTime, String endTime);


    /**
     * 更新监控间隔时长
     *
     * @param interval 间隔时长
     * @param overTime 超时时间(秒)
     * @return 更新数量
     */
    int updateMonitorInterval(Float interval, Integer overTime);

}
