/*
 * Response envelope built through the static factories. Success variants take the SUCCESS code,
 * and failure variants take an ErrorCode's code and message or the FAILED code. Only success
 * variants can carry data; failures always have null data. The protected constructors steer
 * callers to these factories, and Lombok's getters are what serialisation reads.
 */
package com.zaltalor.pipme.common;

import lombok.Data;

/**
 * 通用返回对象
 * <p>
 * code and message come from an {@link ErrorCode}; code is a string such as "200" or "456".
 */
@Data
public class CommonResult<T> {
    private String code;
    private String message;
    private T data;

    protected CommonResult() {
    }

    protected CommonResult(String code, String message, T data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    /**
     * 成功返回结果
     */
    public static <T> CommonResult<T> success() {
        return new CommonResult<T>(ResultCodeEnum.SUCCESS.getResultCode(), ResultCodeEnum.SUCCESS.getResultMessage(), null);
    }

    /**
     * 成功返回结果
     *
     * @param data 获取的数据
     */
    public static <T> CommonResult<T> success(T data) {
        return new CommonResult<T>(ResultCodeEnum.SUCCESS.getResultCode(), ResultCodeEnum.SUCCESS.getResultMessage(), data);
    }

    /**
     * 成功返回结果
     *
     * @param data    获取的数据
     * @param message 提示信息
     */
    public static <T> CommonResult<T> success(T data, String message) {
        // Keeps the success code but replaces the standard message with the caller's text.
        return new CommonResult<T>(ResultCodeEnum.SUCCESS.getResultCode(), message, data);
    }

    /**
     * 失败返回结果
     *
     * @param errorCode 错误码
     */
    public static <T> CommonResult<T> failed(ErrorCode errorCode) {
        return new CommonResult<T>(errorCode.getResultCode(), errorCode.getResultMessage(), null);
    }

    /**
     * 失败返回结果, with the FAILED code
     *
     * @param message 提示信息
     */
    public static <T> CommonResult<T> failed(String message) {
        // The code is always FAILED's here, so only the message tells one such failure from
        // another.
        return new CommonResult<T>(ResultCodeEnum.FAILED.getResultCode(), message, null);
    }
}
