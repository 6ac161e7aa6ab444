/*
 * Bean Validation check for @DateValid strings: it keeps the annotation from initialize and then
 * accepts null or text that parses strictly and completely in the annotation's format.
 */
package com.zaltalor.pipme.util;

import com.zaltalor.pipme.annotation.DateValid;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

public class DateTimeValidator implements ConstraintValidator<DateValid, String> {
    private DateValid dateValid;

    @Override
    public void initialize(DateValid dateValid) {
        this.dateValid = dateValid;
    }

    @Override
    public boolean isValid(String value, ConstraintValidatorContext constraintValidatorContext) {
        String format = dateValid.format();
        // A missing value is left to @RequestParam; a present one must be a real date in the format.
        if (value == null) return true;
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        sdf.setLenient(false);
        ParsePosition position = new ParsePosition(0);
        // The value must be as long as the pattern, so with yyyy-MM-dd an unpadded 8-character
        // value fails. Non-lenient parsing rejects month 13, and the index check rejects trailing
        // text.
        return value.length() == format.length() && sdf.parse(value, position) != null && position.getIndex() == value.length();
    }
}
