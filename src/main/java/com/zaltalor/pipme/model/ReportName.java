/*
 * Entity for tab_report_name whose id the database assigns on insert and MyBatis-Plus writes back
 * to the object.
 */
package com.zaltalor.pipme.model;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;

/**
 * 报表名称
 */
@Data
@TableName("tab_report_name")
public class ReportName {
    @TableId(type = IdType.AUTO)
    private Integer id;

    private String reportName;
}
