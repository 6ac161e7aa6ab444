/*
 * Checks the cost endpoints against the page-count history that VolumeJobsTest.writeHistory writes
 * before each test, using that class's month constants M0..M3 and its lines and mailedCsv helpers.
 * Each test calls list, print, download, share or library-export endpoints through en or get, and
 * compares costs worked out as page counts times prices. Two tests change the A4 colour price or
 * the big-size setting, and restore() writes both settings after every test so the next one starts
 * from them. Mail assertions read the single received message, so rows() purges the mailbox first.
 */
package com.zaltalor.pipme;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.test.web.servlet.ResultActions;

import static com.zaltalor.pipme.VolumeJobsTest.M0;
import static com.zaltalor.pipme.VolumeJobsTest.M1;
import static com.zaltalor.pipme.VolumeJobsTest.M2;
import static com.zaltalor.pipme.VolumeJobsTest.M3;
import static com.zaltalor.pipme.VolumeJobsTest.lines;
import static com.zaltalor.pipme.VolumeJobsTest.mailedCsv;
import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/**
 * Printing costs (issue 10) on the page-count history of VolumeJobsTest.writeHistory and the seeded
 * prices (A4 mono 0.1, A4 colour 0.5, A3 mono 0.2, A3 colour 1.0 元), a large page counting as 2:
 * p1 (Sales/CC-A) costs 14 (100*0.1 + 10*2*0.2), 20, 30 = 64 in M1..M3; p2 (default org) costs 14
 * (40*0.1 + 20*0.5) in M1 and 31 (60*0.1 + 30*0.5 + 5*2*1.0) in M3 = 45.
 */
class CostJobsTest extends PipmeTest {

    @BeforeEach
    void rows() throws Exception {
        // The history is rewritten for every test, so the figures in the class comment hold in
        // each.
        VolumeJobsTest.writeHistory(jdbc);
        MAIL.purgeEmailFromAllMailboxes();
    }

    /**
     * Runs even when a test fails. Paper 0 with color 1 is the A4 colour price, 0.5 in the class's
     * figures.
     */
    @AfterEach
    void restore() {
        jdbc.update("UPDATE tab_setting_bigsize SET bigSize = 1");
        jdbc.update("UPDATE tab_paper_price SET nPaperPrice = 0.5 WHERE paper = 0 AND color = 1");
    }

    @Test
    void overviewOrgRankingAndMonoColourPerMonth() throws Exception {
        // org 1 ranks departments by cost over M1..M3, Sales at 64 before Default department at
        // 45. The next call, with org 2, ranks cost centres for M3 alone: the default centre's 31
        // above CC-A's 30, with get returning the Chinese name.
        en("/costDistribute/listOrgCostOrder", "startTime", M1, "endTime", M3, "org", "1")
                .andExpect(jsonPath("$.data[0].name").value("Sales"))
                .andExpect(jsonPath("$.data[0].cost").value(64.0))
                .andExpect(jsonPath("$.data[1].name").value("Default department"))
                .andExpect(jsonPath("$.data[1].cost").value(45.0));
        get("/costDistribute/listOrgCostOrder", "startTime", M3, "endTime", M3, "org", "2")
                .andExpect(jsonPath("$.data[0].name").value("默认成本中心"))
                .andExpect(jsonPath("$.data[0].cost").value(31.0))
                .andExpect(jsonPath("$.data[1].cost").value(30.0));
        // M1 mono 10 + 4 + 4, colour 10; M3 mono 30 + 6, colour 15 + 10; the current month none, in order
        get("/costDistribute/listWhiteColorCost", "startTime", M1, "endTime", M0)
                .andExpect(jsonPath("$.data[0].yearMonth").value(M1))
                .andExpect(jsonPath("$.data[3].yearMonth").value(M0))
                .andExpect(jsonPath("$.data[0].white").value(18.0))
                .andExpect(jsonPath("$.data[0].color").value(10.0))
                .andExpect(jsonPath("$.data[0].volume").value(28.0))
                .andExpect(jsonPath("$.data[1].volume").value(20.0))
                .andExpect(jsonPath("$.data[2].color").value(25.0))
                .andExpect(jsonPath("$.data[2].volume").value(61.0))
                .andExpect(jsonPath("$.data[3].volume").value(0.0));
    }

