/*
 * Seeds two printers with page counts for this and the previous month, consumable levels, alerts
 * and errors, then calls the home, material, printer-error, monitoring and report endpoints. It
 * also calls three service beans' scheduled methods directly. CM and PM come from the current
 * clock, so the seeded pages always fall inside the windows the endpoints read by default. Tests
 * that change a shared setting or the default locale restore it in a finally block.
 */
package com.zaltalor.pipme;

import com.zaltalor.pipme.service.DepartmentPrinterRecordService;
import com.zaltalor.pipme.service.PrinterRecordService;
import com.zaltalor.pipme.service.VolumeService;

import java.io.File;
import java.time.YearMonth;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Stream;

import javax.annotation.Resource;
import javax.mail.Multipart;
import javax.mail.internet.MimeMessage;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.hamcrest.Matchers.contains;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/**
 * Home page, monitoring overview and the monitored-printer list (J10, J11, J13-J15, J51) and the
 * scheduled tasks that record the monthly figures, on two printers written as the scanning
 * service writes them: A (Acme, online, department Sales) printed this and last month, has a low
 * cyan toner, a consumable alert and a fixed error; B (联想, offline, default department) printed
 * and has an open error.
 */
class MonitorJobsTest extends PipmeTest {

    /**
     * CM and PM are year-month strings fixed once when the class loads; pages turns them into
     * first-of-month timestamps.
     */
    private static final String CM = YearMonth.now().toString();
    private static final String PM = YearMonth.now().minusMonths(1).toString();

    /**
     * Injected so the scheduled tasks can be run directly instead of waiting for their schedule.
     */
    @Resource
    PrinterRecordService printerRecordService;

    @Resource
    DepartmentPrinterRecordService departmentPrinterRecordService;

    @Resource
    VolumeService volumeService;

    @BeforeEach
    void rows() {
        // Both scheduled-task output tables and the report history are cleared, since tests assert
        // on their exact rows.
        clean("tab_printer_baseinfo", "tab_dp_printer", "tab_cc_printer", "tab_printer_toner", "tab_printer_drum",
                "tab_printer_wastetoner", "tab_printer_pcount", "tab_history_pcount", "tab_history_alive",
                "tab_record_error", "tab_record_alert", "tab_error_class", "tab_material_alert", "tab_record_printer",
                "tab_record_department_printer", "tab_monitor_mission", "tab_history_genralreport");
        // Department 1 is kept as the default department and the others are removed, so Sales can
        // be inserted again with id 2.
        jdbc.update("DELETE FROM tab_department WHERE nAutoId > 1");
        jdbc.update("INSERT INTO tab_department (nAutoId, strCustomID, strName) VALUES (2, 'S', 'Sales')");
        // Arguments after the nickname are the suggested monthly count, alive flag, department id
        // and registration time; A is alive in Sales, B is offline in the default department.
        printer("pa", "Acme", "A1", "SNA", "alpha", 1000, 1, 2, "2025-01-01 08:00:00");
        printer("pb", "联想", "L2", "SNB", "beta", 3000, 0, 1, "2025-02-01 08:00:00");
        // This month A prints 100 mono pages on paper 0, 10 mono on paper 1 and 50 colour, and B
        // prints 200, which makes 360; last month A prints 400.
        pages("pa", CM, 0, 0, 100);
        pages("pa", CM, 1, 0, 10);
        pages("pa", CM, 0, 1, 50);
        pages("pa", PM, 0, 0, 400);
        pages("pb", CM, 0, 0, 200);
        // A live counter of 7 for A, added on top of the history in the monitored list's
        // volumeSum.
        jdbc.update("INSERT INTO tab_printer_pcount (strPrinterUUID, nPaperID, nColorID, nCount) VALUES ('pa', 0, 0, 7)");
        // Colour 1 is read back as k and colour 2 as c; the second toner, at 5 with status 3, is
        // what the overview counts as a consumable to change.
        jdbc.update("INSERT INTO tab_printer_toner (strPrinterUUID, nTonerColorID, strTonerModel, nTonerRest, nStatus) "
                + "VALUES ('pa', 1, 'TK', 80, 1), ('pa', 2, 'TC', 5, 3)");
        jdbc.update("INSERT INTO tab_printer_drum (strPrinterUUID, nDrumColorID, strDrumModel, nDrumRest, nStatus) VALUES ('pa', 1, 'DK', 60, 1)");
        jdbc.update("INSERT INTO tab_printer_wastetoner (strPrinterUUID, strTonerModel, nTonerRest, nStatus) VALUES ('pa', 'W', 30, 1)");
        // The single material alert row is what the home tile counts as one alerting material.
        jdbc.update("INSERT INTO tab_material_alert (strPrinterUUID, nMaterialID, strMaterialName, strAlertMessage, nMaterialRest) "
                + "VALUES ('pa', 80001, '80001', '第一次', 5)");
        jdbc.update("INSERT INTO tab_error_class (nErrorCode, strErrorType) VALUES (100, '80015')");
        // B's error is open and A's is fixed, so one printer counts as having an error.
        jdbc.update("INSERT INTO tab_record_error (strPrinterUUID, ErrorCode, strHappendDate, nFixed) VALUES "
                + "('pb', 100, NOW(), 0), ('pa', 100, NOW(), 1)");
        jdbc.update("INSERT INTO tab_record_alert (strPrinterUUID, AlertCode, strHappendDate) VALUES ('pa', 100, NOW())");
    }

