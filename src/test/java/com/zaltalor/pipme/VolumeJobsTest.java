/*
 * Drives the page-volume endpoints against one fixed history. Before each test, writeHistory
 * rebuilds two printers and ten page-count rows spread over the three months before the current
 * one, with a large-page weight of 2, and after each test the weight goes back to 1. Each test
 * calls list, print, CSV download and mail-share endpoints and compares the answers with sums
 * worked out from that history. As the expected names show, requests made through en give English
 * default org names and those made through get give Chinese ones.
 */
package com.zaltalor.pipme;

import java.time.YearMonth;

import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.ResultActions;



import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/**
 * Page volumes (issue 9): overview, monthly statement, trends, distributions per printer and per
 * org, reports into the library.
 */
class VolumeJobsTest extends PipmeTest {

    /** M1..M3 the three months with history, M0 the current month (no history). */
    static final String M0 = YearMonth.now().toString();
    /**
     * With M0 the current month, these are three, two and one months back. In the twelve-month
     * list, which ends with M0 at index 11, M1 is therefore index 8 and M3 index 10.
     */
    static final String M1 = YearMonth.now().minusMonths(3).toString();
    static final String M2 = YearMonth.now().minusMonths(2).toString();
    static final String M3 = YearMonth.now().minusMonths(1).toString();

    /**
     * Page-count history as the scanning service writes it, a large page counting as 2 pages:
     * p1 (BrandA, model MA, SN1) in department Sales and cost centre CC-A prints mono: M1 100 A4 and
     * 10 A3, M2 150 + 50 A4, M3 300 A4; p2 (BrandB, MB, SN2) in the default department (linked) and
     * the default cost centre (not linked) prints colour: M1 40 mono and 20 colour A4, M3 60 mono
     * and 30 colour A4 and 5 colour A3. Weighted: p1 120/200/300, p2 60/-/100 per month.
     */
    static void writeHistory(JdbcTemplate jdbc) {
        // Emptying these tables first makes every test start from the same rows whatever an
        // earlier test added. Report history is cleared so the library test can count exactly the
        // reports it exports.
        for (String table : new String[]{"tab_history_pcount", "tab_printer_baseinfo", "tab_dp_printer",
                "tab_cc_printer", "tab_history_genralreport"}) {
            jdbc.update("DELETE FROM " + table);
        }
        // Row 1 of each org table is kept as the default department and cost centre, and id 2 is
        // freed so it can be inserted again below without a key clash.
        jdbc.update("DELETE FROM tab_department WHERE nAutoId <> 1");
        jdbc.update("DELETE FROM tab_costcenter WHERE nAutoId <> 1");
        // A weight of 2 makes each A3 page count as two, so p1's M1 total is 100 + 2 × 10 = 120
        // rather than 110.
        jdbc.update("UPDATE tab_setting_bigsize SET bigSize = 2");
        jdbc.update("INSERT INTO tab_department (nAutoId, strCustomID, strName) VALUES (2, 'S', 'Sales')");
        jdbc.update("INSERT INTO tab_costcenter (nAutoId, strName) VALUES (2, 'CC-A')");
        String printer = "INSERT INTO tab_printer_baseinfo (strUUID, strPrinterBrand, strPrinterModel, strPrinterSN,"
                + " strPrinterNickName, nPrinterColor, strPrinterAddr) VALUES (?, ?, ?, ?, ?, ?, ?)";
        jdbc.update(printer, "u1", "BrandA", "MA", "SN1", "p1", 0, "10.0.0.1");
        jdbc.update(printer, "u2", "BrandB", "MB", "SN2", "p2", 1, "10.0.0.2");
        // p1 is linked to Sales and CC-A. p2 is linked only to department 1 and gets no
        // cost-centre row, so the tests show whether an unlinked printer still lands under the
        // default cost centre.
        jdbc.update("INSERT INTO tab_dp_printer (nDepartMentID, strPrinterUUID) VALUES (2, 'u1'), (1, 'u2')");
        jdbc.update("INSERT INTO tab_cc_printer (nCostCenterId, strPrinterUUID) VALUES (2, 'u1')");
        // Columns are printer UUID, month, nPaperID (1 for a large page), nColorID (1 for colour)
        // and page count.
        Object[][] rows = {
                {"u1", M1, 0, 0, 100}, {"u1", M1, 1, 0, 10}, {"u1", M2, 0, 0, 150}, {"u1", M2, 0, 0, 50},
                {"u1", M3, 0, 0, 300},
                {"u2", M1, 0, 0, 40}, {"u2", M1, 0, 1, 20}, {"u2", M3, 0, 0, 60}, {"u2", M3, 0, 1, 30},
                {"u2", M3, 1, 1, 5}};
        int day = 1;
        for (Object[] r : rows) {
            // The day is 10 + day % 10 with day counting from 1, so the ten rows get days 11 to 19
            // and then 10. These days are valid in every month and give each row of a month its
            // own scan date.
            jdbc.update("INSERT INTO tab_history_pcount (strPrinterUUID, scandate, nPaperID, nColorID, nCount)"
                    + " VALUES (?, ?, ?, ?, ?)", r[0], r[1] + "-" + (10 + day++ % 10) + " 12:00:00", r[2], r[3], r[4]);
        }
    }