    /**
     * For M1 BrandB's 14 is p2's cost. M2 lists a single brand because only p1 printed then (MA at
     * 20), and M3's first entry is p2's 31. Each filter takes its names from strArr.
     */
    @Test
    void trendsByBrandModelPrinterDepartmentCostCentre() throws Exception {
        get("/costDistribute/listBrandCost", "startTime", M1, "endTime", M3, "strArr", "BrandA,BrandB")
                .andExpect(jsonPath("$.data.length()").value(3))
                .andExpect(jsonPath("$.data[0].commonVolume[1].commonType").value("BrandB"))
                .andExpect(jsonPath("$.data[0].commonVolume[1].commonValue").value(14.0))
                .andExpect(jsonPath("$.data[1].commonVolume.length()").value(1))
                .andExpect(jsonPath("$.data[2].commonVolume[0].commonValue").value(31.0));
        get("/costDistribute/listModelCost", "startTime", M2, "endTime", M2, "strArr", "MA")
                .andExpect(jsonPath("$.data[0].commonVolume[0].commonType").value("MA"))
                .andExpect(jsonPath("$.data[0].commonVolume[0].commonValue").value(20.0));
        get("/costDistribute/listPrinterNameCost", "startTime", M3, "endTime", M3, "strArr", "SN2")
                .andExpect(jsonPath("$.data[0].commonVolume.length()").value(1))
                .andExpect(jsonPath("$.data[0].commonVolume[0].commonValue").value(31.0));
        // en yields the English name of the default department, whose M1 cost is p2's 14.
        en("/costDistribute/listDepartmentCost", "startTime", M1, "endTime", M1, "strArr", "Default department")
                .andExpect(jsonPath("$.data[0].commonVolume[0].commonType").value("Default department"))
                .andExpect(jsonPath("$.data[0].commonVolume[0].commonValue").value(14.0));
        get("/costDistribute/listCostCenterCost", "startTime", M3, "endTime", M3, "strArr", "CC-A")
                .andExpect(jsonPath("$.data[0].commonVolume.length()").value(1))
                .andExpect(jsonPath("$.data[0].commonVolume[0].commonValue").value(30.0));
    }

    /**
     * Over M1..M3 p1 has 600 mono pages and 10 large mono pages, costing 14 + 20 + 30 = 64.
     * pageSize 1 lists only p1, yet total still counts both printers. As the strArr values show,
     * type 1 filters by brand, 2 by model and 3 by nickname.
     */
    @Test
    void printerCostListCsvPrintMail() throws Exception {
        get("/costDistribute/listPagePrinterCost", "type", "0", "startTime", M1, "endTime", M3, "pageNum", "1",
                "pageSize", "1")
                .andExpect(jsonPath("$.data.total").value(2))
                .andExpect(jsonPath("$.data.records[0].sn").value("SN1"))
                .andExpect(jsonPath("$.data.records[0].white").value(600))
                .andExpect(jsonPath("$.data.records[0].largeWhite").value(10))
                .andExpect(jsonPath("$.data.records[0].costSum").value(64.0));
        get("/costDistribute/printPrinterCost", "type", "2", "startTime", M1, "endTime", M3, "strArr", "MA")
                .andExpect(jsonPath("$.data.length()").value(1))
                .andExpect(jsonPath("$.data[0].org").value("Sales/CC-A"));
        // BrandB picks p2: A4 mono 40 + 60, colour 20 + 30, no A3 mono and 5 A3 colour. The volume
        // columns count large pages once while the cost weights them, giving 45.0.
        String[] lines = lines(en("/costDistribute/downloadPrinterCost", "type", "1", "startTime", M1,
                "endTime", M3, "strArr", "BrandB"));
        assertThat(lines).containsExactly("Date,Brand,Model,Serial number,Printer nickname,Unit,A4 mono volume,"
                        + "A4 color volume,A3 mono volume,A3 color volume,Total print cost(元)",
                M1 + "~" + M3 + ",BrandB,MB,SN2,p2,Default department/Default cost center,100,50,0,5,45.0");
        get("/costDistribute/sharePrinterCost", "type", "3", "startTime", M1, "endTime", M3, "strArr", "p2")
                .andExpect(jsonPath("$.code").value(200));
        // The share call went through get, so the attachment carries the Chinese headers and
        // names.
        lines = mailedCsv("成本发展分布报表");
        assertThat(lines[0]).endsWith("打印总成本(元)");
        assertThat(lines[1]).endsWith(",p2,默认部门/默认成本中心,100,50,0,5,45.0");
    }

