/*
 * Seeds two printers with toner, drum and waste-box levels, alerts and replacement records, then
 * drives the consumable endpoints through en, get and postJson. It checks their JSON, CSV
 * downloads, mailed CSV attachments and saved report files. Every test starts from rows(), which
 * inserts the same fixture, so each expected total and order below traces back to those rows. Mail
 * checks need the mailbox purged first, because mailedCsv insists on exactly one received message.
 * The threshold test writes a shared setting and puts it back in a finally block, while the notice
 * test's flag changes land in tables that the next rows() passes to clean.
 */
package com.zaltalor.pipme;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeUtility;

import com.zaltalor.pipme.util.GenerateCsvUtil;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.test.web.servlet.ResultActions;


import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.empty;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/**
 * Consumables (J26, J27, J32-J35 and their reports of J56) on levels and alerts of two printers as
 * the scanning service writes them. p1 "Front desk" is in the default department and cost centre,
 * p2 "Back office" in none. Thresholds as seeded: first level 20, second level 10.
 */
class ConsumableJobsTest extends PipmeTest {

    /**
     * Success code of the endpoints, compared as a string against $.code.
     */
    private static final String OK = "200";
    /** The notice date sent, 2026-12-16 08:30 UTC, as the JVM's zone writes it into the database. */
    private static final long NOTICE = 1797409800000L;
    /**
     * Formatted in the JVM's default time zone, like the stored notice date. noticed() reads the
     * column back with a trailing .0, so those assertions append it, while the JSON lists show it
     * without.
     */
    private static final String NOTICED_AT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(NOTICE));

    /**
     * Runs before every test, so each one sees the same two printers, consumable rows, alerts and
     * replacements whatever an earlier test changed.
     */
    @BeforeEach
    void rows() throws Exception {
        // The email-history and report tables are included because j33 reads exactly one history
        // row with queryForObject and j56 expects exactly three report rows.
        clean("tab_printer_baseinfo", "tab_dp_printer", "tab_cc_printer", "tab_printer_toner", "tab_printer_drum",
                "tab_printer_wastetoner", "tab_material_alert", "tab_material_replace", "tab_email_history",
                "tab_history_genralreport");
        // mailedCsv requires exactly one received message, so mail from an earlier test must not
        // remain.
        MAIL.purgeEmailFromAllMailboxes();
        // The nicknames, serials and IPs set here are what the list, CSV and mail assertions
        // search for; printer() gives both the same fixed scan date.
        printer("p1", "Brand A", "M1", "SN1", "Front desk", "10.0.0.1");
        printer("p2", "Brand B", "M2", "SN2", "Back office", "10.0.0.2");
        // Only p1 gets a department and a cost centre row, so p2's department and cost-centre
        // columns come out empty in every CSV below, the ',,' pairs.
        jdbc.update("INSERT INTO tab_dp_printer (nDepartMentID, strPrinterUUID) VALUES (1, 'p1')");
        jdbc.update("INSERT INTO tab_cc_printer (nCostCenterId, strPrinterUUID) VALUES (1, 'p1')");
        // levels: status 1 normal, 0 empty, 2 low, 4 full (waste box)
        toner("p1", 1, 0, 0, "2026-12-01 08:00:00", 0, null);   // 80000 empty
        // Colour 2 is the cyan toner, code 80001. Status 1 keeps it off every problem list, while
        // the replacement records of j26 and j35 use its code.
        toner("p1", 2, 80, 1, "2026-11-01 08:00:00", 0, null);  // 80001 normal
        // Rest 8 is under the second level 10, yet status 1 keeps it off the problem lists:
        // filtering those lists by code 80000 finds only p1. It shows up through its alert
        // instead.
        toner("p2", 1, 8, 1, "2026-11-01 08:00:00", 0, null);   // 80000 normal, below the second level
        // The only item stored as already notified, so it alone matches noticeStatus 1 and noticed
        // 1. It keeps this notice date after j33 because its key is not sent there.
        drum("p1", 1, 15, 2, "2026-12-02 08:00:00", 1, "2026-12-03 09:00:00"); // 80004 low, notified
        // Colour 4 maps to code 80007, listed as Yellow drum.
        drum("p2", 4, 0, 0, "2026-11-30 08:00:00", 0, null);    // 80007 empty
        // Waste boxes carry no colour, so this single row is code 80008; status 4 is listed as
        // Full.
        jdbc.update("INSERT INTO tab_printer_wastetoner (strPrinterUUID, strTonerModel, nTonerRest, nStatus, "
                + "strHappendDate) VALUES ('p2', 'W-1', 0, 4, '2026-12-03 08:00:00')"); // 80008 full
        // The alert rows store rest 18 and 9, but the alert lists report the current levels 15 and
        // 8 from the drum and toner rows, and they choose the warning text by comparing those
        // current levels with the thresholds.
        alert("p1", 80004, "硒鼓第一次预警", 18, "2026-12-02 09:00:00", null);
        // A notice date here makes alert() set nNoticed to 1. j34 reports this date, while p1's
        // alert has none and leaves the last CSV field empty.
        alert("p2", 80000, "碳粉second预警", 9, "2026-12-04 09:00:00", "2026-12-04 10:00:00");
        // replacements: nChanged 0 exception, 1 alert; nNoticed 1 when the notice had been sent
        replaced("p1", 80001, "2026-11-20 10:00:00", 0, "2026-11-18 09:00:00");
        replaced("p2", 80001, "2026-09-01 10:00:00", 1, "2026-08-30 09:00:00");
        // No notice date, so it is counted in j26 but never appears among the notice records of
        // j35.
        replaced("p2", 80008, "2026-10-05 10:00:00", 1, null);
        // Per material, j26 counts nChanged 0 rows as exceptions and nChanged 1 rows as alerts:
        // 80001 has one of each, 80004 this one exception and 80008 one alert.
        replaced("p1", 80004, "2026-10-10 10:00:00", 0, null);
    }

    @Test
    void j26ConsumableProblems() throws Exception {
        // Three materials result from grouping the replacement rows: 80001 with one nChanged 0 and
        // one nChanged 1 row gives (1, 1), 80004 gives (1, 0) and 80008 gives (0, 1).
        en("/consumeMaterial/listAllMaterialException")
                .andExpect(jsonPath("$.data.length()").value(3))
                .andExpect(jsonPath(counts(1, 1)).value(contains("80001")))
                .andExpect(jsonPath(counts(1, 0)).value(contains("80004")))
                .andExpect(jsonPath(counts(0, 1)).value(contains("80008")));
        // noticeStatus -1 takes every item whose status is not 1, notified or not, giving four
        // rows with the newest strHappendDate first: waste 12-03, drum 12-02, toner 12-01, yellow
        // drum 11-30. Statuses and notice flags come back as labels.
        en("/consumeMaterial/listMaterialErrorPrinter", "noticeStatus", "-1")
                .andExpect(jsonPath("$.data.total").value(4))
                .andExpect(jsonPath("$.data.records[*].materialType")
                        .value(contains("Waste toner box", "Black drum", "Black toner", "Yellow drum")))
                .andExpect(jsonPath("$.data.records[0].printerNickName").value("Back office"))
                .andExpect(jsonPath("$.data.records[0].materialMessage").value("Full"))
                .andExpect(jsonPath("$.data.records[0].rest").value(0))
                .andExpect(jsonPath("$.data.records[0].isNoticed").value("Not notified"))
                .andExpect(jsonPath("$.data.records[0].occuredTime").value("2026-12-03 08:00:00"))
                .andExpect(jsonPath("$.data.records[1].departmentName").value("Default department"))
                .andExpect(jsonPath("$.data.records[1].materialMessage").value("Low"))
                .andExpect(jsonPath("$.data.records[1].isNoticed").value("Have notified"))
                .andExpect(jsonPath("$.data.records[1].noticedTime").value("2026-12-03 09:00:00"));
        // The print endpoint returns raw material codes and the raw status, '4' for the full waste
        // box, rather than labels, in the same date order.
        en("/consumeMaterial/printMaterialPrinter", "noticeStatus", "0")
                .andExpect(jsonPath("$.data[*].materialType").value(contains("80008", "80000", "80007")))
                .andExpect(jsonPath("$.data[0].materialMessage").value("4"));
        // This download keeps Chinese headers and raw values (code 80004, status 2, notice flag
        // 1); only the notified drum matches noticeStatus 1.
        String csv = csv("/consumeMaterial/downloadMaterialPrinter", "noticeStatus", "1");
        assertThat(csv.lines()).containsExactly("发生时间,品牌,型号,序列号,打印机昵称,打印机内网地址,部门,成本中心,耗材类型,耗材更换信息,通知状态,通知时间",
                "2026-12-02 08:00:00,Brand A,M1,SN1,Front desk,10.0.0.1,默认部门,默认成本中心,80004,2,1,2026-12-03 09:00:00");
        // Sharing mails the same filtered set as a CSV attachment, so only p1's nickname may
        // appear in it.
        en("/consumeMaterial/shareMaterialPrinter", "noticeStatus", "1").andExpect(jsonPath("$.code").value(OK));
        assertThat(mailedCsv()).contains("Front desk").doesNotContain("Back office");
    }

    @Test
    void j27ConsumableAlerts() throws Exception {
        // Alerts come newest first, with codes turned into labels. The message follows the current
        // rest: the toner at 8 is under the second level 10, and the drum at 15 lies between 10
        // and 20.
        en("/consumeMaterial/listMaterialAlertRecord")
                .andExpect(jsonPath("$.data.total").value(2))
                .andExpect(jsonPath("$.data.records[0].printerNickName").value("Back office"))
                .andExpect(jsonPath("$.data.records[0].materialType").value("Black toner"))
                .andExpect(jsonPath("$.data.records[0].rest").value(8))
                .andExpect(jsonPath("$.data.records[0].alertMessage").value("Toner second warning"))
                .andExpect(jsonPath("$.data.records[0].occuredTime").value("2026-12-04 09:00:00"))
                .andExpect(jsonPath("$.data.records[1].departmentName").value("Default department"))
                .andExpect(jsonPath("$.data.records[1].rest").value(15))
                .andExpect(jsonPath("$.data.records[1].alertMessage").value("Drum first warning"));
        // The print endpoint keeps the stored alert messages and raw codes, in the same order.
        en("/consumeMaterial/printAlertRecord")
                .andExpect(jsonPath("$.data[*].alertMessage").value(contains("碳粉second预警", "硒鼓第一次预警")))
                .andExpect(jsonPath("$.data[*].materialType").value(contains("80000", "80004")));
        // p2 has no department or cost centre, hence the two empty columns in its row.
        assertThat(csv("/consumeMaterial/downloadAlertRecord").lines()).containsExactly(
                "预警时间,品牌,型号,序列号,打印机昵称,打印机内网地址,部门,成本中心,耗材类型,预警信息",
                "2026-12-04 09:00:00,Brand B,M2,SN2,Back office,10.0.0.2,,,80000,碳粉second预警",
                "2026-12-02 09:00:00,Brand A,M1,SN1,Front desk,10.0.0.1,默认部门,默认成本中心,80004,硒鼓第一次预警");
        // The mailed attachment carries the stored messages, as the download does.
        en("/consumeMaterial/shareAlertRecord").andExpect(jsonPath("$.code").value(OK));
        assertThat(mailedCsv()).contains("碳粉second预警", "硒鼓第一次预警");
    }

    @Test
    void j32ReplacementReminders() throws Exception {
        // noticed 0 yields the same three unnotified items as the error list with noticeStatus 0,
        // newest first, each carrying its printer UUID and material code.
        en("/materialReplace/listMaterialReplaceHandle", "pageNum", "1", "pageSize", "10", "noticed", "0")
                .andExpect(jsonPath("$.data.total").value(3))
                .andExpect(jsonPath("$.data.records[*].materialId").value(contains("80008", "80000", "80007")))
                .andExpect(jsonPath("$.data.records[0].strUUID").value("p2"))
                .andExpect(jsonPath("$.data.records[0].materialType").value("Waste toner box"))
                .andExpect(jsonPath("$.data.records[0].strReplaceMessage").value("Full"))
                .andExpect(jsonPath("$.data.records[0].noticed").value("Not notified"))
                .andExpect(jsonPath("$.data.records[0].strHappendDate").value("2026-12-03 08:00:00"))
                .andExpect(jsonPath("$.data.records[1].printerIP").value("10.0.0.1"))
                .andExpect(jsonPath("$.data.records[1].costcenterName").value("Default cost center"));
        // Only the p1 drum is notified, and its notice date comes from the drum row.
        en("/materialReplace/printMaterialReplaceHandle", "noticed", "1")
                .andExpect(jsonPath("$.data[*].materialType").value(contains("Black drum")))
                .andExpect(jsonPath("$.data[0].strReplaceMessage").value("Low"))
                .andExpect(jsonPath("$.data[0].strNoticeDate").value("2026-12-03 09:00:00"));
        // Unlike the consumable download, this export uses English headers and labels.
        assertThat(csv("/materialReplace/exportMaterialReplaceHandle", "noticed", "1").lines()).containsExactly(
                "Brand,Model,Serial number,Printer nickname,IP address,Department,Cost center,"
                        + "Consumable information,Consumable type,Notice status,Notice time",
                "Brand A,M1,SN1,Front desk,10.0.0.1,Default department,Default cost center,"
                        + "Low,Black drum,Have notified,2026-12-03 09:00:00");
        // The mailed list holds only unnotified items, so the drum's notice date must not appear
        // in it.
        en("/materialReplace/sharelistMaterialReplaceHandle", "noticed", "0").andExpect(jsonPath("$.code").value(OK));
        assertThat(mailedCsv()).contains("Back office").doesNotContain("2026-12-03 09:00:00");
    }

    @Test
    void j33ReplacementNoticeMarksTheItemsNotified() throws Exception {
        // strArr names items as printer UUID and material code joined by an underscore; each key
        // selects one item.
        en("/materialReplace/listMaterialReplaceHandleArray", "strArr", "p1_80000,p2_80007")
                .andExpect(jsonPath("$.data.total").value(2))
                .andExpect(jsonPath("$.data.records[*].materialType").value(contains("Black toner", "Yellow drum")));
        // Keys given in the other order still come back p1 first, so the rows follow the
        // endpoint's own order, not the order of strArr.
        en("/materialReplace/listMaterialReplaceRequireEmail", "pageNum", "1", "pageSize", "10",
                "strArr", "p2_80007,p1_80000")
                .andExpect(jsonPath("$.data.total").value(2))
                .andExpect(jsonPath("$.data.records[*].strUUID").value(contains("p1", "p2")));
        // The mail form comes prefilled with the recipient admin@localhost.
        en("/materialReplace/listMaterialEmailSendInfo")
                .andExpect(jsonPath("$.data.emailToName").value("admin@localhost"));

        // strNoticeDate is sent as epoch milliseconds. The three keys cover a toner, a drum and
        // the waste box, and the one call both sends the mail and marks those items.
        postJson("/materialReplace/updateMaterialEmailInfo", "{\"tmeUUID\":\"p1_80000,p2_80007,p2_80008\","
                + "\"strNoticeDate\":" + NOTICE + ",\"strFrom\":\"pipme@localhost\","
                + "\"strTo\":\"admin@localhost\",\"strSubject\":\"Replace please\",\"content\":\"Three to replace\"}")
                .andExpect(jsonPath("$.code").value(OK));
        // The single received message; text() finds its body part, the one without a filename.
        MimeMessage mail = MAIL.getReceivedMessages()[0];
        assertThat(text(mail)).contains("Three to replace");
        // the CSV shows the items as they were before the notice
        assertThat(mailedCsv().lines()).hasSize(4).anyMatch(l -> l.startsWith("Brand A,M1,SN1,Front desk"));
        // queryForObject fails unless exactly one history row exists, so one notice writes one
        // row.
        assertThat(jdbc.queryForObject("SELECT strSubject FROM tab_email_history", String.class))
                .isEqualTo("Replace please");
        // toner 80000-80003, drum 80004-80007 (by colour) and waste 80008 of the named printer only
        assertThat(noticed("SELECT strPrinterUUID, nTonerColorID AS c, nNoticed, strNoticeDate FROM tab_printer_toner"))
                .containsExactly("p1 1 1 " + NOTICED_AT + ".0", "p1 2 0 null", "p2 1 0 null");
        // The p1 drum keeps its earlier date because it was not among the keys, while p2's yellow
        // drum now carries the sent date.
        assertThat(noticed("SELECT strPrinterUUID, nDrumColorID AS c, nNoticed, strNoticeDate FROM tab_printer_drum"))
                .containsExactly("p1 1 1 2026-12-03 09:00:00.0", "p2 4 1 " + NOTICED_AT + ".0");
        // The waste table has no colour column, so the query supplies 0 to keep noticed()'s
        // four-field format and ordering.
        assertThat(noticed("SELECT strPrinterUUID, 0 AS c, nNoticed, strNoticeDate FROM tab_printer_wastetoner"))
                .containsExactly("p2 0 1 " + NOTICED_AT + ".0");
        // All four problem items are now notified. In happen-date order only the second, the p1
        // drum, shows its older date.
        en("/materialReplace/listMaterialReplaceHandle", "pageNum", "1", "pageSize", "10", "noticed", "1")
                .andExpect(jsonPath("$.data.total").value(4))
                .andExpect(jsonPath("$.data.records[*].noticed").value(contains("Have notified", "Have notified",
                        "Have notified", "Have notified")))
                .andExpect(jsonPath("$.data.records[*].strNoticeDate").value(contains(NOTICED_AT,
                        "2026-12-03 09:00:00", NOTICED_AT, NOTICED_AT)));
    }

    @Test
    void j34ConsumableAlertReport() throws Exception {
        // Both alerts are listed newest first with their notice dates, and are labelled by the
        // current levels as in j27.
        en("/materialReplace/listMaterialAlertReport", "pageNum", "1", "pageSize", "10")
                .andExpect(jsonPath("$.data.total").value(2))
                .andExpect(jsonPath("$.data.records[*].alertString").value(contains("Toner second warning",
                        "Drum first warning")))
                .andExpect(jsonPath("$.data.records[0].materialType").value("Black toner"))
                .andExpect(jsonPath("$.data.records[0].strNoticeDate").value("2026-12-04 10:00:00"))
                .andExpect(jsonPath("$.data.records[1].printerSN").value("SN1"));
        // This print endpoint returns material labels, not the raw codes of the consumable print
        // endpoint.
        en("/materialReplace/printMaterialAlertHandleReport")
                .andExpect(jsonPath("$.data[*].materialType").value(contains("Black toner", "Black drum")));
        // p1's alert has no notice date, so its row ends with an empty field.
        assertThat(csv("/materialReplace/exportMaterialAlertHandleReport").lines()).containsExactly(
                "Brand,Model,Serial number,Printer nickname,IP address,Department,Cost center,Consumable type,"
                        + "Alert message,Notice time",
                "Brand B,M2,SN2,Back office,10.0.0.2,,,Black toner,Toner second warning,2026-12-04 10:00:00",
                "Brand A,M1,SN1,Front desk,10.0.0.1,Default department,Default cost center,Black drum,"
                        + "Drum first warning,");
        // A header line plus the two alerts.
        en("/materialReplace/sharelistMaterialAlertReport").andExpect(jsonPath("$.code").value(OK));
        assertThat(mailedCsv().lines()).hasSize(3);
    }

    /**
     * Between 2026-10 and 2026-12 only p1's 80001 replacement has a notice date; p1's 80004 and
     * p2's 80008 fall in range but were never notified. The replace message joins the old and new
     * model with their rest, T-1 at 3 and T-1 at 100, from replaced().
     */
    @Test
    void j35NoticeRecord() throws Exception {
        // only notified replacements, in the months asked for
        en("/materialReplace/listMaterialReplaceRecord", "startTime", "2026-10", "endTime", "2026-12",
                "pageNum", "1", "pageSize", "10")
                .andExpect(jsonPath("$.data.total").value(1))
                .andExpect(jsonPath("$.data.records[0].strChangedDate").value("2026-11-20 10:00:00"))
                .andExpect(jsonPath("$.data.records[0].materialType").value("Cyan toner"))
                .andExpect(jsonPath("$.data.records[0].strReplaceMessage").value("T-1: 3% \u2192 T-1: 100%"))
                .andExpect(jsonPath("$.data.records[0].strNoticeDate").value("2026-11-18 09:00:00"));
        // Widening the range to 2026-08 adds p2's September replacement, listed after the newer
        // one.
        en("/materialReplace/printMaterialReplaceNoticeRecord", "startTime", "2026-08", "endTime", "2026-12")
                .andExpect(jsonPath("$.data[*].strChangedDate").value(contains("2026-11-20 10:00:00",
                        "2026-09-01 10:00:00")));
        // The same single row as the list, with the notice date in the last column.
        assertThat(csv("/materialReplace/exportMaterialReplaceNoticeRecord", "startTime", "2026-10",
                "endTime", "2026-12").lines()).containsExactly(
                "Replacement time,Brand,Model,Serial number,Printer nickname,IP address,Department,Cost center,"
                        + "Consumable type,Consumable information,Notice time",
                "2026-11-20 10:00:00,Brand A,M1,SN1,Front desk,10.0.0.1,Default department,Default cost center,"
                        + "Cyan toner,T-1: 3% \u2192 T-1: 100%,2026-11-18 09:00:00");
        // A one-month range still includes that month's rows, here p2's 2026-09-01 replacement
        // only.
        en("/materialReplace/sharelistMaterialReplaceRecord", "startTime", "2026-09", "endTime", "2026-09")
                .andExpect(jsonPath("$.code").value(OK));
        assertThat(mailedCsv()).contains("Back office").doesNotContain("Front desk");
    }

    @Test
    void j56ConsumableReportsIntoTheLibrary() throws Exception {
        // Each call saves a CSV into the report library and records it in
        // tab_history_genralreport.
        en("/reportManage/exportMaterialReplaceReport", "noticed", "0").andExpect(jsonPath("$.code").value(OK));
        en("/reportManage/exportMaterialAlertHandleReport").andExpect(jsonPath("$.code").value(OK));
        en("/reportManage/exportMaterialReplaceRecordReport", "startTime", "2026-10", "endTime", "2026-12")
                .andExpect(jsonPath("$.code").value(OK));
        // Ordering by nReportTable lines the rows up with the three calls: tables 8, 9 and 10, all
        // under report type 3.
        List<Map<String, Object>> reports = jdbc.queryForList(
                "SELECT nReportType, nReportTable, strSavePath FROM tab_history_genralreport ORDER BY nReportTable");
        assertThat(reports).extracting(r -> r.get("nReportType") + "/" + r.get("nReportTable"))
                .containsExactly("3/8", "3/9", "3/10");
        // report() puts the saved path before the content, so the folder and file name can be
        // checked along with the rows.
        assertThat(report(reports.get(0))).startsWith("/report/Replacement processing of consumables")
                .contains("Brand B,M2,SN2,Back office,10.0.0.2,,,Full,Waste toner box,Not notified,");
        assertThat(report(reports.get(1))).startsWith("/report/Early warning processing of consumables")
                .contains("Back office,10.0.0.2,,,Black toner,Toner second warning,2026-12-04 10:00:00");
        assertThat(report(reports.get(2))).startsWith("/report/History of consumables replacement notice")
                .contains("Cyan toner,T-1: 3% \u2192 T-1: 100%,2026-11-18 09:00:00");
    }

    @Test
    void errorPrinterListFilters() throws Exception {
        String url = "/consumeMaterial/listMaterialErrorPrinter";
        // noticeStatus 0 and 1 split the four problem items by their notice flag.
        en(url, "noticeStatus", "0").andExpect(jsonPath("$.data.records[*].materialType")
                .value(contains("Waste toner box", "Black toner", "Yellow drum")));
        en(url, "noticeStatus", "1").andExpect(jsonPath("$.data.records[*].materialType").value(contains("Black drum")));
        // ConsumableType matches the material code; p2's toner is also 80000 but normal, so only
        // p1 remains.
        en(url, "noticeStatus", "-1", "ConsumableType", "80000")
                .andExpect(jsonPath("$.data.records[*].printerNickName").value(contains("Front desk")));
        // ConsumableInfor matches the stored status, 0 being empty: p1's toner and p2's yellow
        // drum.
        en(url, "noticeStatus", "-1", "ConsumableInfor", "0")
                .andExpect(jsonPath("$.data.records[*].materialType").value(contains("Black toner", "Yellow drum")));
        // The keyword also matches printer fields, so SN2 picks both of p2's items.
        en(url, "noticeStatus", "-1", "keyword", "SN2")
                .andExpect(jsonPath("$.data.records[*].materialType").value(contains("Waste toner box", "Yellow drum")));
        // the names of the default department as the caller's language shows them
        en(url, "noticeStatus", "0", "keyword", "Default department")
                .andExpect(jsonPath("$.data.records[*].materialType").value(contains("Black toner")));
        get(url, "noticeStatus", "0", "keyword", "Default department")
                .andExpect(jsonPath("$.data.records").value(empty()));
        get(url, "noticeStatus", "0", "keyword", "默认部门").andExpect(jsonPath("$.data.total").value(1));
        // A keyword of % finds nothing, so it is matched as a literal character rather than as a
        // wildcard covering every row.
        en(url, "noticeStatus", "-1", "keyword", "%").andExpect(jsonPath("$.data.total").value(0));
    }

    @Test
    void alertLevelFollowsTheThresholdsAndTheCurrentLevel() throws Exception {
        // first level 10, second 5: drum at 15 is above both and keeps its stored message, toner at
        // 8 (9 when the alert was raised) is now first level
        jdbc.update("UPDATE tab_setting_earlywarning SET Consumable1 = 10, Consumable2 = 5");
        // The threshold table is not among those passed to clean in rows(), so the finally block
        // writes 20 and 10 back even when an expectation fails.
        try {
            // The drum at 15 reaches neither level and keeps its stored message unchanged.
            en("/consumeMaterial/listMaterialAlertRecord").andExpect(jsonPath("$.data.records[*].alertMessage")
                    .value(contains("Toner first warning", "硒鼓第一次预警")));
            en("/materialReplace/listMaterialAlertReport", "pageNum", "1", "pageSize", "10")
                    .andExpect(jsonPath("$.data.records[*].alertString")
                            .value(contains("Toner first warning", "硒鼓第一次预警")));
        } finally {
            jdbc.update("UPDATE tab_setting_earlywarning SET Consumable1 = 20, Consumable2 = 10");
        }
    }

    /** The material codes with these exception and alert counts. */
    private static String counts(int exceptions, int alerts) {
        // Builds a JsonPath filter on both counts; the result is a list, which is what the
        // contains matcher compares.
        return "$.data[?(@.exceptionTotalNum == " + exceptions + " && @.alertTotalNum == " + alerts
                + ")].cosumeMaterialType";
    }


    /**
     * Decodes the body as UTF-8 explicitly, so the Chinese headers and the arrow in replace
     * messages read correctly whatever charset the response declares.
     */
    private String csv(String url, String... params) throws Exception {
        return en(url, params).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
    }

    /** The CSV attached to the one mail received. */
    private String mailedCsv() throws Exception {
        // Fails when no mail or more than one arrived, which is why rows() purges the mailbox.
        assertThat(MAIL.getReceivedMessages()).hasSize(1);
        Part part = find(MAIL.getReceivedMessages()[0], true);
        // The filename may be MIME-encoded, so it is decoded before its .csv ending is checked.
        assertThat(MimeUtility.decodeText(part.getFileName())).endsWith(".csv");
        return new String(part.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    private String text(MimeMessage mail) throws Exception {
        // The body is the first part without a filename, and its content is cast to a String.
        return (String) find(mail, false).getContent();
    }

    /**
     * Searches nested multiparts depth-first. A leaf matches when having a filename agrees with
     * the attachment flag, and the first match in part order wins.
     */
    private Part find(Part part, boolean attachment) throws Exception {
        if (part.getContent() instanceof Multipart) {
            Multipart multipart = (Multipart) part.getContent();
            for (int i = 0; i < multipart.getCount(); i++) {
                Part found = find(multipart.getBodyPart(i), attachment);
                if (found != null) {
                    return found;
                }
            }
            // No child matched, so null tells the caller to continue with the next sibling.
            return null;
        }
        return (part.getFileName() != null) == attachment ? part : null;
    }

    /** The saved path of a library report, then its file's content. */
    private String report(Map<String, Object> row) throws Exception {
        String path = (String) row.get("strSavePath");
        // generateFullPath turns the library's stored path into the location of the file on disk.
        File file = new File(GenerateCsvUtil.generateFullPath(path));
        String content = Files.readString(file.toPath());
        // Deletes the file after reading so report files written by the tests do not pile up.
        file.delete();
        return path + "\n" + content;
    }

    private List<String> noticed(String sql) {
        // ORDER BY 1, 2 sorts by printer and then colour so containsExactly can compare, and a
        // null notice date prints as the word null.
        return jdbc.query(sql + " ORDER BY 1, 2", (rs, i) -> rs.getString(1) + " " + rs.getInt(2) + " "
                + rs.getInt(3) + " " + rs.getString(4));
    }

    private void printer(String uuid, String brand, String model, String sn, String nick, String ip) {
        // ScanDate is fixed, so both printers share the same scan time.
        jdbc.update("INSERT INTO tab_printer_baseinfo (strUUID, strPrinterBrand, strPrinterModel, strPrinterSN, "
                + "strPrinterNickName, strPrinterAddr, ScanDate) VALUES (?, ?, ?, ?, ?, ?, '2026-01-05 08:00:00')",
                uuid, brand, model, sn, nick, ip);
    }

    private void toner(String printer, int colour, int rest, int status, String since, int noticed, String date) {
        // Every toner gets model T-1; drum() does the same with D-1.
        jdbc.update("INSERT INTO tab_printer_toner (strPrinterUUID, nTonerColorID, strTonerModel, nTonerRest, nStatus, "
                + "strHappendDate, nNoticed, strNoticeDate) VALUES (?, ?, 'T-1', ?, ?, ?, ?, ?)",
                printer, colour, rest, status, since, noticed, date);
    }

    private void drum(String printer, int colour, int rest, int status, String since, int noticed, String date) {
        jdbc.update("INSERT INTO tab_printer_drum (strPrinterUUID, nDrumColorID, strDrumModel, nDrumRest, nStatus, "
                + "strHappendDate, nNoticed, strNoticeDate) VALUES (?, ?, 'D-1', ?, ?, ?, ?, ?)",
                printer, colour, rest, status, since, noticed, date);
    }

    private void alert(String printer, int code, String message, int rest, String since, String noticeDate) {
        // The material code also serves as its name, and nNoticed is 1 exactly when a notice date
        // is given.
        jdbc.update("INSERT INTO tab_material_alert (strPrinterUUID, nMaterialID, strMaterialName, strAlertMessage, "
                + "nMaterialRest, strHappendDate, nNoticed, strNoticeDate) VALUES (?, ?, ?, ?, ?, ?, ?, ?)",
                printer, code, String.valueOf(code), message, rest, since, noticeDate == null ? 0 : 1, noticeDate);
    }

    private void replaced(String printer, int code, String when, int changed, String noticeDate) {
        // Old part T-1 at 3 and new part T-1 at 100 produce the replace message 'T-1: 3% → T-1:
        // 100%' checked in j35 and j56.
        jdbc.update("INSERT INTO tab_material_replace (strPrinterUUID, nMaterialID, strMaterialName, strMaterialModel, "
                + "strMaterialSN, nMaterialRest, strNewMaterialModel, strNewMaterialSN, nNewMaterialRest, "
                + "nReplaceHappenedTime, nChanged, nNoticed, strNoticeDate) "
                + "VALUES (?, ?, ?, 'T-1', 'OLD', 3, 'T-1', 'NEW', 100, ?, ?, ?, ?)",
                printer, code, String.valueOf(code), when, changed, noticeDate == null ? 0 : 1, noticeDate);
    }
}
