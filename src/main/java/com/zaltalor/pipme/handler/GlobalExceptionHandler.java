/*
 * Turns exceptions thrown by controllers into CommonResult bodies. @ControllerAdvice applies these
 * handlers across controllers, and @ResponseBody writes the result as the response body instead of
 * resolving a view. Spring picks the handler whose declared type is closest to the thrown
 * exception, so the Exception handler only receives what no narrower handler matches. Each handler
 * logs one error line with the message only and returns a ResultCodeEnum. The four
 * request-validation cases share VALIDATE_FAILED.
 */
package com.zaltalor.pipme.handler;

import com.zaltalor.pipme.common.BizException;
import com.zaltalor.pipme.common.CommonResult;
import com.zaltalor.pipme.common.ResultCodeEnum;

import javax.mail.SendFailedException;
import javax.servlet.http.HttpServletRequest;
import javax.validation.ConstraintViolationException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.TypeMismatchException;
import org.springframework.web.bind.MethodArgumentNotValidException;
import org.springframework.web.bind.MissingServletRequestParameterException;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.ResponseBody;

@ControllerAdvice
public class GlobalExceptionHandler {

    private static final Logger log = LoggerFactory.getLogger(GlobalExceptionHandler.class);

    /**
     * 业务层异常
     *
     * @param req Http请求
     * @param e   业务层异常
     * @return 异常信息
     */
    @ExceptionHandler(BizException.class)
    @ResponseBody
    public CommonResult bizExceptionHandler(HttpServletRequest req, BizException e) {
        // The client always receives INTERNAL_SERVER_ERROR. The BizException's own message is only
        // logged and is never put into the response.
        log.error("发生业务异常！原因是：{}", e.getErrorMsg());
        return CommonResult.failed(ResultCodeEnum.INTERNAL_SERVER_ERROR);
    }

    /**
     * 空指针异常
     *
     * @param req Http请求
     * @param e   空指针异常
     * @return 异常信息
     */
    @ExceptionHandler(NullPointerException.class)
    @ResponseBody
    public CommonResult nullPointExceptionHandler(HttpServletRequest req, NullPointerException e) {
        // Null pointers map to SERVER_BUSY rather than INTERNAL_SERVER_ERROR. getMessage may be
        // null here, and it then logs as null.
        log.error("发生空指针异常！原因是：{}", e.getMessage());
        return CommonResult.failed(ResultCodeEnum.SERVER_BUSY);
    }

    /**
     * 公共异常
     *
     * @param e 异常
     * @return 异常信息
     */
    @ExceptionHandler(Exception.class)
    @ResponseBody
    public CommonResult otherExceptionHandler(HttpServletRequest req, Exception e) {
        // SendFailedException has no handler of its own, so it lands in this fallback. The
        // instanceof test singles it out to report EMAIL_SETTING_ERROR.
        if (e instanceof SendFailedException) {
            log.error("邮件设置异常: {}", e.getMessage());
            return CommonResult.failed(ResultCodeEnum.EMAIL_SETTING_ERROR);
        }
        log.error("未知异常！原因是：{}", e.getMessage());
        return CommonResult.failed(ResultCodeEnum.INTERNAL_SERVER_ERROR);
    }

    /**
     * 标明类似@RequestBody中@Valid的异常
     *
     * @param e 方法没有通过校验异常
     * @return 异常信息
     */
    @ExceptionHandler({MethodArgumentNotValidException.class})
    @ResponseBody
    public CommonResult MethodArgumentNotValidExceptionHandler(MethodArgumentNotValidException e) {
        // getFieldError returns only the first field error, or null when every failure is
        // object-level, so the log can show null.
        log.error("参数校验错误: {}", e.getBindingResult().getFieldError());
        return CommonResult.failed(ResultCodeEnum.VALIDATE_FAILED);
    }

    /**
     * 方法参数缺少异常
     *
     * @param e 缺少请求参数异常
     * @return 异常
     */
    @ExceptionHandler(MissingServletRequestParameterException.class)
    @ResponseBody
    public CommonResult MissingServletRequestParameterExceptionHandler(MissingServletRequestParameterException e) {
        log.error("缺少请求参数，参数名为: {}", e.getParameterName());
        return CommonResult.failed(ResultCodeEnum.VALIDATE_FAILED);
    }

    /**
     * 请求类型不匹配异常
     *
     * @param e 请求类型不匹配异常
     * @return 异常
     */
    @ExceptionHandler(TypeMismatchException.class)
    @ResponseBody
    public CommonResult TypeMismatchExceptionHandler(TypeMismatchException e) {
        // This handler also receives MethodArgumentTypeMismatchException, a subclass raised when a
        // request value cannot be converted to the handler's parameter type.
        log.error("参数类型不匹配: {}, 类型应该为：{}", e.getPropertyName(), e.getRequiredType());
        return CommonResult.failed(ResultCodeEnum.VALIDATE_FAILED);
    }

    /**
     * 多个参数违反validation规则异常
     */
    @ExceptionHandler(ConstraintViolationException.class)
    @ResponseBody
    public CommonResult violationExceptionHandler(ConstraintViolationException e) {
        // This is raised when method-parameter validation fails, as opposed to failed request-body
        // binding.
        log.error("参数校验错误: {}", e.getMessage());
        return CommonResult.failed(ResultCodeEnum.VALIDATE_FAILED);
    }
}
