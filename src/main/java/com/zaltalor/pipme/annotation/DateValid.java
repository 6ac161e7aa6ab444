/*
 * Bean Validation constraint for month parameters and fields. DateTimeValidator checks each
 * annotated value against format(), and a value it rejects is reported with message().
 */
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
 * Month parameter check. DateTimeValidator accepts a value of the length of format() that is a
 * real date in it, so the default accepts 2024-05 and refuses 2024-5 and 2024-13.
 */
@Documented
@Constraint(validatedBy = DateTimeValidator.class)
@Target({ElementType.PARAMETER, ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface DateValid {

    String format() default "yyyy-MM";

    String message() default "日期格式错误";

    // groups and payload are members every Bean Validation constraint must declare. The empty
    // groups default puts this check in the Default group.
    Class<?>[] groups() default {};

    Class<? extends Payload>[] payload() default {};
}
