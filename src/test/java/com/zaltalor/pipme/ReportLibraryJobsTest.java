/*
 * Exercises the report library and two monthly reports: active-printer counts taken from seeded
 * fleet figures, and utilisation computed from page counts against each printer's suggested
 * volume. Each report is listed, downloaded, exported into the library, which writes a file and a
 * tab_history_genralreport row, and shared by mail. The library test then lists, zips, mails and
 * deletes those exported reports. Because tests change the stored mail settings and shares may
 * leave files in the share directory, the state of both is captured before each test and put back
 * after it.
 */
package com.zaltalor.pipme;

import com.jayway.jsonpath.JsonPath;
import com.zaltalor.pipme.util.GenerateCsvUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeUtility;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/**
 * Report library (J50), active-printers report (J52) and utilisation report (J53), on the monthly
 * fleet figures and page counts of two printers; mail goes to the in-process SMTP server.
 */
class ReportLibraryJobsTest extends PipmeTest {

    /**
     * Months are accepted without a leading zero; this two-month range leaves out the third month
     * seeded below.
     */
    private static final String RANGE_START = "2025-1";
    private static final String RANGE_END = "2025-2";

    /**
     * Share directory; comparing its listing with the earlier snapshot tells which files a test
     * added.
     */
    private static final File SHARE = new File(GenerateCsvUtil.generateFilePath("/share/"));

    /**
     * Stored mail password and recipient, captured so the after-each step can undo tests that
     * change them.
     */
    private Map<String, Object> mailRow;

    /**
     * File names present in the share directory before the test starts.
     */
    private List<String> shared;

    @BeforeEach
    void rows() throws Exception {
        clean("tab_history_genralreport", "tab_record_printer", "tab_history_pcount", "tab_printer_baseinfo",
                "tab_dp_printer", "tab_cc_printer");
        MAIL.purgeEmailFromAllMailboxes();
        // Taken before any share runs; File.list returns null when the directory is missing, and
        // List.of would then fail.
        shared = List.of(SHARE.list());
        // queryForMap needs exactly one mail settings row of type 0.
        mailRow = jdbc.queryForMap("SELECT EmailPass, RecieveAddress FROM tab_setting_email WHERE EmailType = 0");
        // monthly fleet figures: January 1 of 2 printers active, February and March (past the range) both
        jdbc.update("INSERT INTO tab_record_printer (errorNum, consumeNum, activeNum, allNum, yearMonth) VALUES "
                + "(0, 0, 1, 2, '2025-01'), (0, 0, 2, 2, '2025-02'), (0, 0, 2, 2, '2025-03')");
        // p1 suggests 1000 pages a month and sits in the default department and cost centre; p2 suggests none
        printer("p1", "BrandA", "ModelA", 1000);
        // A suggested volume of 0 makes this printer's utilisation rate 0.0.
        printer("p2", "BrandB", "ModelB", 0);
        jdbc.update("INSERT INTO tab_dp_printer (nDepartMentID, strPrinterUUID) VALUES (1, 'p1')");
        jdbc.update("INSERT INTO tab_cc_printer (nCostCenterId, strPrinterUUID) VALUES (1, 'p1')");
        // In the first month p1 has 300 pages on colour 0 and 100 on colour 1, which the report
        // adds up to 400. With p1's 250 in the second month and p2's 50 in the first, this gives
        // three printer-month rows in the range; p2's last count falls after it.
        pages("p1", 0, 300, "2025-01-05");
        pages("p1", 1, 100, "2025-01-20");
        pages("p1", 0, 250, "2025-02-10");
        pages("p2", 0, 50, "2025-01-15");
        pages("p2", 0, 70, "2025-03-01");
    }

    @AfterEach
    void restoreMailSettingsAndFiles() {
        // Restores the captured settings whether or not the test changed them.
        jdbc.update("UPDATE tab_setting_email SET EmailPass = ?, RecieveAddress = ? WHERE EmailType = 0",
                mailRow.get("EmailPass"), mailRow.get("RecieveAddress"));
        // Deletes each exported file while the rows that name them still exist, then clears the
        // rows.
        jdbc.queryForList("SELECT strSavePath FROM tab_history_genralreport", String.class)
                .forEach(p -> GenerateCsvUtil.deleteFile(GenerateCsvUtil.generateFullPath(p)));
        clean("tab_history_genralreport");
        // a share that is not sent leaves its file behind
        for (File f : SHARE.listFiles((d, n) -> !shared.contains(n))) {
            // Removes only names missing from the snapshot, so files present before the test stay
            // in place.
            f.delete();
        }
    }