    /** The one mail that arrived: its subject and the text of its CSV attachment. */
    static String[] mailedCsv(String subject) throws Exception {
        MimeMessage[] mails = MAIL.getReceivedMessages();
        assertThat(mails).hasSize(1);
        assertThat(mails[0].getSubject()).isEqualTo(subject);
        // The attachment is taken as the last body part and decoded as UTF-8, which the Chinese
        // header needs. Purging afterwards lets a second share in the same test again find exactly
        // one mail.
        MimeMultipart parts = (MimeMultipart) mails[0].getContent();
        String csv = new String(parts.getBodyPart(parts.getCount() - 1).getInputStream().readAllBytes(), "UTF-8");
        MAIL.purgeEmailFromAllMailboxes();
        return csv.split("\r?\n");
    }


    /** The lines of a CSV download. */
    static String[] lines(ResultActions download) throws Exception {
        // Splitting on an optional carriage return accepts both CRLF and LF line ends.
        return download.andReturn().getResponse().getContentAsString().split("\r?\n");
    }


    @BeforeEach
    void rows() throws Exception {
        writeHistory(jdbc);
        MAIL.purgeEmailFromAllMailboxes();
    }

    @AfterEach
    void restore() {
        // The weight of 2 set by writeHistory is undone, so tests outside this class that read the
        // same database see a weight of 1 again.
        jdbc.update("UPDATE tab_setting_bigsize SET bigSize = 1");
    }

    /**
     * White counts large mono pages with their weight, so M1 white is 100 + 2 × 10 + 40 = 160. M3
     * colour is 30 + 2 × 5 = 40.
     */
    @Test
    void overviewTotalsMonthsAndOrgRanking() throws Exception {
        // months 180, 200, 400: total 780, colour 20 + 30 + 2*5 = 60
        get("/volume/getComprehensiveVolume")
                .andExpect(jsonPath("$.data.volumeSum").value(780))
                .andExpect(jsonPath("$.data.colorVolume").value(60))
                .andExpect(jsonPath("$.data.avgMonthVolume").value(260))
                .andExpect(jsonPath("$.data.maxMonthVolume").value(400))
                .andExpect(jsonPath("$.data.minMonthVolume").value(180));
        get("/volume/listTwelveMonthVolume")
                .andExpect(jsonPath("$.data.length()").value(12))
                .andExpect(jsonPath("$.data[8].yearMonth").value(M1))
                .andExpect(jsonPath("$.data[8].white").value(160))
                .andExpect(jsonPath("$.data[8].color").value(20))
                .andExpect(jsonPath("$.data[10].volume").value(400));
        get("/volume/listWhiteColorVolume", "startTime", M1, "endTime", M3)
                .andExpect(jsonPath("$.data[1].white").value(200))
                .andExpect(jsonPath("$.data[2].color").value(40))
                .andExpect(jsonPath("$.data[2].volume").value(400));
        // Departments rank by volume over M1..M3: Sales holds p1 with 120 + 200 + 300 = 620, and
        // the default department holds p2 with 60 + 100 = 160. By cost centre for M3 alone, the
        // unlinked p2 still counts 100 under the default cost centre.
        en("/volume/listOrgVolumeOrder", "startTime", M1, "endTime", M3, "org", "1")
                .andExpect(jsonPath("$.data[0].name").value("Sales"))
                .andExpect(jsonPath("$.data[0].volume").value(620))
                .andExpect(jsonPath("$.data[1].name").value("Default department"))
                .andExpect(jsonPath("$.data[1].volume").value(160));
        get("/volume/listOrgVolumeOrder", "startTime", M3, "endTime", M3, "org", "2")
                .andExpect(jsonPath("$.data[0].name").value("CC-A"))
                .andExpect(jsonPath("$.data[0].volume").value(300))
                .andExpect(jsonPath("$.data[1].name").value("默认成本中心"))
                .andExpect(jsonPath("$.data[1].volume").value(100));
    }

