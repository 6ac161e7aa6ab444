/*
 * Unchecked exception for broken business rules. Its text is kept both as the exception message
 * and in errorMsg.
 */
package com.zaltalor.pipme.common;

/**
 * 业务异常
 * <p>
 * Unchecked, so it can be thrown without being declared. GlobalExceptionHandler logs errorMsg.
 */
public class BizException extends RuntimeException {

    private final String errorMsg;

    public BizException(String errorMsg) {
        super(errorMsg);
        this.errorMsg = errorMsg;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
