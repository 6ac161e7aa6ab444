/*
 * Holds one row of the tab_history_pcount table for MyBatis-Plus, with Lombok generating
 * accessors, equals and hashCode.
 */
package com.zaltalor.pipme.model;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.time.LocalDateTime;

import lombok.Data;

@TableName("tab_history_pcount")
@Data
public class Volume {
    /**
     * An integer key that the database fills by auto-increment on insert.
     */
    @TableId(value = "strUUID", type = IdType.AUTO)
    private Integer strUUID;

    /**
     * The column is spelled strMissonUUID, so this annotation must track any renaming.
     */
    @TableField(value = "strMissonUUID")
    private String strMissionUUID;

    private String strPrinterUUID;

    private Integer nPaperID;

    private Integer nColorID;

    private String strName;

    private Integer nCount;

    @TableField(value = "scandate")
    private LocalDateTime scanDate;
}