    @Test
    void monthlyStatementListCsvPrintMail() throws Exception {
        // white and largeWhite stay raw counts (100 and 10), while volumeSum applies the weight:
        // 100 + 2 × 10 = 120.0. A page size of 1 shows only Sales of the two departments. With org
        // 0 the rows are printers, and p2 in M1 sums to 40 + 20 = 60.0.
        en("/volume/listOrgMonthVolume", "pageNum", "1", "pageSize", "1", "yearMonth", M1, "org", "1")
                .andExpect(jsonPath("$.data.total").value(2))
                .andExpect(jsonPath("$.data.records.length()").value(1))
                .andExpect(jsonPath("$.data.records[0].name").value("Sales"))
                .andExpect(jsonPath("$.data.records[0].white").value(100))
                .andExpect(jsonPath("$.data.records[0].largeWhite").value(10))
                .andExpect(jsonPath("$.data.records[0].volumeSum").value(120.0));
        get("/volume/printOrgMonthVolume", "yearMonth", M1, "org", "0")
                .andExpect(jsonPath("$.data[1].name").value("p2"))
                .andExpect(jsonPath("$.data[1].yearMonth").value(M1))
                .andExpect(jsonPath("$.data[1].color").value(20))
                .andExpect(jsonPath("$.data[1].volumeSum").value(60.0));
        // By cost centre for M3, lines[1] is CC-A and lines[2] is the default cost centre. That
        // row holds p2's 60 mono, 30 colour and 5 A3 colour pages, 60 + 30 + 2 × 5 = 100.0.
        String[] lines = lines(en("/volume/downloadOrgMonthVolume", "yearMonth", M3, "org", "2"));
        assertThat(lines[0]).isEqualTo("Date,Unit,A4 mono volume,A4 color volume,A3 mono volume,A3 color volume,"
                + "Total printed volume");
        assertThat(lines[2]).isEqualTo(M3 + ",Default cost center,60,30,0,5,100.0");
        get("/volume/shareOrgMonthVolume", "yearMonth", M3, "org", "1").andExpect(jsonPath("$.code").value(200));
        // The mailed report carries a Chinese subject and header, and the Sales row for M3 is p1's
        // 300 mono A4 pages alone.
        lines = mailedCsv("月度打印量统计报表");
        assertThat(lines[0]).startsWith("日期,单元,A4黑白量");
        assertThat(lines[1]).isEqualTo(M3 + ",Sales,300,0,0,0,300.0");
    }