    /**
     * First month: 1 of 2 printers active, so 1 inactive and a rate of 1 / 2 × 100 = 50.0; second
     * month: 2 of 2, so 0 inactive and 100.0.
     */
    @Test
    void activePrintersReportListsSavesDownloadsAndMails() throws Exception {
        get("/reportManage/listActivePrinters", "startTime", RANGE_START, "endTime", RANGE_END,
                "pageNum", "1", "pageSize", "10")
                .andExpect(jsonPath("$.data.total").value(2))
                .andExpect(jsonPath("$.data.records[0].yearMonth").value("2025-01"))
                .andExpect(jsonPath("$.data.records[0].active").value(1))
                .andExpect(jsonPath("$.data.records[0].inActive").value(1))
                .andExpect(jsonPath("$.data.records[0].rate").value(50.0))
                .andExpect(jsonPath("$.data.records[1].inActive").value(0))
                .andExpect(jsonPath("$.data.records[1].rate").value(100.0));

        String csv = download("/reportManage/downloadActivePrinters");
        assertThat(csv).startsWith("Date,Active printers,Inactive printers,Active rate").contains("2025-01,1,1,50.0");

        // Report type 1 and table 2 identify the active-printer export.
        String saved = export("/reportManage/exportActivePrinters", 1, 2);
        assertThat(saved).contains("2025-02,2,0,100.0");

        get("/reportManage/shareActivePrinters", "startTime", RANGE_START, "endTime", RANGE_END)
                .andExpect(jsonPath("$.code").value("200"));
        MimeMessage mail = MAIL.getReceivedMessages()[0];
        assertThat(mail.getSubject()).isEqualTo("打印机累计激活数统计报表");
        // The single attachment's decoded name begins with the same text as the subject.
        assertThat(attachments(mail)).singleElement().satisfies(a -> assertThat(a).startsWith("打印机累计激活数统计报表"));
        // After a share that was sent, the directory holds the same names as before, so the shared
        // file is not left behind.
        assertThat(SHARE.list()).containsExactlyInAnyOrderElementsOf(shared);
    }

    @Test
    void utilisationReportListsSavesDownloadsAndMails() throws Exception {
        // Page size 2 against three rows: the first month's two printers come first. p1 totals 400
        // against a suggestion of 1000, so 400 / 1000 × 100 = 40.0, while p2 suggests 0 and gets
        // 0.0. The keyword matches a model name and leaves only p2's 50 pages.
        call(MockMvcRequestBuilders.get("/reportManage/listPrinterEffectiveRate").param("startTime", RANGE_START)
                .param("endTime", RANGE_END).param("pageNum", "1").param("pageSize", "2"), 1)
                .andExpect(jsonPath("$.data.total").value(3))
                .andExpect(jsonPath("$.data.records.length()").value(2))
                .andExpect(jsonPath("$.data.records[0].yearMonth").value("2025-01"))
                .andExpect(jsonPath("$.data.records[0].brand").value("BrandA"))
                .andExpect(jsonPath("$.data.records[0].department").value("Default department"))
                .andExpect(jsonPath("$.data.records[0].costCenter").value("Default cost center"))
                .andExpect(jsonPath("$.data.records[0].suggestVolume").value(1000))
                .andExpect(jsonPath("$.data.records[0].sumVolume").value(400))
                .andExpect(jsonPath("$.data.records[0].rate").value(40.0))
                .andExpect(jsonPath("$.data.records[1].brand").value("BrandB"))
                .andExpect(jsonPath("$.data.records[1].rate").value(0.0));
        get("/reportManage/listPrinterEffectiveRate", "startTime", RANGE_START, "endTime", RANGE_END,
                "keyword", "ModelB", "pageNum", "1", "pageSize", "10")
                .andExpect(jsonPath("$.data.total").value(1))
                .andExpect(jsonPath("$.data.records[0].sumVolume").value(50));

        // p1 in the second month: 250 of 1000 gives 25.0.
        String csv = download("/reportManage/downloadPrinterEffectiveRate");
        assertThat(csv).startsWith("Date,Brand,Model,Department,Cost center,Suggested print volume,Total volume")
                .contains("2025-02,BrandA,ModelA,Default department,Default cost center,1000,250,25.0");

        // Table 3 is the utilisation export; the unlinked printer leaves department and cost
        // centre empty.
        assertThat(export("/reportManage/exportPrinterEffectiveRate", 1, 3)).contains("2025-01,BrandB,ModelB,,,0,50,0.0");

        get("/reportManage/sharePrinterEffectiveRate", "startTime", RANGE_START, "endTime", RANGE_END)
                .andExpect(jsonPath("$.code").value("200"));
        MimeMessage mail = MAIL.getReceivedMessages()[0];
        assertThat(mail.getSubject()).isEqualTo("打印机有效使用率报表");
        assertThat(attachments(mail)).singleElement().satisfies(a -> assertThat(a).endsWith(".csv"));
    }

