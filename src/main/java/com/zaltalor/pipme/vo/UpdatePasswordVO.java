/*
 * Request body for changing the password. @NotBlank refuses null, empty or whitespace-only values
 * in both fields.
 */
package com.zaltalor.pipme.vo;

import javax.validation.constraints.NotBlank;

import lombok.Data;

@Data
public class UpdatePasswordVO {
    /**
     * 原密码
     */
    @NotBlank
    private String password;
    /**
     * 新密码
     */
    @NotBlank
    private String newPassword;
}