    /**
     * There is one entry per month from M1 to M3. M2 holds only BrandA because p2 has no M2 rows,
     * so a brand without history is left out rather than listed as 0. Filtering by the nickname p1
     * labels the series with the serial number SN1.
     */
    @Test
    void trendsByBrandModelPrinterDepartmentCostCentre() throws Exception {
        get("/volume/listBrandVolume", "startTime", M1, "endTime", M3, "strArr", "BrandA,BrandB")
                .andExpect(jsonPath("$.data.length()").value(3))
                .andExpect(jsonPath("$.data[0].commonVolume[0].commonType").value("BrandA"))
                .andExpect(jsonPath("$.data[0].commonVolume[0].commonValue").value(120))
                .andExpect(jsonPath("$.data[1].commonVolume.length()").value(1))
                .andExpect(jsonPath("$.data[2].commonVolume[1].commonValue").value(100));
        get("/volume/listModelVolume", "startTime", M3, "endTime", M3, "strArr", "MB")
                .andExpect(jsonPath("$.data[0].commonVolume[0].commonType").value("MB"))
                .andExpect(jsonPath("$.data[0].commonVolume.length()").value(1));
        get("/volume/listPrinterNameVolume", "startTime", M1, "endTime", M1, "strArr", "p1")
                .andExpect(jsonPath("$.data[0].commonVolume[0].commonType").value("SN1"))
                .andExpect(jsonPath("$.data[0].commonVolume[0].commonValue").value(120));
        // The default department is matched by its English name and holds p2's M3 total of 60 + 30
        // + 2 × 5 = 100.
        en("/volume/listDepartmentVolume", "startTime", M3, "endTime", M3, "strArr", "Default department")
                .andExpect(jsonPath("$.data[0].commonVolume.length()").value(1))
                .andExpect(jsonPath("$.data[0].commonVolume[0].commonType").value("Default department"))
                .andExpect(jsonPath("$.data[0].commonVolume[0].commonValue").value(100));
        get("/volume/listCostCenterVolume", "startTime", M1, "endTime", M1, "strArr", "CC-A,默认成本中心")
                .andExpect(jsonPath("$.data[0].commonVolume[0].commonType").value("CC-A"))
                .andExpect(jsonPath("$.data[0].commonVolume[1].commonType").value("默认成本中心"))
                .andExpect(jsonPath("$.data[0].commonVolume[1].commonValue").value(60));
    }

    @Test
    void printerDistributionListCsvPrintMail() throws Exception {
        // As the arguments show, type 0 with no strArr gives both printers, 1 filters by brand, 2
        // by model and 3 by serial number. BrandB over M1..M3 is p2 with white 40 + 60 = 100,
        // colour 20 + 30 = 50, a raw largeColor of 5, and volumeSum 100 + 50 + 2 × 5 = 160.
        en("/volume/listPagePrinterVolume", "type", "1", "startTime", M1, "endTime", M3, "pageNum", "1", "pageSize", "10", "strArr", "BrandB")
                .andExpect(jsonPath("$.data.total").value(1))
                .andExpect(jsonPath("$.data.records[0].sn").value("SN2"))
                .andExpect(jsonPath("$.data.records[0].org").value("Default department/Default cost center"))
                .andExpect(jsonPath("$.data.records[0].white").value(100))
                .andExpect(jsonPath("$.data.records[0].color").value(50))
                .andExpect(jsonPath("$.data.records[0].largeColor").value(5))
                .andExpect(jsonPath("$.data.records[0].volumeSum").value(160));
        get("/volume/printPrinterVolume", "type", "0", "startTime", M1, "endTime", M3)
                .andExpect(jsonPath("$.data.length()").value(2))
                .andExpect(jsonPath("$.data[0].org").value("Sales/CC-A"))
                .andExpect(jsonPath("$.data[0].volumeSum").value(620));
        // The download is a header plus one row. The date column reads M1~M3, white sums p1's 100
        // + 150 + 50 + 300 = 600, and the total adds the 10 A3 pages twice: 600 + 20 = 620.
        String[] lines = lines(en("/volume/downloadPrinterVolume", "type", "3", "startTime", M1, "endTime", M3,
                "strArr", "SN1"));
        assertThat(lines).hasSize(2);
        assertThat(lines[0]).isEqualTo("Date,Brand,Model,Serial number,Printer nickname,Unit,A4 mono volume,"
                + "A4 color volume,A3 mono volume,A3 color volume,Total printed volume");
        assertThat(lines[1]).isEqualTo(M1 + "~" + M3 + ",BrandA,MA,SN1,p1,Sales/CC-A,600,0,10,0,620");
        get("/volume/sharePrinterVolume", "type", "2", "startTime", M1, "endTime", M3, "strArr", "MB")
                .andExpect(jsonPath("$.code").value(200));
        // The mailed CSV names the default orgs in Chinese, where the English download above wrote
        // Default department/Default cost center.
        lines = mailedCsv("打印量发展分布报表");
        assertThat(lines[1]).isEqualTo(M1 + "~" + M3 + ",BrandB,MB,SN2,p2,默认部门/默认成本中心,100,50,0,5,160");
    }

