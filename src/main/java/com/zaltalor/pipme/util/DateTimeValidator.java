package com.zaltalor.pipme.util;

import com.zaltalor.pipme.annotation.DateValid;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

public class DateTimeValidator implements ConstraintValidator<DateValid, String> {
    private DateValid dateTime;

    @Override
    public void initialize(DateValid dateTime) {
        this.dateTime = dateTime;
    }

    @Override
    public boolean isValid(String value, ConstraintValidatorContext constraintValidatorContext) {
        String format = dateTime.format();
        return value.length() == format.length();
    }
}