    @Test
    void orgCostListCsvPrintMail() throws Exception {
        get("/costDistribute/listPageOrgCost", "org", "2", "startTime", M1, "endTime", M3, "pageNum", "1",
                "pageSize", "10", "strArr", "默认成本中心")
                .andExpect(jsonPath("$.data.total").value(1))
                .andExpect(jsonPath("$.data.records[0].costSum").value(45.0));
        get("/costDistribute/printOrgCost", "type", "2", "startTime", M1, "endTime", M3,
                "strArr", "CC-A,Default cost center")
                .andExpect(jsonPath("$.data.length()").value(2));
        // Sales selects only p1, so the download holds a header and one row.
        String[] lines = lines(en("/costDistribute/downloadOrgCost", "type", "1", "startTime", M1, "endTime", M3,
                "strArr", "Sales"));
        assertThat(lines).hasSize(2);
        assertThat(lines[0]).endsWith("Total print cost(元)");
        assertThat(lines[1]).isEqualTo(M1 + "~" + M3 + ",BrandA,MA,SN1,p1,Sales/CC-A,600,0,10,0,64.0");
        get("/costDistribute/shareOrgCost", "org", "1", "startTime", M3, "endTime", M3, "strArr", "Sales")
                .andExpect(jsonPath("$.code").value(200));
        // Shared for M3 only, p1's 300 A4 mono pages at 0.1 give 30.0.
        assertThat(mailedCsv("成本发展分布报表")[1]).endsWith(",300,0,0,0,30.0");
    }

    @Test
    void costReportsIntoLibrary() throws Exception {
        get("/reportManage/listCostPrinterDistribute", "type", "0", "startTime", M1, "endTime", M3)
                .andExpect(jsonPath("$.data.length()").value(2))
                .andExpect(jsonPath("$.data[1].costSum").value(45.0));
        get("/reportManage/listCostOrgDistribute", "org", "1", "startTime", M1, "endTime", M3, "strArr", "Sales")
                .andExpect(jsonPath("$.data.length()").value(1))
                .andExpect(jsonPath("$.data[0].costSum").value(64.0));
        get("/reportManage/exportCostPrinterDistribute", "type", "1", "startTime", M1, "endTime", M3, "strArr", "BrandA")
                .andExpect(jsonPath("$.code").value(200));
        get("/reportManage/exportCostOrgDistribute", "org", "2", "startTime", M1, "endTime", M3, "strArr", "CC-A")
                .andExpect(jsonPath("$.code").value(200));
        // both under report id 6 (cost distribution) of type 2
        java.util.List<String> rows = jdbc.queryForList("SELECT CONCAT(nReportType, '/', nReportTable, ' ',"
                + " strSavePath) FROM tab_history_genralreport", String.class);
        // Each of the two exports adds one library row.
        assertThat(rows).hasSize(2);
        for (String row : rows) {
            // The concatenated string starts with type 2 and report id 6, followed by the saved
            // path.
            assertThat(row).startsWith("2/6 /report/成本发展分布报表");
            // substring(4) drops the '2/6 ' prefix, and the path is read relative to the working
            // directory.
            String[] csv = java.nio.file.Files.readString(java.nio.file.Path.of("./../.." + row.substring(4)))
                    .split("\r?\n");
            assertThat(csv[0]).endsWith("打印总成本(元)");
            // BrandA and CC-A both select only p1, so each saved report carries p1's 64.0 row.
            assertThat(csv[1]).endsWith(",p1,Sales/CC-A,600,0,10,0,64.0");
        }
    }