    /**
     * Every printer is linked to its department and to cost centre 1, which the list shows as the
     * default cost centre.
     */
    private void printer(String id, String brand, String model, String sn, String nick, int suggest, int alive,
                         int department, String registered) {
        jdbc.update("INSERT INTO tab_printer_baseinfo (strUUID, strPrinterBrand, strPrinterModel, strPrinterSN, "
                        + "strPrinterNickName, strPrinterAddr, nSuggestCount, nAlive, ScanDate) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)",
                id, brand, model, sn, nick, "10.0.0." + id, suggest, alive, registered);
        jdbc.update("INSERT INTO tab_dp_printer (nDepartMentID, strPrinterUUID) VALUES (?, ?)", department, id);
        jdbc.update("INSERT INTO tab_cc_printer (nCostCenterId, strPrinterUUID) VALUES (1, ?)", id);
    }

    /**
     * Each count is dated the first of the month at 10:00, inside that month.
     */
    private void pages(String id, String month, int paper, int color, int count) {
        jdbc.update("INSERT INTO tab_history_pcount (strPrinterUUID, nPaperID, nColorID, nCount, scandate) VALUES (?, ?, ?, ?, ?)",
                id, paper, color, count, month + "-01 10:00:00");
    }

    /**
     * A monthly summary row, as the scheduled printer-record task writes it.
     */
    private void record(String month, int error, int consume, int active, int all) {
        jdbc.update("INSERT INTO tab_record_printer (errorNum, consumeNum, activeNum, allNum, yearMonth) VALUES (?, ?, ?, ?, ?)",
                error, consume, active, all, month);
    }

    /** Parameters of the monitored list: all printers, last and this month, overridden by name, value pairs. */
    private String[] monitor(String... more) {
        // A LinkedHashMap keeps the defaults in order, and put replaces a default's value where
        // the caller overrides it.
        Map<String, String> params = new LinkedHashMap<>(Map.of("type", "0", "startTime", PM, "endTime", CM, "printerStatus", "0"));
        // Arguments must come in name, value pairs; an odd count throws on the missing value.
        for (int i = 0; i < more.length; i += 2) {
            params.put(more[i], more[i + 1]);
        }
        // The map is flattened back to alternating names and values for the request helpers.
        return params.entrySet().stream().flatMap(e -> Stream.of(e.getKey(), e.getValue())).toArray(String[]::new);
    }

