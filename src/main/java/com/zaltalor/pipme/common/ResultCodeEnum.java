/*
 * Fixed catalogue of result codes. Each enum constant carries a string code and a Chinese message,
 * and the ErrorCode getters return both unchanged.
 */
package com.zaltalor.pipme.common;

public enum  ResultCodeEnum implements ErrorCode {

    /**
     * 操作成功
     */
    SUCCESS("200", "操作成功"),
    /**
     * 操作失败
     */
    FAILED("400", "操作失败"),
    /**
     * 参数检验失败
     */
    VALIDATE_FAILED("401", "参数检验失败"),
    /**
     * 暂未登录或token已经过期
     */
    UNAUTHORIZED("456", "暂未登录或token已经过期"),
    /**
     * 没有相关权限
     */
    FORBIDDEN("403", "没有相关权限"),
    /**
     * 未找到该资源
     */
    NOT_FOUND("404", "未找到该资源"),
    /**
     * 服务器错误
     */
    INTERNAL_SERVER_ERROR("500", "服务器出错"),
    /**
     * 服务器繁忙
     */
    SERVER_BUSY("503", "服务器正忙，请稍后再试"),
    /**
     * 用户名/密码错误
     */
    USERNAME_PASSWORD_ERROR("405", "用户名或密码错误"),

    /**
     * Codes are plain strings and do not follow HTTP statuses: 504 marks an email settings error
     * here, UNAUTHORIZED uses 456 and LOGINED uses 789.
     */
    EMAIL_SETTING_ERROR("504","邮件设置错误"),

    LOGINED("789","您已经登录了");

    private String code;
    private String message;

    ResultCodeEnum(String code, String message) {
        this.code = code;
        this.message = message;
    }


    @Override
    public String getResultCode() {
        return code;
    }

    @Override
    public String getResultMessage() {
        return message;
    }
}
