/*
 * Tests a whole string against fixed regular expressions and checks an open integer range. The
 * regex methods overwrite two shared static fields on every call, which is why they are
 * synchronized on the class. checkNumberRange uses neither field and is not synchronized. Each
 * call compiles its pattern again, and the ^ and $ anchors make find() test the entire string.
 */
package com.zaltalor.pipme.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @Description: 检查输入的字段
 */
public class CheckStringUtil {

    /**
     * 正则表达式
     */
    private static Pattern pattern;
    /**
     * 正则表达式匹配
     */
    private static Matcher matcher;

    /**
     * 判断字符串是否是中文
     */
    public static synchronized boolean isChineseString(String strKeyword) {
        // The pattern uses * rather than +, so an empty string passes as Chinese, while every
        // other check rejects it.
        pattern = Pattern.compile("^[\u4E00-\u9FA5]*$");
        matcher = pattern.matcher(strKeyword);
        return matcher.find();
    }

    /**
     * 检测整数
     */
    public static synchronized boolean isNumber(String strKeyword) {
        pattern = Pattern.compile("^[0-9]+$");
        matcher = pattern.matcher(strKeyword);
        return matcher.find();
    }

    /**
     * 检测小数
     */
    public static synchronized boolean isDecimal(String strKeyword) {
        // Accepts digits with an optional fractional part: "12" and "12.5" pass, while ".5" and
        // "12." fail.
        pattern = Pattern.compile("^[0-9]+(\\.[0-9]+)?$");
        matcher = pattern.matcher(strKeyword);
        return matcher.find();
    }


    /**
     * 判断字符串是否是英文
     */
    public static synchronized boolean isEnglishString(String strKeyword) {
        pattern = Pattern.compile("^[A-Za-z]+$");
        matcher = pattern.matcher(strKeyword);
        return matcher.find();
    }

    /**
     * 检测字符串只能为英文+数字
     */
    public static synchronized boolean isNumberEnglishString(String strKeyword) {
        pattern = Pattern.compile("^[A-Za-z0-9]+$");
        matcher = pattern.matcher(strKeyword);
        return matcher.find();
    }

    /**
     * 检测大小是否在范围内（不含边界）
     */
    public static boolean checkNumberRange(int value, int min, int max) {
        // Both bounds are excluded: checkNumberRange(5, 5, 10) is false and checkNumberRange(6, 5,
        // 10) is true.
        if (value > min && value < max) {
            return true;
        }
        return false;
    }

}