    @Test
    void reportLibraryListsZipsMailsAndDeletesReports() throws Exception {
        export("/reportManage/exportActivePrinters", 1, 2);
        export("/reportManage/exportPrinterEffectiveRate", 1, 3);
        // Ordering by table code puts the active-printer row (2) before the utilisation row (3).
        List<Map<String, Object>> rows = jdbc.queryForList("SELECT strUUID, strSavePath FROM tab_history_genralreport ORDER BY nReportTable");
        String active = (String) rows.get(0).get("strUUID");
        String rate = (String) rows.get(1).get("strUUID");

        // A range wide enough for the export times lists both reports, and a window long before
        // them lists none.
        call(MockMvcRequestBuilders.get("/reportManage/listReportForms").param("pageNum", "1").param("pageSize", "10")
                .param("startTime", "2000-1").param("endTime", "2999-12"), 1)
                .andExpect(jsonPath("$.data.total").value(2))
                .andExpect(jsonPath("$.data.records[?(@.strUUID == '" + active + "')].reportName")
                        .value("Report on the number of active printers"))
                .andExpect(jsonPath("$.data.records[?(@.strUUID == '" + active + "')].reportType").value("Printer reports"))
                .andExpect(jsonPath("$.data.records[?(@.strUUID == '" + rate + "')].savePath")
                        .value((String) rows.get(1).get("strSavePath")));
        get("/reportManage/listReportForms", "pageNum", "1", "pageSize", "10", "startTime", "2000-1", "endTime", "2000-12")
                .andExpect(jsonPath("$.data.total").value(0));

        // The ids are sent as one comma-separated value; the zip entries must carry the same names
        // as the saved files.
        byte[] zip = get("/reportManage/downloadReports", "strArr", active + "," + rate)
                .andReturn().getResponse().getContentAsByteArray();
        List<String> entries = new ArrayList<>();
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
            for (ZipEntry e = in.getNextEntry(); e != null; e = in.getNextEntry()) {
                entries.add(e.getName());
            }
        }
        assertThat(entries).containsExactlyInAnyOrder(name(rows.get(0)), name(rows.get(1)));

        get("/reportManage/shareReports", "strArr", active + "," + rate).andExpect(jsonPath("$.code").value("200"));
        MimeMessage mail = MAIL.getReceivedMessages()[0];
        assertThat(mail.getSubject()).isEqualTo("报表批量分享");
        assertThat(attachments(mail)).containsExactlyInAnyOrder(name(rows.get(0)), name(rows.get(1)));
        get("/reportManage/checkEmailSettings").andExpect(jsonPath("$.code").value("200"));