    @Test
    void pickersListMaterialsAndSearchByKeyword() throws Exception {
        get("/materialRecord/listAllPrinterMaterial")
                .andExpect(jsonPath("$.data", contains("80000", "80001", "80004", "80008")));
        get("/printerError/listBrandByKeyword", "keyword", "联")
                .andExpect(jsonPath("$.data.total").value(1))
                .andExpect(jsonPath("$.data.records[0].printerBrand").value("联想"));
        // English, numeric and alphanumeric brand keywords answer an empty page
        get("/printerError/listBrandByKeyword", "keyword", "Acme").andExpect(jsonPath("$.data.records").isEmpty());
        get("/materialRecord/listModelByKeyword", "keyword", "2")
                .andExpect(jsonPath("$.data.records[*].printerModel", contains("L2")));
        get("/materialRecord/listPrinterByKeyword", "keyword", "a", "pageSize", "1")
                .andExpect(jsonPath("$.data.total").value(2))
                .andExpect(jsonPath("$.data.records[*].printerNickName", contains("alpha")));
    }

    /**
     * The tiles count printers: one consumable change among one printer, one alerting material,
     * one printer with an open error, one with an alert.
     */
    @Test
    void homeTilesCountPrintersFromTheirRows() throws Exception {
        get("/menuIndex/listMaterialChangeInfo")
                .andExpect(jsonPath("$.data.changeNum").value(1))
                .andExpect(jsonPath("$.data.totalPrinterNum").value(1));
        get("/menuIndex/materialAlertInfo").andExpect(jsonPath("$.data.alertMaterialNum").value(1));
        get("/menuIndex/printerErrorInfo").andExpect(jsonPath("$.data.errorNum").value(1));
        get("/menuIndex/printerAlertInfo").andExpect(jsonPath("$.data.alertPrinterNum").value(1));
        // A now has an open error too, so the count rises to two printers.
        jdbc.update("INSERT INTO tab_record_error (strPrinterUUID, ErrorCode, nFixed) VALUES ('pa', 100, 0)");
        get("/menuIndex/printerErrorInfo").andExpect(jsonPath("$.data.errorNum").value(2));
    }

    @Test
    void homeChartsSumThePagesOfTheMonths() throws Exception {
        // Only the PM row lies inside the default home window; active 1 of 2 gives inactive 1, and
        // the other row is outside it.
        record(PM, 0, 0, 1, 2);
        record("2000-01", 0, 0, 1, 1);
        // bigSize 2 makes a paper-1 page count twice: this month's white is 100 + 10 × 2 + 200 =
        // 320, and Sales' volume is 100 + 20 + 50 = 170 against 160 sheets.
        jdbc.update("UPDATE tab_setting_bigsize SET bigSize = 2");
        try {
            // 360 pages this month against 1000 + 3000 recommended
            get("/menuIndex/listPrinterEffectiveRate")
                    .andExpect(jsonPath("$.data[*].yearMonth", contains(PM, CM)))
                    .andExpect(jsonPath("$.data[1].monthVolume").value(360.0))
                    .andExpect(jsonPath("$.data[1].suggestVolume").value(4000.0))
                    .andExpect(jsonPath("$.data[1].utilization").value(0.09));
            get("/menuIndex/listRecordPrinters")
                    .andExpect(jsonPath("$.data[*].yearMonth", contains(PM)))
                    .andExpect(jsonPath("$.data[0].active").value(1))
                    .andExpect(jsonPath("$.data[0].inactive").value(1));
            // a large page counts as two
            get("/menuIndex/listVolumeTrend")
                    .andExpect(jsonPath("$.data[1].yearMonth").value(CM))
                    .andExpect(jsonPath("$.data[1].white").value(320))
                    .andExpect(jsonPath("$.data[1].color").value(50))
                    .andExpect(jsonPath("$.data[0].white").value(400));
            get("/menuIndex/listDepartmentVolumeTrend", "num", "1")
                    .andExpect(jsonPath("$.data[*].department", contains("默认部门")));
            get("/menuIndex/listDepartmentVolumeTrend", "num", "5")
                    .andExpect(jsonPath("$.data[1].department").value("Sales"))
                    .andExpect(jsonPath("$.data[1].paper").value(160))
                    .andExpect(jsonPath("$.data[1].volume").value(170));
        } finally {
            // The setting table is not cleared by rows, so the change has to be undone for the
            // other tests.
            jdbc.update("UPDATE tab_setting_bigsize SET bigSize = 1");
        }
    }

