package com.zaltalor.pipme.annotation;

import com.zaltalor.pipme.util.DateTimeValidator;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

/**
 * Month parameter check. DateTimeValidator compares only the length of the value with format(),
 * so the default accepts seven-character values such as 2024-05.
 */
@Documented
@Constraint(validatedBy = DateTimeValidator.class)
@Target({ElementType.PARAMETER, ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface DateValid {

    String format() default "yyyy-MM";

    String message() default "日期格式错误";

    Class<?>[] groups() default {};

    Class<? extends Payload>[] payload() default {};
}
