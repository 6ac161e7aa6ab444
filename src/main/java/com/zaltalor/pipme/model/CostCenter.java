/*
 * MyBatis-Plus entity for tab_costcenter, with a database-generated key. When validated, strName
 * must contain non-whitespace text, while strComment need only be non-null, so an empty comment
 * passes.
 */
package com.zaltalor.pipme.model;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import lombok.Data;

@Data
@TableName("tab_costcenter")
public class CostCenter {

    /**
     * 序号
     */
    @TableId(type = IdType.AUTO)
    private int nAutoId;

    /**
     * 成本中心名称
     */
    @NotBlank
    private String strName;

    /**
     * 备注
     */
    @NotNull
    private String strComment;

}
