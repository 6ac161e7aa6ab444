/*
 * Entity for the early-warning settings. first and second map to differently named columns through
 * @TableField, while errorMaxNotice uses the default column mapping.
 */
package com.zaltalor.pipme.model;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 预警设置, the single row with id 1 of tab_setting_earlywarning, whose Consumable1/Consumable2
 * thresholds the alert queries read. Setters return this, so they can be chained.
 */
@Data
@Accessors(chain = true)
@TableName("tab_setting_earlywarning")
public class SettingAlert {
    /**
     * IdType.INPUT means no key is generated, so the caller must set id itself.
     */
    @TableId(type = IdType.INPUT)
    private Integer id;

    /**
     * 第一级耗材预警阈值
     */
    @TableField("Consumable1")
    private Integer first;

    /**
     * 第二级耗材预警阈值
     */
    @TableField("Consumable2")
    private Integer second;

    /**
     * 故障最大通知次数
     */
    private Integer errorMaxNotice;
}
