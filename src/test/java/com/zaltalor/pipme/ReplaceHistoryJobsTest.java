/*
 * Checks the replacement-history endpoints and their charts against five replacement rows for two
 * printers, only the first of which is linked to department and cost centre 1. Records are listed
 * with paging, filtered by brand, model or serial, downloaded as CSV, mailed, printed and exported
 * to the report library, and every form must agree on the same rows and text. The charts count
 * replacements per month, and the rate charts divide those counts by the number of printers. RANGE
 * covers three months and leaves out the last replacement, and with puts a type filter in front of
 * it.
 */
package com.zaltalor.pipme;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

import com.zaltalor.pipme.util.GenerateCsvUtil;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.nullValue;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/**
 * Consumable replacement history and its charts (J28-J31, J56) on five replacements of two
 * printers: Alpha A100 SN-A (default department and cost centre) and Beta B200 SN-B (none).
 * 2026-01 Alpha black toner; 2026-02 Alpha black drum, Beta black toner; 2026-03 Alpha black
 * toner; 2026-04 Beta waste toner, outside the range 2026-01..2026-03 most tests ask for.
 */
class ReplaceHistoryJobsTest extends PipmeTest {

    /**
     * Request parameters as name and value pairs: changeStatus 0 with a three-month window that
     * holds four of the five replacements.
     */
    private static final String[] RANGE = {"changeStatus", "0", "startTime", "2026-01", "endTime", "2026-03"};

    @BeforeEach
    void rows() throws Exception {
        // Emptied before seeding so the department lookup and the printer count used by the rate
        // charts see only these printers.
        clean("tab_material_replace", "tab_printer_toner", "tab_dp_printer", "tab_cc_printer", "tab_printer_baseinfo", "tab_history_genralreport");
        // Purged so mailedCsv can expect exactly one message per test.
        MAIL.purgeEmailFromAllMailboxes();
        printer("p1", "Alpha", "A100", "SN-A", "10.0.0.1");
        printer("p2", "Beta", "B200", "SN-B", "10.0.0.2");
        jdbc.update("INSERT INTO tab_dp_printer (nDepartMentID, strPrinterUUID) VALUES (1, 'p1')");
        jdbc.update("INSERT INTO tab_cc_printer (nCostCenterId, strPrinterUUID) VALUES (1, 'p1')");
        // In time order the replacements fall one, two and one into the three months of RANGE; the
        // first printer has three of them and the second has one.
        replace("p1", 80000, "TA-1", 5, "TA-2", "2026-01-10 09:00:00");
        replace("p1", 80004, "DA-1", 3, "DA-2", "2026-02-15 10:00:00");
        replace("p2", 80000, "TB-1", 2, "TB-2", "2026-02-20 11:00:00");
        replace("p1", 80000, "TA-2", 4, "TA-3", "2026-03-05 12:00:00");
        // Lies after RANGE, so only figures that ignore the range, such as the chart rankings,
        // count it.
        replace("p2", 80008, "WB-1", 0, "WB-2", "2026-04-01 08:00:00");
    }

    private void printer(String id, String brand, String model, String sn, String addr) {
        // The nickname is the lower-cased serial, which the listings return as printerNickName.
        jdbc.update("INSERT INTO tab_printer_baseinfo (strUUID, strPrinterBrand, strPrinterModel, strPrinterSN, strPrinterNickName, strPrinterAddr, ScanDate)"
                + " VALUES (?, ?, ?, ?, ?, ?, NOW())", id, brand, model, sn, sn.toLowerCase(), addr);
    }

    private void replace(String printer, int code, String oldModel, int rest, String newModel, String time) {
        // The material name is the code itself and the new part always reports 100, so each
        // record's message reads old model and rest, an arrow, then the new model at 100 percent,
        // as in TA-2: 4% → TA-3: 100%.
        jdbc.update("INSERT INTO tab_material_replace (strPrinterUUID, nMaterialID, strMaterialName, strMaterialModel, strMaterialSN, nMaterialRest,"
                + " strNewMaterialModel, strNewMaterialSN, nNewMaterialRest, nReplaceHappenedTime) VALUES (?, ?, ?, ?, ?, ?, ?, ?, 100, ?)",
                printer, code, String.valueOf(code), oldModel, oldModel + "-sn", rest, newModel, newModel + "-sn", time);
    }

    private String csv(String url, String... params) throws Exception {
        // Decodes the body as UTF-8 explicitly because the CSV carries non-ASCII headers and
        // labels.
        return get(url, params).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
    }

