/*
 * Builds inclusive month ranges with YearMonth, accepting months with or without a leading zero.
 */
package com.zaltalor.pipme.util;

import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

/**
 * Month lists for charts.
 */
public class GenerateMonths {
    /**
     * A single M parses one or two digits, so "2024-5" and "2024-05" both parse. FORMAT always
     * pads, so "2024-5" comes back as "2024-05".
     */
    private static final DateTimeFormatter PARSE = DateTimeFormatter.ofPattern("yyyy-M");
    private static final DateTimeFormatter FORMAT = DateTimeFormatter.ofPattern("yyyy-MM");

    /**
     * Every month from start to end, both included, as yyyy-MM; empty when start is after end.
     * For example 2023-11 to 2024-02 gives 2023-11, 2023-12, 2024-01, 2024-02.
     */
    public static List<String> getBetweenMonths(String start, String end) {
        List<String> months = new ArrayList<>();
        // An input that does not match yyyy-M throws DateTimeParseException.
        YearMonth month = YearMonth.parse(start, PARSE);
        YearMonth last = YearMonth.parse(end, PARSE);
        while (!month.isAfter(last)) {
            months.add(month.format(FORMAT));
            month = month.plusMonths(1);
        }
        return months;
    }
}
