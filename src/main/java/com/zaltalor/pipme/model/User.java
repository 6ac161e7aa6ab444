/*
 * Entity for back-office users whose ids the database generates. When a User is validated,
 * @NotBlank refuses it if username or password is null, empty or only whitespace, as for a login
 * body without a password.
 */
package com.zaltalor.pipme.model;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import javax.validation.constraints.NotBlank;

import lombok.Data;

/**
 * 后台用户 (tab_user). The administrator is the row with id 1; password holds the MD5 hex of the
 * password as ConvertMD5Util gives it.
 */
@Data
@TableName("tab_user")
public class User {
    @TableId(type = IdType.AUTO)
    private Integer id;

    /**
     * 用户名
     */
    @NotBlank
    private String username;

    /**
     * 密码
     */
    @NotBlank
    private String password;
}