    @Test
    void monitoringOverviewCountsAndFillsTheMonthRange() throws Exception {
        get("/printerManagement/printerMonitor")
                .andExpect(jsonPath("$.data.monitored").value(2))
                .andExpect(jsonPath("$.data.online").value(1))
                .andExpect(jsonPath("$.data.abnormalNum").value(1))
                .andExpect(jsonPath("$.data.toChangeConsume").value(1));
        // In the first month brands are ordered by printer count, highest first, so Canon's 3
        // comes before Acme's 2; the month parameters are also accepted without a leading zero.
        jdbc.update("INSERT INTO tab_record_department_printer (strUUID, yearMonth, printerBrand, printerNum) VALUES "
                + "('1', '2025-01', 'Acme', 2), ('2', '2025-01', 'Canon', 3), ('3', '2025-02', 'Acme', 1)");
        get("/printerManagement/listPrinterNumberDistribute", "startTime", "2025-1", "endTime", "2025-2")
                .andExpect(jsonPath("$.data[0].printerBrandNumber[*].printerBrand", contains("Canon", "Acme")))
                .andExpect(jsonPath("$.data[0].printerBrandNumber[0].printerNum").value(3))
                .andExpect(jsonPath("$.data[1].printerBrandNumber[*].printerNum", contains(1)));
        // no printers recorded in the range
        get("/printerManagement/listPrinterNumberDistribute", "startTime", "2024-11", "endTime", "2024-12")
                .andExpect(jsonPath("$.data[1].printerBrandNumber[*].printerBrand", contains("暂无数据")));
        // months from 2024-12 to 2025-03: the ones without a record are zero, 2025-04 is outside
        record("2025-01", 1, 2, 3, 4);
        // sumNum is errorNum + consumeNum: 1 + 2 = 3 for the first recorded month and 0 + 1 = 1
        // for the other, while unrecorded months are filled with 0.
        record("2025-03", 0, 1, 1, 3);
        // This row falls after endTime and must not appear.
        record("2025-04", 9, 9, 9, 9);
        get("/printerManagement/listPrinterAbnormalNumberDistribute", "startTime", "2024-12", "endTime", "2025-3")
                .andExpect(jsonPath("$.data[*].yearMonth", contains("2024-12", "2025-01", "2025-02", "2025-03")))
                .andExpect(jsonPath("$.data[*].sumNum", contains(0, 3, 0, 1)))
                .andExpect(jsonPath("$.data[1].errorNum").value(1))
                .andExpect(jsonPath("$.data[1].consumeNum").value(2));
        get("/printerManagement/listPrinterActivityNumberDistribute", "startTime", "2024-12", "endTime", "2025-3")
                .andExpect(jsonPath("$.data[*].activeNum", contains(0, 3, 0, 1)))
                .andExpect(jsonPath("$.data[*].allNum", contains(0, 4, 0, 3)))
                .andExpect(jsonPath("$.data[*].activeRate", contains(0.0, 0.75, 0.0, 0.3333)));
        get("/printerManagement/listPrinterEffectiveRate", "startTime", PM, "endTime", CM)
                .andExpect(jsonPath("$.data[*].monthVolume", contains(400.0, 360.0)))
                .andExpect(jsonPath("$.data[0].utilization").value(0.1));
    }

