/*
 * Maps one row of tab_monitor_mission, holding its own key, the mission UUID, and start and end
 * times kept as strings.
 */
package com.zaltalor.pipme.model;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

// 监控到的任务
@TableName("tab_monitor_mission")
@Data
public class MonitorMission {
    @TableId("strUUID")
    private String strUUID;

    /**
     * Columns are spelled strMisson; these mappings link them to the strMission fields.
     */
    @TableField("strMissonUUID")
    private String strMissionUUID;
    @TableField("strMissonStartTime")
    private String strMissionStartTime;
    @TableField("strMissonEndTime")
    private String strMissionEndTime;
}