    /**
     * For Sales over M2..M3 only p1 counts, 200 + 300 = 500, and the CC-A filter by cost centre
     * yields p1 alone.
     */
    @Test
    void orgDistributionListCsvPrintMail() throws Exception {
        get("/volume/listPageOrgVolume", "org", "1", "startTime", M2, "endTime", M3, "pageNum", "1",
                "pageSize", "10", "strArr", "Sales")
                .andExpect(jsonPath("$.data.total").value(1))
                .andExpect(jsonPath("$.data.records[0].nickname").value("p1"))
                .andExpect(jsonPath("$.data.records[0].volumeSum").value(500));
        get("/volume/printOrgVolume", "org", "2", "startTime", M1, "endTime", M3, "strArr", "CC-A")
                .andExpect(jsonPath("$.data.length()").value(1))
                .andExpect(jsonPath("$.data[0].sn").value("SN1"));
        // p2 has no cost-centre link, yet the English default cost-centre name selects it, with
        // its M1 pages 40 + 20 = 60.
        String[] lines = lines(en("/volume/downloadOrgVolume", "org", "2", "startTime", M1, "endTime", M1,
                "strArr", "Default cost center"));
        assertThat(lines).hasSize(2);
        assertThat(lines[0]).startsWith("Date,Brand,Model");
        assertThat(lines[1]).isEqualTo(M1 + "~" + M1 + ",BrandB,MB,SN2,p2,Default department/Default cost center,"
                + "40,20,0,0,60");
        get("/volume/shareOrgVolume", "org", "1", "startTime", M1, "endTime", M3, "strArr", "Sales,默认部门")
                .andExpect(jsonPath("$.code").value(200));
        // Two selected departments with one printer each give a header and two rows.
        assertThat(mailedCsv("打印量发展分布报表")).hasSize(3);
    }

    /**
     * The three exports add three report rows, two of them distributions, so table 5 is expected
     * twice. The ORDER BY makes no difference to the unordered containsExactlyInAnyOrder check.
     */
    @Test
    void volumeReportsIntoLibrary() throws Exception {
        get("/reportManage/listVolumePrinterDistribute", "type", "1", "startTime", M1, "endTime", M3, "strArr", "BrandA")
                .andExpect(jsonPath("$.data.length()").value(1))
                .andExpect(jsonPath("$.data[0].volumeSum").value(620));
        get("/reportManage/listVolumeOrgDistribute", "org", "2", "startTime", M1, "endTime", M3, "strArr", "默认成本中心")
                .andExpect(jsonPath("$.data[0].sn").value("SN2"));
        get("/reportManage/exportOrgMonthVolume", "yearMonth", M1, "org", "0").andExpect(jsonPath("$.code").value(200));
        get("/reportManage/exportVolumePrinterDistribute", "type", "0", "startTime", M1, "endTime", M3)
                .andExpect(jsonPath("$.code").value(200));
        get("/reportManage/exportVolumeOrgDistribute", "org", "1", "startTime", M1, "endTime", M3, "strArr", "Sales")
                .andExpect(jsonPath("$.code").value(200));
        // report ids 4 (monthly statement) and 5 (distribution), both of type 2
        assertThat(jdbc.queryForList("SELECT CONCAT(nReportType, '/', nReportTable) FROM tab_history_genralreport"
                + " ORDER BY genralDate, nReportTable", String.class)).containsExactlyInAnyOrder("2/4", "2/5", "2/5");
        // Only one report has table 4, so queryForObject finds exactly one path. The path is
        // resolved two folders above the working directory, and the saved org-0 statement holds
        // p1's M1 row, 100 + 2 × 10 = 120.0.
        String path = jdbc.queryForObject("SELECT strSavePath FROM tab_history_genralreport WHERE nReportTable = 4",
                String.class);
        assertThat(java.nio.file.Files.readString(java.nio.file.Path.of("./../.." + path))).contains(M1 + ",p1,100,0,10,0,120.0");
    }

