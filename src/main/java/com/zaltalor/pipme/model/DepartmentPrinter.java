/*
 * MyBatis-Plus entity for tab_dp_printer that links a department id to a printer UUID. @TableField
 * maps nDepartmentId to the differently cased column nDepartMentId. Without it, the column name
 * would be derived from the field name.
 */
package com.zaltalor.pipme.model;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;

@Data
@TableName("tab_dp_printer")
public class DepartmentPrinter {
    /**
     * 序号
     */
    @TableId(type = IdType.AUTO)
    private Integer nAutoId;

    /**
     * 部门ID
     */
    @TableField("nDepartMentId")
    private Integer nDepartmentId;

    /**
     * 打印机UUID
     */
    private String strPrinterUUID;
}