    /**
     * Puts the given pairs first and RANGE after them, so with("type", "1") gives type, 1,
     * changeStatus, 0, startTime and so on.
     */
    private static String[] with(String... params) {
        String[] all = new String[params.length + RANGE.length];
        System.arraycopy(params, 0, all, 0, params.length);
        System.arraycopy(RANGE, 0, all, params.length, RANGE.length);
        return all;
    }

    /** The one mail received: its CSV attachment's text. */
    private String mailedCsv() throws Exception {
        MimeMessage[] mails = MAIL.getReceivedMessages();
        assertThat(mails).hasSize(1);
        MimeMultipart parts = (MimeMultipart) mails[0].getContent();
        for (int i = 0; i < parts.getCount(); i++) {
            // The first part with a file name is taken as the CSV; a message without one fails the
            // test.
            if (parts.getBodyPart(i).getFileName() != null) {
                return new String(parts.getBodyPart(i).getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            }
        }
        throw new AssertionError("no attachment");
    }

    @Test
    void allHistoryListCsvMailPrint() throws Exception {
        // Page size 3 against four matching records: the total still counts four, while the page
        // holds the three newest, newest first. The first record belongs to the linked printer and
        // shows the default names, the second belongs to the unlinked printer and has no
        // department, and the third is the drum.
        call(MockMvcRequestBuilders.get("/materialRecord/listAllReplaceRecord").param("pageSize", "3")
                .param("changeStatus", "0").param("startTime", "2026-01").param("endTime", "2026-03"), 1)
                .andExpect(jsonPath("$.data.total").value(4))
                .andExpect(jsonPath("$.data.records.length()").value(3))
                .andExpect(jsonPath("$.data.records[*].changeTime").value(contains("2026-03-05 12:00:00", "2026-02-20 11:00:00", "2026-02-15 10:00:00")))
                .andExpect(jsonPath("$.data.records[0].printerBrand").value("Alpha"))
                .andExpect(jsonPath("$.data.records[0].printerSerialNumber").value("SN-A"))
                .andExpect(jsonPath("$.data.records[0].printerNickName").value("sn-a"))
                .andExpect(jsonPath("$.data.records[0].printerInterAddress").value("10.0.0.1"))
                .andExpect(jsonPath("$.data.records[0].departmentName").value("Default department"))
                .andExpect(jsonPath("$.data.records[0].costCenterName").value("Default cost center"))
                .andExpect(jsonPath("$.data.records[0].materialType").value("Black toner"))
                .andExpect(jsonPath("$.data.records[0].materialMessage").value("TA-2: 4% → TA-3: 100%"))
                .andExpect(jsonPath("$.data.records[1].departmentName").value(nullValue()))
                .andExpect(jsonPath("$.data.records[2].materialType").value("Black drum"));

        // A header plus four data lines; the first data line is the newest record, with localized
        // labels.
        String file = csv("/materialRecord/downloadMaterialReplaceRecord", RANGE);
        assertThat(file.lines()).hasSize(5).first().asString().startsWith("更换时间,品牌,型号,序列号,打印机昵称");
        assertThat(file.lines().skip(1)).first().asString()
                .isEqualTo("2026-03-05 12:00:00,Alpha,A100,SN-A,sn-a,10.0.0.1,默认部门,默认成本中心,黑色墨粉,TA-2: 4% → TA-3: 100%");

        get("/materialRecord/shareMaterialReplaceRecord", RANGE).andExpect(jsonPath("$.code").value("200"));
        // The mailed attachment holds the same five lines, including the oldest replacement.
        assertThat(mailedCsv().lines()).hasSize(5).contains("2026-01-10 09:00:00,Alpha,A100,SN-A,sn-a,10.0.0.1,默认部门,默认成本中心,黑色墨粉,TA-1: 5% → TA-2: 100%");

        get("/materialRecord/printMaterialReplaceRecord", RANGE)
                .andExpect(jsonPath("$.data.length()").value(4))
                .andExpect(jsonPath("$.data[3].materialMessage").value("TA-1: 5% → TA-2: 100%"));
    }

    /**
     * Only one of the second printer's two replacements lies in the range, so its list, CSV, mail
     * and print each hold one record.
     */
    @Test
    void historyByBrandListCsvMailPrint() throws Exception {
        get("/materialRecord/listReplaceRecordByType", with("type", "1", "typeValue", "Beta"))
                .andExpect(jsonPath("$.data.total").value(1))
                .andExpect(jsonPath("$.data.records[0].printerModel").value("B200"))
                .andExpect(jsonPath("$.data.records[0].materialMessage").value("TB-1: 2% → TB-2: 100%"));

        String file = csv("/materialRecord/downloadFileByType", with("type", "1", "typeValue", "Beta"));
        // The unlinked printer leaves the department and cost centre columns empty, so they show
        // as two adjacent commas.
        assertThat(file.lines()).hasSize(2).last().asString().isEqualTo("2026-02-20 11:00:00,Beta,B200,SN-B,sn-b,10.0.0.2,,,黑色墨粉,TB-1: 2% → TB-2: 100%");

        get("/materialRecord/shareMaterialReplaceRecordByType", with("type", "1", "typeValue", "Beta")).andExpect(jsonPath("$.code").value("200"));
        assertThat(mailedCsv().lines()).hasSize(2).last().asString().startsWith("2026-02-20 11:00:00,Beta");

        get("/materialRecord/printMaterialReplaceRecordByType", with("type", "1", "typeValue", "Beta"))
                .andExpect(jsonPath("$.data[*].printerSerialNumber").value(contains("SN-B")));
    }

    /**
     * All printers' replacements per month come to one, two and one. Each dataList follows its
     * month's typeList order and is flattened month by month, so the brand and model charts give
     * (1,0), (1,1), (1,0). The type chart has three months times three types: toner, waste toner,
     * drum, which gives (1,0,0), (1,0,1), (1,0,0).
     */
    @Test
    void noticeChartsPerMonthBrandTypeModel() throws Exception {
        get("/materialRecord/listMaterialReplaceNotice", "startTime", "2026-01", "endTime", "2026-03")
                .andExpect(jsonPath("$.data[*].occurDate").value(contains("2026-01", "2026-02", "2026-03")))
                .andExpect(jsonPath("$.data[*].noticeNum").value(contains(1, 2, 1)));
        // ranked by all replacements: Alpha 3, Beta 2; A100 3, B200 2; 80000 3, then 80008 and 80004 1 each
        get("/materialRecord/listMaterialReplaceNoticeByBrand", "startTime", "2026-01", "endTime", "2026-03")
                .andExpect(jsonPath("$.data[*].yearMonth").value(contains("2026-01", "2026-02", "2026-03")))
                .andExpect(jsonPath("$.data[0].typeList").value(contains("Alpha", "Beta")))
                .andExpect(jsonPath("$.data[*].dataList[*].typeNum").value(contains(1, 0, 1, 1, 1, 0)));
        get("/materialRecord/listMaterialReplaceNoticeByModel", "startTime", "2026-01", "endTime", "2026-03")
                .andExpect(jsonPath("$.data[1].typeList").value(contains("A100", "B200")))
                .andExpect(jsonPath("$.data[*].dataList[*].typeNum").value(contains(1, 0, 1, 1, 1, 0)));
        // the type chart lists the printers' consumables: Alpha's current black toner
        jdbc.update("INSERT INTO tab_printer_toner (strPrinterUUID, nTonerColorID, strTonerModel, nTonerRest, nStatus) VALUES ('p1', 1, 'TA-3', 90, 1)");
        get("/materialRecord/listMaterialReplaceNoticeByType", "startTime", "2026-01", "endTime", "2026-03")
                .andExpect(jsonPath("$.data[1].typeList").value(contains("黑色墨粉", "废粉盒", "黑色硒鼓")))
                .andExpect(jsonPath("$.data[*].dataList[*].typeNum").value(contains(1, 0, 0, 1, 0, 1, 1, 0, 0)));
    }

    /**
     * A rate is one brand's, model's or printer's replacements in a month divided by all printers,
     * written with two decimals, or a plain 0 when there are none: one replacement over two
     * printers gives 0.50. In the printer chart's last month only the first printer has a
     * replacement, so it shows 0.50 and 0.
     */
    @Test
    void rateChartsByBrandModelPrinter() throws Exception {
        // one replacement among two printers is 0.50
        get("/materialRecord/listMaterialReplaceRateByBrand", "startTime", "2026-01", "endTime", "2026-03")
                .andExpect(jsonPath("$.data[*].yearMonth").value(contains("2026-01", "2026-02", "2026-03")))
                .andExpect(jsonPath("$.data[0].typeList").value(contains("Alpha", "Beta")))
                .andExpect(jsonPath("$.data[*].dataList[*].occurRate").value(contains("0.50", "0", "0.50", "0.50", "0.50", "0")));
        get("/materialRecord/listMaterialReplaceRateByModel", "startTime", "2026-01", "endTime", "2026-03")
                .andExpect(jsonPath("$.data[1].typeList").value(contains("A100", "B200")))
                .andExpect(jsonPath("$.data[1].dataList[*].occurRate").value(contains("0.50", "0.50")));
        get("/materialRecord/listMaterialReplaceRateByPrinter", "startTime", "2026-01", "endTime", "2026-03")
                .andExpect(jsonPath("$.data[2].typeList").value(contains("SN-A", "SN-B")))
                .andExpect(jsonPath("$.data[2].dataList[*].occurRate").value(contains("0.50", "0")));
    }

    /**
     * The by-type export filters by the second printer's serial; both exports are filed with
     * report type 3 and table 7.
     */
    @Test
    void historyReportsIntoLibrary() throws Exception {
        get("/reportManage/exportAllMaterialReplaceReport", RANGE).andExpect(jsonPath("$.code").value("200"));
        get("/reportManage/exportMaterialReplaceByTypeReport", with("type", "3", "typeValue", "SN-B"))
                .andExpect(jsonPath("$.code").value("200"));
        var reports = jdbc.queryForList("SELECT nReportType, nReportTable, strSavePath FROM tab_history_genralreport");
        assertThat(reports).hasSize(2).allSatisfy(r -> assertThat(r).containsEntry("nReportType", 3).containsEntry("nReportTable", 7));
        // Line counts minus the header, sorted, give 1 for the serial filter and 4 for the whole
        // range.
        long[] dataRows = reports.stream().mapToLong(r -> lines(r).count() - 1).sorted().toArray();
        assertThat(dataRows).containsExactly(1, 4);
        assertThat(reports).anySatisfy(r -> assertThat(lines(r)).contains("2026-02-20 11:00:00,Beta,B200,SN-B,sn-b,10.0.0.2,,,黑色墨粉,TB-1: 2% → TB-2: 100%"));
    }

    /**
     * Wraps the checked IOException so this helper can be called inside the assertion lambdas.
     */
    private static java.util.stream.Stream<String> lines(Map<String, Object> report) {
        try {
            return Files.readAllLines(Path.of(GenerateCsvUtil.generateFullPath((String) report.get("strSavePath")))).stream();
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    /**
     * Months are taken whole at both ends, so a record early in the end month is kept, and months
     * with no records still appear in the chart with 0.
     */
    @Test
    void monthRangeIncludesBothEndsAndFillsEmptyMonths() throws Exception {
        get("/materialRecord/printMaterialReplaceRecord", "changeStatus", "0", "startTime", "2026-02", "endTime", "2026-03")
                .andExpect(jsonPath("$.data[*].changeTime").value(contains("2026-03-05 12:00:00", "2026-02-20 11:00:00", "2026-02-15 10:00:00")));
        get("/materialRecord/listMaterialReplaceNotice", "startTime", "2025-11", "endTime", "2026-01")
                .andExpect(jsonPath("$.data[*].occurDate").value(contains("2025-11", "2025-12", "2026-01")))
                .andExpect(jsonPath("$.data[*].noticeNum").value(contains(0, 0, 1)));
    }

    /**
     * Type 2 filters by model and type 3 by a comma-separated list of serials; an empty value
     * applies no filter, and an unknown brand yields an empty array.
     */
    @Test
    void typeFilterByBrandModelOrSerialNumbers() throws Exception {
        get("/materialRecord/printMaterialReplaceRecordByType", with("type", "2", "typeValue", "A100"))
                .andExpect(jsonPath("$.data[*].printerModel").value(contains("A100", "A100", "A100")));
        get("/materialRecord/listReplaceRecordByType", with("type", "3", "typeValue", "SN-B,SN-A"))
                .andExpect(jsonPath("$.data.total").value(4));
        get("/materialRecord/listReplaceRecordByType", with("type", "1", "typeValue", ""))
                .andExpect(jsonPath("$.data.total").value(4));
        get("/materialRecord/printMaterialReplaceRecordByType", with("type", "1", "typeValue", "Gamma"))
                .andExpect(jsonPath("$.data.length()").value(0));
    }

    /**
     * The new printer adds to the divisor without appearing in typeList: each listed printer's
     * single replacement over three printers is 1/3, shown as 0.33.
     */
    @Test
    void rateDividesByEveryPrinter() throws Exception {
        // a third printer without replacements: one replacement is now a third
        printer("p3", "Alpha", "A100", "SN-C", "10.0.0.3");
        get("/materialRecord/listMaterialReplaceRateByPrinter", "startTime", "2026-02", "endTime", "2026-02")
                .andExpect(jsonPath("$.data[0].typeList").value(contains("SN-A", "SN-B")))
                .andExpect(jsonPath("$.data[0].dataList[*].occurRate").value(contains("0.33", "0.33")));
    }
}