        // Deleting one report removes only that report's file.
        postJson("/reportManage/deleteReportForms", "{\"strUUID\":\"" + active + "\"}").andExpect(jsonPath("$.code").value("200"));
        assertThat(file(rows.get(0))).doesNotExist();
        assertThat(file(rows.get(1))).exists();
        // An unknown id next to a real one does not stop the real report from being deleted.
        postJson("/reportManage/deleteReports", "{\"strArr\":\"" + rate + ",unknown\"}").andExpect(jsonPath("$.code").value("200"));
        assertThat(file(rows.get(1))).doesNotExist();
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM tab_history_genralreport", Integer.class)).isZero();
    }

    @Test
    void libraryPagesReportsOfOneSecondEachOnce() throws Exception {
        // Three reports share one timestamp, so paging one per page shows each exactly once only
        // if ties keep a stable order across requests.
        for (String id : new String[]{"r1", "r2", "r3"}) {
            jdbc.update("INSERT INTO tab_history_genralreport (strUUID, nReportType, nReportTable, genralDate) "
                    + "VALUES (?, 1, 1, '2025-01-05 10:00:00')", id);
        }
        List<String> shown = new ArrayList<>();
        for (int page = 1; page <= 3; page++) {
            String json = get("/reportManage/listReportForms", "pageNum", String.valueOf(page), "pageSize", "1",
                    "startTime", "2025-1", "endTime", "2025-1").andReturn().getResponse().getContentAsString();
            shown.add(JsonPath.read(json, "$.data.records[0].strUUID"));
        }
        assertThat(shown).containsExactlyInAnyOrder("r1", "r2", "r3");
    }

    @Test
    void mailRulesNoRecipientAndRefusedLogin() throws Exception {
        // An empty recipient makes the settings check answer 500.
        jdbc.update("UPDATE tab_setting_email SET RecieveAddress = '' WHERE EmailType = 0");
        get("/reportManage/checkEmailSettings").andExpect(jsonPath("$.code").value("500"));
        // no recipient: the share is answered as done, but nothing is sent
        get("/reportManage/shareActivePrinters").andExpect(jsonPath("$.code").value("200"));
        assertThat(MAIL.getReceivedMessages()).isEmpty();

        // The recipient is back, but the password is replaced, so the mail server refuses the
        // login and both the report share and the library share answer 504 without sending
        // anything.
        jdbc.update("UPDATE tab_setting_email SET RecieveAddress = ?, EmailPass = 'wrong' WHERE EmailType = 0",
                mailRow.get("RecieveAddress"));
        get("/reportManage/sharePrinterEffectiveRate").andExpect(jsonPath("$.code").value("504"));
        // Exporting still succeeds while mail is refused, and it supplies the library row for the
        // share below.
        export("/reportManage/exportActivePrinters", 1, 2);
        String id = jdbc.queryForObject("SELECT strUUID FROM tab_history_genralreport", String.class);
        get("/reportManage/shareReports", "strArr", id).andExpect(jsonPath("$.code").value("504"));
        assertThat(MAIL.getReceivedMessages()).isEmpty();
    }

    private void printer(String id, String brand, String model, int suggest) {
        jdbc.update("INSERT INTO tab_printer_baseinfo (strUUID, strPrinterBrand, strPrinterModel, strPrinterSN, nSuggestCount) "
                + "VALUES (?, ?, ?, ?, ?)", id, brand, model, "SN-" + id, suggest);
    }

    private void pages(String printer, int colour, int count, String day) {
        // nPaperID is always 0; the colour only separates rows that the utilisation report adds
        // together.
        jdbc.update("INSERT INTO tab_history_pcount (strPrinterUUID, nPaperID, nColorID, nCount, scandate) VALUES (?, 0, ?, ?, ?)",
                printer, colour, count, day);
    }

    /** a download in English over the range */
    private String download(String url) throws Exception {
        return call(MockMvcRequestBuilders.get(url).param("startTime", RANGE_START).param("endTime", RANGE_END), 1)
                .andReturn().getResponse().getContentAsString();
    }

    /** an export in English over the range; checks its library row and returns the saved file's text */
    private String export(String url, int type, int name) throws Exception {
        call(MockMvcRequestBuilders.get(url).param("startTime", RANGE_START).param("endTime", RANGE_END), 1)
                .andExpect(jsonPath("$.code").value("200"));
        // queryForMap needs exactly one row per table, so each table can be exported only once per
        // test; name is that table's nReportTable code.
        Map<String, Object> row = jdbc.queryForMap("SELECT nReportType, strSavePath FROM tab_history_genralreport "
                + "WHERE nReportTable = ?", name);
        assertThat(row.get("nReportType")).isEqualTo(type);
        assertThat(file(row)).exists();
        // Read as UTF-8 because the exports contain non-ASCII headers.
        return new String(java.nio.file.Files.readAllBytes(file(row).toPath()), "UTF-8");
    }

    private static File file(Map<String, Object> row) {
        // Resolves the stored path with GenerateCsvUtil.generateFullPath; name keeps only the last
        // segment, which is what zip entries and attachments carry.
        return new File(GenerateCsvUtil.generateFullPath((String) row.get("strSavePath")));
    }

    private static String name(Map<String, Object> row) {
        return file(row).getName();
    }

    private static List<String> attachments(MimeMessage mail) throws Exception {
        List<String> names = new ArrayList<>();
        Multipart parts = (Multipart) mail.getContent();
        for (int i = 0; i < parts.getCount(); i++) {
            Part part = parts.getBodyPart(i);
            if (Part.ATTACHMENT.equalsIgnoreCase(part.getDisposition())) {
                // Attachment names with non-ASCII text can arrive MIME-encoded, so they are
                // decoded before being compared with file names or the subject.
                names.add(MimeUtility.decodeText(part.getFileName()));
            }
        }
        return names;
    }
}
