/*
 * Maps report records in tab_history_genralreport, keyed by a string UUID and holding each
 * report's type, table, save path and date.
 */
package com.zaltalor.pipme.model;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.util.Date;

import lombok.Data;

/**
 * 报告表
 */
@Data
@TableName("tab_history_genralreport")
public class ReportForms {

    @TableId
    private String strUUID;

    @TableField("nReportType")
    private String reportType;

    @TableField("nReportTable")
    private String reportTable;

    @TableField("strSavePath")
    private String savePath;

    @TableField("genralDate")
    private Date generalDate;

}
