/*
 * Holds one fixed header array per report. All but one array use numeric string codes;
 * REPORT_MATERIAL_REQUIRE_RECORD instead holds three literal Chinese titles. Position matters:
 * REPORT_PRINTER_MONITOR lists 50006 and 50007 four times each, giving 19 entries from 13 distinct
 * codes. So an array's length, not its set of codes, is what lines up with the data written under
 * it.
 */
package com.zaltalor.pipme.constant;

/**
 * The fields are public, static and not final, so an element a caller rewrites changes for every
 * later reader. Many arrays share the run 50000, 50001, 50002, 50078, 50004, 50009, 50010.
 * REPORT_ERROR_REPAIR_STATUS holds the same twelve codes as REPORT_ERROR_REPLACE_STATUS with 50021
 * and 50022 swapped. REPORT_MATERIAL_REPLACE_RECORD is REPORT_ALL_MATERIAL_REPLACE plus a trailing
 * 50018. REPORT_VOLUME_MONTH is REPORT_VOLUME_DISTRIBUTE without 50000, 50001, 50002 and 50078.
 * REPORT_PRINTER_MATERIAL_REQUIRE is REPORT_MATERIAL_REQUIRE_STATUS with 50013 inserted after
 * 50001.
 */
public class CSVHeader {
    /**
     *     打印机报表
     */
    public static String[] REPORT_PRINTER_MONITOR =
            new String[]{
                    "50005",
                    "50000",
                    "50001",
                    "50002",
                    "50078",
                    "50004",
                    "50009",
                    "50010",
                    "50006",
                    "50006",
                    "50006",
                    "50006",
                    "50007",
                    "50007",
                    "50007",
                    "50007",
                    "50008",
                    "50031",
                    "50034"
            };

    /**
     *     打印机累计激活数统计报表
     */
    public static String[] REPORT_PRINTER_ACTIVE =
            new String[]{
                    "50036",
                    "50045",
                    "50046",
                    "50047"
            };

    /**
     *     打印机效率统计报表
     */
    public static String[] REPORT_PRINTER_EFFICIENT_RATE =
            new String[]{
                    "50036",
                    "50000",
                    "50001",
                    "50009",
                    "50010",
                    "50043",
                    "50031",
                    "50044"
            };


    /**
     *     打印机报表
     */
    public static String[] REPORT_VOLUME_DISTRIBUTE =
            new String[]{
                    "50036",
                    "50000",
                    "50001",
                    "50002",
                    "50078",
                    "50011",
                    "50027",
                    "50028",
                    "50029",
                    "50030",
                    "50032"
            };

    /**
     *     打印机报表
     */
    public static String[] REPORT_VOLUME_MONTH =
            new String[]{
                    "50036",
                    "50011",
                    "50027",
                    "50028",
                    "50029",
                    "50030",
                    "50032"
            };

    /**
     *     All material replace status report
     */
    public static String[] REPORT_ALL_MATERIAL_REPLACE=
            new String[]{
                    "50016",
                    "50000",
                    "50001",
                    "50002",
                    "50078",
                    "50004",
                    "50009",
                    "50010",
                    "50013",
                    "50012"
            };

    /**
     *  ALL Printer failures and repair status report
     */
    public static String[] REPORT_ALL_PRINTER_ERROR=
            new String[]{
                    "50014",
                    "50026",
                    "50025",
                    "50000",
                    "50001",
                    "50002",
                    "50078",
                    "50004",
                    "50009",
                    "50010",
                    "50021",
                    "50022"
            };

    /**
     *  Material replace and notice status Report
     */
    public static String[] REPORT_MATERIAL_REPLACE_STATUS=
            new String[]{
                    "50000",
                    "50001",
                    "50002",
                    "50078",
                    "50004",
                    "50009",
                    "50010",
                    "50012",
                    "50013",
                    "50017",
                    "50018"
            };
    /**
     * The same 11 entries as REPORT_MATERIAL_REPLACE_STATUS, with the consumable type (50013)
     * before the consumable information (50012), as MaterialReplaceHandle's rows have them; the
     * rows of MaterialReplaceShare have the information first.
     */
    public static String[] REPORT_MATERIAL_REPLACE_STATUS2=
            new String[]{
                    "50000",
                    "50001",
                    "50002",
                    "50078",
                    "50004",
                    "50009",
                    "50010",
                    "50013",
                    "50012",
                    "50017",
                    "50018"
            };

    /**
     *  Printer failure and repair status report
     */
    public static String[] REPORT_ERROR_REPLACE_STATUS=
            new String[]{
                    "50014",
                    "50000",
                    "50001",
                    "50002",
                    "50078",
                    "50004",
                    "50009",
                    "50010",
                    "50021",
                    "50022",
                    "50023",
                    "50024"
            };

    /**
     *  Material alert status report
     */
    public static String[] REPORT_MATERIAL_ALERT_STATUS=
            new String[]{
                    "50000",
                    "50001",
                    "50002",
                    "50078",
                    "50004",
                    "50009",
                    "50010",
                    "50013",
                    "50020",
                    "50018"
            };

    /**
     *  Material replacement records report
     */
    public static String[] REPORT_MATERIAL_REPLACE_RECORD=
            new String[]{
                    "50016",
                    "50000",
                    "50001",
                    "50002",
                    "50078",
                    "50004",
                    "50009",
                    "50010",
                    "50013",
                    "50012",
                    "50018"
            };


    /**
     *  Printer error repair status report
     */
    public static String[] REPORT_ERROR_REPAIR_STATUS=
            new String[]{
                    "50014",
                    "50000",
                    "50001",
                    "50002",
                    "50078",
                    "50004",
                    "50009",
                    "50010",
                    "50022",
                    "50021",
                    "50023",
                    "50024"
            };

    /**
     *  Printer error alarm information
     */
    public static String[] REPORT_ERROR_ALERT_STATUS=
            new String[]{
                    "50019",
                    "50000",
                    "50001",
                    "50002",
                    "50078",
                    "50004",
                    "50009",
                    "50010",
                    "50021",
                    "50020",
                    "50018"
            };

    /**
     *  Printer error and repair information
     */
    public static String[] REPORT_ERROR_REPAIR_RECORD=
            new String[]{
                    "50026",
                    "50014",
                    "50000",
                    "50001",
                    "50002",
                    "50078",
                    "50004",
                    "50009",
                    "50010",
                    "50021",
                    "50022",
                    "50024"
            };

    /**
     *  Total material requisition order summary
     */
    public static String[] REPORT_MATERIAL_REQUIRE_STATUS = {
            "50000",
            "50001",
            "30054",
            "50035"
    };

    /**
     *  材料需求清单
     */
    public static String[] REPORT_MATERIAL_REQUIRE_RECORD = {
            "需求清单生成日期",
            "需求清单编号",
            "需求清单标题"
    };

    /**
     *  Required material cost summary
     */
    public static String[] REPORT_PRINTER_MATERIAL_REQUIRE = {
            "50000",
            "50001",
            "50013",
            "30054",
            "50035"
    };


    /**
     * Holds the same twelve codes in the same order as REPORT_ALL_PRINTER_ERROR, but as a separate
     * array. Changing an element of one leaves the other as it was, so an edit meant for both must
     * be made twice.
     */
    public static String[] ALL_PRINTER_ERROR_FORM = {
            "50014",
            "50026",
            "50025",
            "50000",
            "50001",
            "50002",
            "50078",
            "50004",
            "50009",
            "50010",
            "50021",
            "50022"
    };
}