    /**
     * Months without history behave in two ways. Month lists such as M2..M0 (three months) keep M0
     * with zero volume, and a department without pages is listed with 0.0. A brand trend for M0
     * with an empty strArr holds no entries at all.
     */
    @Test
    void monthWithoutHistoryGivesZerosOrNothing() throws Exception {
        get("/volume/listWhiteColorVolume", "startTime", M2, "endTime", M0)
                .andExpect(jsonPath("$.data.length()").value(3))
                .andExpect(jsonPath("$.data[2].yearMonth").value(M0))
                .andExpect(jsonPath("$.data[2].volume").value(0));
        get("/volume/listTwelveMonthVolume").andExpect(jsonPath("$.data[11].yearMonth").value(M0))
                .andExpect(jsonPath("$.data[11].white").value(0));
        get("/volume/printOrgMonthVolume", "yearMonth", M2, "org", "1")
                .andExpect(jsonPath("$.data[0].volumeSum").value(200.0))
                .andExpect(jsonPath("$.data[1].name").value("默认部门"))
                .andExpect(jsonPath("$.data[1].volumeSum").value(0.0));
        get("/volume/listBrandVolume", "startTime", M0, "endTime", M0, "strArr", "")
                .andExpect(jsonPath("$.data[0].commonVolume.length()").value(0));
    }

    @Test
    void largePagesCountWithTheWeight() throws Exception {
        // With weight 1 each large page counts once, so totals drop by the 10 + 5 large pages: 780
        // − 15 = 765, and colour drops to 60 − 5 = 55. p1 in M1 becomes 100 + 10 = 110, and the
        // default department in M3 becomes 60 + 30 + 5 = 95.
        jdbc.update("UPDATE tab_setting_bigsize SET bigSize = 1");
        get("/volume/getComprehensiveVolume")
                .andExpect(jsonPath("$.data.volumeSum").value(765))
                .andExpect(jsonPath("$.data.colorVolume").value(55));
        get("/volume/printPrinterVolume", "type", "0", "startTime", M1, "endTime", M1)
                .andExpect(jsonPath("$.data[0].largeWhite").value(10))
                .andExpect(jsonPath("$.data[0].volumeSum").value(110));
        get("/volume/listOrgVolumeOrder", "startTime", M3, "endTime", M3, "org", "1")
                .andExpect(jsonPath("$.data[1].volume").value(95));
    }

    /**
     * A name of the other org kind, such as CC-A asked of departments, selects nothing. The
     * English default cost-centre name returns a series labelled with the Chinese name.
     */
    @Test
    void departmentAndCostCentreFilters() throws Exception {
        // default names in either language select the printers of the default org, linked or not
        en("/volume/printOrgVolume", "org", "1", "startTime", M1, "endTime", M3, "strArr", "Default department")
                .andExpect(jsonPath("$.data.length()").value(1))
                .andExpect(jsonPath("$.data[0].sn").value("SN2"));
        get("/volume/printOrgVolume", "org", "2", "startTime", M1, "endTime", M3, "strArr", "默认成本中心,CC-A")
                .andExpect(jsonPath("$.data.length()").value(2));
        get("/volume/printOrgVolume", "org", "1", "startTime", M1, "endTime", M3, "strArr", "CC-A")
                .andExpect(jsonPath("$.data.length()").value(0));
        get("/volume/listCostCenterVolume", "startTime", M1, "endTime", M1, "strArr", "Default cost center")
                .andExpect(jsonPath("$.data[0].commonVolume.length()").value(1))
                .andExpect(jsonPath("$.data[0].commonVolume[0].commonType").value("默认成本中心"));
    }
}