    /**
     * Colour in M1 becomes 20 * 1.5 = 30 while mono stays 18, and p2 now comes before p1 at 34
     * against 14.
     */
    @Test
    void monoAndColourPagesTakeTheirOwnPrice() throws Exception {
        // restore() writes the A4 colour price of 0.5 back after this test.
        jdbc.update("UPDATE tab_paper_price SET nPaperPrice = 1.5 WHERE paper = 0 AND color = 1");
        // p2 in M1: 40 * 0.1 + 20 * 1.5; p1 prints mono only and keeps 14
        get("/costDistribute/listWhiteColorCost", "startTime", M1, "endTime", M1)
                .andExpect(jsonPath("$.data[0].white").value(18.0))
                .andExpect(jsonPath("$.data[0].color").value(30.0));
        get("/costDistribute/printPrinterCost", "type", "0", "startTime", M1, "endTime", M1)
                .andExpect(jsonPath("$.data[0].sn").value("SN2"))
                .andExpect(jsonPath("$.data[0].costSum").value(34.0))
                .andExpect(jsonPath("$.data[1].costSum").value(14.0));
    }

    /**
     * With these rates p1 totals 12 + 20 + 30 = 62 and p2 totals 14 + 26 = 40. The default
     * department's M3 cost is p2's 26.
     */
    @Test
    void largePagesCountWithTheWeightAtTheirPrice() throws Exception {
        jdbc.update("UPDATE tab_setting_bigsize SET bigSize = 1");
        // p1 M1: 100 * 0.1 + 10 * 0.2; p2 M3: 60 * 0.1 + 30 * 0.5 + 5 * 1.0
        get("/costDistribute/printPrinterCost", "type", "0", "startTime", M1, "endTime", M3)
                .andExpect(jsonPath("$.data[0].costSum").value(62.0))
                .andExpect(jsonPath("$.data[1].costSum").value(40.0));
        get("/costDistribute/listDepartmentCost", "startTime", M3, "endTime", M3, "strArr", "默认部门")
                .andExpect(jsonPath("$.data[0].commonVolume[0].commonValue").value(26.0));
    }

    /**
     * type 2 matches cost-centre names, so Sales, a department, selects nothing.
     * listCostCenterCost with both centres returns two entries for M1.
     */
    @Test
    void orgFilterSelectsThePrintersOfTheNamedOrgs() throws Exception {
        // type 1 matches departments: the English default department name selects p2 alone.
        en("/costDistribute/printOrgCost", "type", "1", "startTime", M1, "endTime", M3, "strArr", "Default department")
                .andExpect(jsonPath("$.data.length()").value(1))
                .andExpect(jsonPath("$.data[0].org").value("Default department/Default cost center"));
        get("/costDistribute/printOrgCost", "type", "2", "startTime", M1, "endTime", M3, "strArr", "Sales")
                .andExpect(jsonPath("$.data.length()").value(0));
        get("/costDistribute/listCostCenterCost", "startTime", M1, "endTime", M1, "strArr", "默认成本中心,CC-A")
                .andExpect(jsonPath("$.data[0].commonVolume.length()").value(2));
    }
}
