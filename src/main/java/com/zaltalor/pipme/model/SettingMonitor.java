/*
 * Holds the monitoring scan settings from tab_setting_monitor; chained setters allow calls like
 * new SettingMonitor().setScanInterval(2f).setScanOvertime(30), and Swagger annotations describe
 * the fields.
 */
package com.zaltalor.pipme.model;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 *设置监控设置表(tab_setting_monitor)：
 *  scanDate -- 扫描日期
 *  scanInterval -- 扫描间隔 （小时）
 *  scanOvertime -- 超时时间 （秒）
 *  scanStartTime --扫描开始时间
 *  scanEndTime --扫描结束时间
 */

@Data
@Accessors(chain = true)
@ApiModel
@TableName("tab_setting_monitor")
public class SettingMonitor {
    /**
     * The database generates the autoid key on insert.
     */
    @TableId(value = "autoid",type = IdType.AUTO)
    private Integer id;

    @TableField(value = "ScanDate")
    private String scanDate;

    /**
     * Stored as a Float, so a fractional interval such as 0.5 means half an hour.
     */
    @ApiModelProperty(value = "扫描间隔(小时)")
    private Float scanInterval;

    @ApiModelProperty(value = "超时时间(秒)")
    private Integer scanOvertime;

    /**
     * Start and end times are plain strings, and no format is enforced here.
     */
    private String scanStartTime;

    private String scanEndTime;
}
