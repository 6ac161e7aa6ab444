/*
 * MyBatis-Plus entity for tab_department. The generated nAutoId key is separate from strCustomID.
 * Validation requires strCustomID and strName to be non-blank, while strComment may be null.
 */
package com.zaltalor.pipme.model;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import javax.validation.constraints.NotBlank;

import lombok.Data;

@Data
@TableName("tab_department")
public class Department {
    /**
     * 序号
     */
    @TableId(type = IdType.AUTO)
    private Integer nAutoId;
    /**
     * 部门ID
     */
    @NotBlank
    private String strCustomID;
    /**
     * 部门名称
     */
    @NotBlank
    private String strName;
    /**
     * 备注
     */
    private String strComment;
}