    /**
     * 3 of 4 active gives 0.75, 1 of 3 gives 0.3333 to four places, and last month's 400 pages
     * over 4000 suggested give 0.1.
     */
    @Test
    void utilizationIsReadBackWhereTheDecimalPointIsAComma() throws Exception {
        // The German locale writes decimals with a comma, so the rate has to survive formatting
        // and parsing without depending on the default locale.
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            get("/printerManagement/listPrinterEffectiveRate", "startTime", PM, "endTime", CM)
                    .andExpect(jsonPath("$.data[0].utilization").value(0.1));
            get("/menuIndex/listPrinterEffectiveRate").andExpect(jsonPath("$.data[1].utilization").value(0.09));
        } finally {
            // The default locale is JVM-wide, so it is restored for the tests that follow.
            Locale.setDefault(locale);
        }
    }

    /**
     * Only B has no department link beyond the default and no cost-centre name, so its row shows
     * the default cost centre; a missing toner colour shows "--", and wasteToner shows the status,
     * not the rest of 30.
     */
    @Test
    void monitoredListShowsLevelsAndPagesOfEachPrinter() throws Exception {
        // A: 560 pages in the two months plus 7 on the live counter
        get("/printerManagement/listPagePrinterMonitor", monitor("pageNum", "1", "pageSize", "10"))
                .andExpect(jsonPath("$.data.total").value(2))
                .andExpect(jsonPath("$.data.records[0].sn").value("SNA"))
                .andExpect(jsonPath("$.data.records[0].department").value("Sales"))
                .andExpect(jsonPath("$.data.records[0].registerStartTime").value("2025-01-01 08:00:00"))
                .andExpect(jsonPath("$.data.records[0].volumeSum").value(567))
                .andExpect(jsonPath("$.data.records[0].status").value(1))
                .andExpect(jsonPath("$.data.records[0].toner.k").value("80"))
                .andExpect(jsonPath("$.data.records[0].toner.c").value("5"))
                .andExpect(jsonPath("$.data.records[0].toner.m").value("--"))
                .andExpect(jsonPath("$.data.records[0].drum.k").value("60"))
                .andExpect(jsonPath("$.data.records[0].wasteToner").value("1"))
                .andExpect(jsonPath("$.data.records[1].volumeSum").value(200))
                .andExpect(jsonPath("$.data.records[1].costCenter").value("默认成本中心"));
        get("/printerManagement/printPagePrinterMonitor", monitor("startTime", CM))
                .andExpect(jsonPath("$.data[*].volumeSum", contains(160, 200)));
        // Read without a charset; only ASCII values are checked.
        String csv = get("/printerManagement/downloadPagePrinterMonitor", monitor())
                .andReturn().getResponse().getContentAsString();
        assertTrue(csv.contains("SNA") && csv.contains("SNB") && csv.contains("567"), csv);
    }

    @Test
    void monitoredListFiltersByStatusAndName() throws Exception {
        // Each status filter with type 1 must match exactly one printer; the brand list matches B,
        // and Canon matches nothing.
        String[][] filters = {{"printerStatus", "1"}, {"printerStatus", "2"}, {"printerStatus", "3"},
                {"printerStatus", "4"}, {"strArr", "联想,Canon"}};
        String[] expected = {"SNA", "SNB", "SNA", "SNB", "SNB"};
        for (int i = 0; i < filters.length; i++) {
            get("/printerManagement/printPagePrinterMonitor", monitor("type", "1", filters[i][0], filters[i][1]))
                    .andExpect(jsonPath("$.data[*].sn", contains(expected[i])));
        }
        get("/printerManagement/printPagePrinterMonitor", monitor("type", "4", "strArr", "Sales"))
                .andExpect(jsonPath("$.data[*].sn", contains("SNA")));
        // the default department, as the English and the Chinese org pickers name it
        for (String name : new String[]{"Default department", "默认部门"}) {
            // Both names resolve to department 1, so each picks B only.
            en("/printerManagement/listPagePrinterMonitor", monitor("type", "4", "strArr", name, "pageNum", "1", "pageSize", "10"))
                    .andExpect(jsonPath("$.data.records[*].sn", contains("SNB")));
            en("/printerManagement/printPagePrinterMonitor", monitor("type", "4", "strArr", name))
                    .andExpect(jsonPath("$.data[*].sn", contains("SNB")));
        }
        // Turning monitoring off for B removes it from the list.
        jdbc.update("UPDATE tab_printer_baseinfo SET nPrinterMoniter = 0 WHERE strUUID = 'pb'");
        get("/printerManagement/printPagePrinterMonitor", monitor()).andExpect(jsonPath("$.data[*].sn", contains("SNA")));
    }

    @Test
    void shareMailsTheListAndReportGoesIntoTheLibrary() throws Exception {
        // Purged so that the assertion below sees only this share's mail.
        MAIL.purgeEmailFromAllMailboxes();
        get("/printerManagement/sharePagePrinterMonitor", monitor()).andExpect(jsonPath("$.code").value("200"));
        MimeMessage[] mails = MAIL.getReceivedMessages();
        assertEquals(1, mails.length);
        Multipart parts = (Multipart) mails[0].getContent();
        // The attachment is the last body part.
        String attached = new String(parts.getBodyPart(parts.getCount() - 1).getInputStream().readAllBytes(), "UTF-8");
        assertTrue(attached.contains("SNA") && attached.contains("SNB"), attached);

        get("/reportManage/exportPrinterWholeManage", monitor("strArr", ""))
                .andExpect(jsonPath("$.code").value("200"));
        // queryForMap needs exactly one row, so this export must write a single history row, with
        // table 1.
        Map<String, Object> report = jdbc.queryForMap("SELECT nReportType, nReportTable, strSavePath FROM tab_history_genralreport");
        assertEquals(1, ((Number) report.get("nReportTable")).intValue());
        File file = new File("./../.." + report.get("strSavePath"));
        String saved = new String(java.nio.file.Files.readAllBytes(file.toPath()), "UTF-8");
        // The saved file must carry the drum and toner columns for all four colours.
        assertTrue(saved.contains("SNA") && saved.contains("硒鼓_C,硒鼓_M,硒鼓_Y,硒鼓_K,墨粉_C,墨粉_M,墨粉_Y,墨粉_K"), saved);
        // The saved file is removed so it does not remain after the test.
        file.delete();
    }

    /**
     * With no mission finished this month the task returns false and writes nothing.
     */
    @Test
    void scheduledTasksRecordThisMonthAndDropNegativeCounts() throws Exception {
        // no scan finished this month: nothing is recorded
        assertEquals(false, printerRecordService.scheduledPrinterRecord());
        jdbc.update("INSERT INTO tab_monitor_mission (strUUID, strMissonEndTime) VALUES ('m1', NOW())");
        // A has two alive rows, but activeNum is 1, so the task counts printers, not rows.
        jdbc.update("INSERT INTO tab_history_alive (strPrinterUUID, nAlive, date) VALUES ('pa', 1, NOW()), ('pa', 5, NOW()), ('pb', 0, NOW())");
        printerRecordService.scheduledPrinterRecord();
        departmentPrinterRecordService.scheduledDepartmentPrinterRecord();
        // Error 1 is B's open error and consume 1 is A's low toner; 1 of the 2 printers was
        // active.
        for (Map<String, Object> row : jdbc.queryForList("SELECT * FROM tab_record_printer WHERE yearMonth = ?", CM)) {
            assertEquals("1,1,1,2", row.get("errorNum") + "," + row.get("consumeNum") + "," + row.get("activeNum") + "," + row.get("allNum"));
        }
        // The department task writes one row per brand with its printer count.
        List<String> brands = jdbc.queryForList("SELECT CONCAT(printerBrand, printerNum) FROM tab_record_department_printer "
                + "WHERE yearMonth = ? ORDER BY printerBrand", String.class, CM);
        assertEquals(List.of("Acme1", "联想1"), brands);

        // A negative count is inserted to be removed by deleteErrorData.
        pages("pb", CM, 0, 0, -150);
        volumeService.deleteErrorData();
        // Only the negative row is removed: last month's 400 comes first, then this month's rows
        // for A and B.
        assertEquals(List.of(400L, 100L, 10L, 50L, 200L), jdbc.queryForList(
                "SELECT nCount FROM tab_history_pcount ORDER BY scandate, strPrinterUUID, strUUID", Long.class));
    }
}
