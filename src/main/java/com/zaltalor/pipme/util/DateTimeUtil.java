/*
 * Formats the current time, or a given one, into fixed patterns, and builds identifier strings
 * from a timestamp plus a counter. The now() calls use the system default time zone, and each call
 * builds a fresh immutable DateTimeFormatter. The two identifier builders share one process-wide
 * counter, so every call to either one takes the next number. strTimeTrans is the only instance
 * method and needs an object, such as the Spring bean.
 */
package com.zaltalor.pipme.util;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.concurrent.atomic.AtomicInteger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class DateTimeUtil {
    private static final Logger log = LoggerFactory.getLogger(DateTimeUtil.class);
    /**
     * Starts at 1 and is never reset, so the appended number tells apart identifiers made in the
     * same millisecond or on the same day within one process.
     */
    private static final AtomicInteger atomicInteger = new AtomicInteger(1);
    /**
     * Holds the last builder for each thread; each call overwrites it and reads it back at once,
     * so it carries nothing between calls.
     */
    private static ThreadLocal<StringBuilder> threadLocal = new ThreadLocal<StringBuilder>();

    /**
     * 获得当前日期(格式:yyyy-MM-dd)
     */
    public static String getNowDate() {
        LocalDate localDate = LocalDate.now();
        DateTimeFormatter dateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");
        return localDate.format(dateTimeFormatter);
    }

    public static String getNowDateTime() {
        LocalDateTime localDateTime = LocalDateTime.now();
        DateTimeFormatter dateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        return localDateTime.format(dateTimeFormatter);
    }

    public static String getFormatDateTime() {
        LocalDateTime localDateTime = LocalDateTime.now();
        DateTimeFormatter dateTimeFormatter = DateTimeFormatter.ofPattern("yyyyMMdd_HHmmss");
        return localDateTime.format(dateTimeFormatter);
    }

    public static String getFormatDateTime(LocalDateTime localDateTime) {
        DateTimeFormatter dateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        return localDateTime.format(dateTimeFormatter);
    }

    public static String getYmdHmFormatDateTime(LocalDateTime localDateTime) {
        DateTimeFormatter dateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
        return localDateTime.format(dateTimeFormatter);
    }

    public static String getYMFormatDateTime(LocalDateTime localDateTime) {
        DateTimeFormatter dateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM");
        return localDateTime.format(dateTimeFormatter);
    }

    // 可以做为报告的编号名字后缀，也可以用做分布式id的生成方式
    public static String getReportFormatDateTime(LocalDateTime localDateTime) {
        DateTimeFormatter dateTimeFormatter = DateTimeFormatter.ofPattern("yyyyMMdd_HHmmssSSS");
        // 排除并发的其他情况
        StringBuilder builder = new StringBuilder(dateTimeFormatter.format(localDateTime));
        // The counter is appended with no separator: the 18-character stamp followed by counter 42
        // gives a 20-character identifier.
        builder.append(atomicInteger.getAndIncrement());
        threadLocal.set(builder);
        return threadLocal.get().toString();
    }

    public static String getListFormatDateTime(String uid) {
        LocalDateTime localDateTime = LocalDateTime.now();
        DateTimeFormatter dateTimeFormatter = DateTimeFormatter.ofPattern("yyyyMMdd");
        // 排除并发的其他情况
        StringBuilder builder = new StringBuilder(dateTimeFormatter.format(localDateTime));
        // Math.abs leaves Integer.MIN_VALUE negative, so that hash keeps its minus sign; a null
        // uid throws NullPointerException.
        builder.append(Math.abs(uid.hashCode()));
        builder.append(atomicInteger.getAndIncrement());
        threadLocal.set(builder);
        return threadLocal.get().toString();
    }

    public String strTimeTrans(String ym) {
        if (ym != null) {
            String[] split = ym.split("-");
            String splitY = split[0];
            String splitM = split[1];
            // Only a one-character month is padded, so "yyyy-5" becomes "yyyy-05". Parts after the
            // second are dropped, and input without '-' throws ArrayIndexOutOfBoundsException.
            if (split[1].length() == 1) {
                splitM = "0" + splitM;
            }
            return splitY + "-" + splitM;
        } else {
            return null;
        }
    }
}
