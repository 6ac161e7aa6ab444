/*
 * Seeds two printers, four errors, two alerts and three error classes before each test, then
 * drives the printer-error, error-repair and report-manage endpoints. Each test checks their JSON
 * pages, CSV downloads, mailed CSV attachments and saved report files against those rows. printer
 * and error write rows the way the scanning service does, range appends the month window to a
 * test's own parameters, csv and mailedCsv read responses and mails back as UTF-8 text, and
 * library opens a saved report file. Each share call must be followed by mailedCsv before the next
 * share, because mailedCsv asserts exactly one message and then empties the mailbox.
 */
package com.zaltalor.pipme;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.mail.BodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.internet.MimeUtility;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.test.web.servlet.ResultActions;



import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.containsString;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.header;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/**
 * Printer faults (J36-J44, J57) on errors and alerts of two printers, as the scanning service
 * writes them: SN1 (BrandA ModelA, default department) and SN2 (BrandB ModelB, no department).
 * Errors: 1 SN1 general 2026-10 open; 2 SN1 serious 2026-11 open, reported for repair;
 * 3 SN2 general 2026-11 fixed; 4 SN2 serious 2026-11 open. Alerts: SN1 paper low, SN2 toner low.
 */
class FaultJobsTest extends PipmeTest {

    /**
     * Alternating parameter names and values for a window spanning both months in which errors
     * happened, so window-based queries see all four errors.
     */
    private static final String[] RANGE = {"startTime", "2026-10", "endTime", "2026-11"};

    /**
     * Every table the endpoints read or write is cleared, including the report and email history
     * the tests themselves add to, so totals such as 4 do not depend on which test ran first.
     */
    @BeforeEach
    void rows() throws Exception {
        clean("tab_record_error", "tab_record_alert", "tab_error_class", "tab_dp_printer", "tab_cc_printer",
                "tab_printer_baseinfo", "tab_history_genralreport", "tab_email_history");
        // Empties the mailbox so that mailedCsv's one-message assertion counts only mail sent by
        // the current test.
        MAIL.purgeEmailFromAllMailboxes();
        // Codes 101 and 201 are used by the errors and 301 by both alerts; the endpoints group and
        // label faults through this mapping.
        jdbc.update("INSERT INTO tab_error_class (nErrorCode, strErrorType) VALUES (101, '80013'), (201, '80015'), (301, '80014')");
        printer("p1", "BrandA", "ModelA", "SN1", "2026-11-01 08:00:00");
        printer("p2", "BrandB", "ModelB", "SN2", "2026-11-02 08:00:00");
        // Only p1 is linked to a department, so rows for p2 show empty department and cost centre
        // columns (",,") in the CSV files.
        jdbc.update("INSERT INTO tab_dp_printer (nDepartMentID, strPrinterUUID) VALUES (1, 'p1')");
        // Arguments are id, printer, code, message, happened, reported and fixed; a null date
        // leaves that step undone, so error 1 is neither reported nor fixed.
        error(1, "p1", 101, "40001", "2026-10-05 10:00:00", null, null);
        error(2, "p1", 201, "40011", "2026-11-03 09:00:00", "2026-11-04 08:00:00", null);
        error(3, "p2", 101, "40004", "2026-11-10 12:00:00", "2026-11-10 15:00:00", "2026-11-11 13:00:00");
        error(4, "p2", 201, "40012", "2026-11-20 12:00:00", null, null);
        // p1's alert has no notice date, so its exported row ends with an empty column, while p2's
        // alert carries one.
        jdbc.update("INSERT INTO tab_record_alert (strPrinterUUID, strPrinterSN, AlertCode, AlertString, strHappendDate, strNoticeDate)"
                + " VALUES ('p1', 'SN1', 301, '40003', '2026-11-15 10:00:00', NULL),"
                + " ('p2', 'SN2', 301, '40007', '2026-11-16 10:00:00', '2026-11-16 11:00:00')");
    }

    /**
     * The nickname is "Nick" plus the serial, and the address ends with the serial's third
     * character, so SN1 ends in 1 and SN2 in 2, as the CSV rows expect.
     */
    private void printer(String id, String brand, String model, String sn, String scanDate) {
        jdbc.update("INSERT INTO tab_printer_baseinfo (strUUID, strPrinterBrand, strPrinterModel, strPrinterSN, strPrinterNickName,"
                + " strPrinterAddr, ScanDate) VALUES (?, ?, ?, ?, ?, ?, ?)", id, brand, model, sn, "Nick" + sn, "10.0.0." + sn.charAt(2), scanDate);
    }

    /**
     * The nRepaired and nFixed flags are derived from whether the matching date is null, so flag
     * and date never disagree; error 3 gets 1 and 1, error 4 gets 0 and 0.
     */
    private void error(int id, String printer, int code, String message, String happened, String reported, String fixed) {
        jdbc.update("INSERT INTO tab_record_error (strUUID, strPrinterUUID, ErrorCode, ErrorString, strHappendDate, nRepaired,"
                + " strRepairedDate, nFixed, strFixedDate) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)", id, printer, code, message, happened,
                reported == null ? 0 : 1, reported, fixed == null ? 0 : 1, fixed);
    }


    /**
     * The caller's pairs come first, followed by RANGE; range("fixStatus", "2") yields six
     * strings: fixStatus, 2, startTime, its month, endTime, its month.
     */
    private static String[] range(String... params) {
        String[] all = new String[params.length + RANGE.length];
        System.arraycopy(params, 0, all, 0, params.length);
        System.arraycopy(RANGE, 0, all, params.length, RANGE.length);
        return all;
    }

    /**
     * The body is decoded as UTF-8 explicitly because the headers hold non-ASCII text; the
     * no-argument form would use the response's own character encoding instead.
     */
    private String csv(ResultActions result) throws Exception {
        return result.andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
    }

    /** The one mail received since the last call: its CSV attachment's text. */
    private String mailedCsv() throws Exception {
        MimeMessage[] messages = MAIL.getReceivedMessages();
        // Exactly one message must have arrived since the last purge; a second share without a
        // mailedCsv call in between fails here.
        assertEquals(1, messages.length);
        MimeMultipart parts = (MimeMultipart) messages[0].getContent();
        // The attachment is taken to be the last body part, after the mail text.
        BodyPart attachment = parts.getBodyPart(parts.getCount() - 1);
        // The filename is decoded first because a non-ASCII attachment name arrives MIME-encoded.
        assertTrue(MimeUtility.decodeText(attachment.getFileName()).endsWith(".csv"));
        // Purging before returning leaves the mailbox empty for the next share call in the same
        // test.
        MAIL.purgeEmailFromAllMailboxes();
        return new String(attachment.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    @Test
    void j36FaultyPrinters() throws Exception {
        // Only unfixed errors are counted: code 101 has errors 1 and 3 but 3 is fixed, giving 1;
        // code 201 has errors 2 and 4, giving 2; both alerts use 301, giving 2.
        en("/printerError/listPrinterErrorAndAlert")
                .andExpect(jsonPath("$.data[?(@.errorType=='80013')].occurNum").value(contains(1)))
                .andExpect(jsonPath("$.data[?(@.errorType=='80015')].occurNum").value(contains(2)))
                .andExpect(jsonPath("$.data[?(@.errorType=='80014')].alertNum").value(contains(2)));
        // repairStatus 2 leaves the three unfixed errors 4, 2 and 1, newest first, so the last
        // record is error 1 on p1, the printer with a department.
        en("/printerError/listAllErrorPrinters", "repairStatus", "2")
                .andExpect(jsonPath("$.data.total").value(3))
                .andExpect(jsonPath("$.data.records[*].printerSerialNumber").value(contains("SN2", "SN1", "SN1")))
                .andExpect(jsonPath("$.data.records[0].occuredTime").value("2026-11-20 12:00:00"))
                .andExpect(jsonPath("$.data.records[0].errorType").value("Serious fault"))
                .andExpect(jsonPath("$.data.records[0].errorMessage").value("Service call required"))
                .andExpect(jsonPath("$.data.records[0].repairStatus").value("Not reported for repair"))
                .andExpect(jsonPath("$.data.records[2].departmentName").value("Default department"));
        // The downloaded row shows the raw type code, the raw message string and the repair flag 0
        // instead of labels, with empty department, cost centre and repair time columns for p2.
        String file = csv(en("/printerError/downloadErrorPrinter", "repairStatus", "2"));
        assertTrue(file.startsWith("发生时间,品牌,型号,序列号,打印机昵称,打印机内网地址,部门,成本中心,故障类型,故障信息,报修状态,报修时间"), file);
        assertTrue(file.contains("2026-11-20 12:00:00,BrandB,ModelB,SN2,NickSN2,10.0.0.2,,,80015,40012,0,"), file);
        get("/printerError/shareAllErrorPrinter", "repairStatus", "2").andExpect(jsonPath("$.code").value("200"));
        // 40011 is error 2's message, so the shared list keeps errors that were already reported.
        assertTrue(mailedCsv().contains("40011"));
        // The unpaged list gives flag strings rather than labels, and the one reported error comes
        // last, unlike its position in the paged list.
        en("/printerError/printAllErrorPrinter", "repairStatus", "2")
                .andExpect(jsonPath("$.data[*].repairStatus").value(contains("0", "0", "1")));
    }

    @Test
    void repairStatusFiltersPagedAndUnpaged() throws Exception {
        // repairStatus 1 keeps only error 2, the one unfixed error reported for repair, and its
        // repair date is shown.
        en("/printerError/listAllErrorPrinters", "repairStatus", "1")
                .andExpect(jsonPath("$.data.records[*].errorMessage").value(contains("Fuser error")))
                .andExpect(jsonPath("$.data.records[0].repairDate").value("2026-11-04 08:00:00"));
        // repairStatus 0 keeps errors 4 and 1, newest first; error 3 is excluded because it is
        // fixed.
        en("/printerError/listAllErrorPrinters", "repairStatus", "0")
                .andExpect(jsonPath("$.data.records[*].errorMessage").value(contains("Service call required", "Paper jam")));
        // the unpaged overload gets the Integer itself: 0 must filter, not read as "empty"
        en("/printerError/printAllErrorPrinter", "repairStatus", "0")
                .andExpect(jsonPath("$.data[*].errorMessage").value(contains("40012", "40001")));
        // The unpaged list agrees with the paged one for repairStatus 1: only error 2.
        en("/printerError/printAllErrorPrinter", "repairStatus", "1")
                .andExpect(jsonPath("$.data[*].errorMessage").value(contains("40011")));
        // The SN2 keyword leaves errors 3 and 4, and repairStatus 2 then drops the fixed error 3.
        en("/printerError/listAllErrorPrinters", "repairStatus", "2", "keyword", "SN2")
                .andExpect(jsonPath("$.data.records[*].errorMessage").value(contains("Service call required")));
    }

    @Test
    void faultTypeFilters() throws Exception {
        // FaultType 1 with repairStatus 2 keeps error 1 alone: error 3 is the other error of that
        // class but is fixed.
        en("/printerError/listAllErrorPrinters", "repairStatus", "2", "FaultType", "1")
                .andExpect(jsonPath("$.data.records[*].errorMessage").value(contains("Paper jam")));
        // FaultType 3 keeps the two errors of code 201, newest first; fixStatus 2 does not exclude
        // anything here.
        en("/printerError/listPrinterErrorRecord", range("fixStatus", "2", "FaultType", "3"))
                .andExpect(jsonPath("$.data.records[*].errorMessage").value(contains("Service call required", "Fuser error")));
        // an empty typeValue falls back to the whole history, where the fault type still applies
        en("/printerError/listErrorRecordByType", range("type", "1", "typeValue", "", "fixStatus", "2", "FaultType", "1"))
                .andExpect(jsonPath("$.data.records[*].errorMessage").value(contains("Cover open", "Paper jam")));
    }

    @Test
    void j37AlertPrinters() throws Exception {
        // Alerts are listed newest first, and occuredTime carries only the day part of the
        // happened timestamp.
        en("/printerError/listPrinterAlertRecords")
                .andExpect(jsonPath("$.data.total").value(2))
                .andExpect(jsonPath("$.data.records[0].occuredTime").value("2026-11-16"))
                .andExpect(jsonPath("$.data.records[0].printerSerialNumber").value("SN2"))
                .andExpect(jsonPath("$.data.records[0].errorType").value("Warning"))
                .andExpect(jsonPath("$.data.records[0].alertMessage").value("Toner low"))
                .andExpect(jsonPath("$.data.records[1].departmentName").value("Default department"));
        // One header serves both checks, so the download and the mailed share have to produce the
        // same columns.
        String header = "预警时间,品牌,型号,序列号,打印机昵称,打印机内网地址,部门,成本中心,故障类型,预警信息";
        String file = csv(en("/printerError/downloadAlertPrinter"));
        // The header must be the whole first line, not just a prefix of it.
        assertEquals(header, file.lines().findFirst().get());
        // The SN1 row names its department and leaves the cost centre column empty.
        assertTrue(file.contains("BrandA,ModelA,SN1,NickSN1,10.0.0.1,默认部门,,80014,40003"));
        get("/printerError/shareAllAlertPrinter").andExpect(jsonPath("$.code").value("200"));
        String mailed = mailedCsv();
        assertTrue(mailed.startsWith(header) && mailed.contains("40007"), mailed);
        // The unpaged list has the same newest-first order but gives raw alert strings instead of
        // labels.
        en("/printerError/printAllAlertPrinter").andExpect(jsonPath("$.data[*].alertMessage").value(contains("40007", "40003")));
    }

    @Test
    void j38FaultHistory() throws Exception {
        // fixStatus 2 returns all four errors newest first (4, 3, 2, 1), so records[1] is the
        // fixed error 3 and records[0] the still open error 4.
        en("/printerError/listPrinterErrorRecord", range("fixStatus", "2"))
                .andExpect(jsonPath("$.data.total").value(4))
                .andExpect(jsonPath("$.data.records[1].occuredTime").value("2026-11-10 12:00:00"))
                .andExpect(jsonPath("$.data.records[1].fixDate").value("2026-11-11 13:00:00"))
                .andExpect(jsonPath("$.data.records[1].fixStatus").value("Have repaired"))
                .andExpect(jsonPath("$.data.records[1].errorType").value("General fault"))
                .andExpect(jsonPath("$.data.records[1].errorMessage").value("Cover open"))
                .andExpect(jsonPath("$.data.records[0].fixStatus").value("Have not repaired"));
        // fixStatus 1 keeps only error 3, and this download uses English headers and labels,
        // unlike the fault-list download.
        String file = csv(en("/printerError/downloadErrorRecord", range("fixStatus", "1")));
        assertTrue(file.startsWith("Occurrence time,Fix time,Fix status,Brand,Model,Serial number,Printer nickname,"), file);
        assertTrue(file.contains("2026-11-10 12:00:00,2026-11-11 13:00:00,Have repaired,BrandB,ModelB,SN2,NickSN2,10.0.0.2,,,General fault,Cover open"), file);
        get("/printerError/shareErrorRecord", range("fixStatus", "2")).andExpect(jsonPath("$.code").value("200"));
        String mailed = mailedCsv();
        // Both expected texts must appear, so the share over fixStatus 2 carries fixed and unfixed
        // errors alike.
        assertTrue(mailed.contains("机盖打开") && mailed.contains("卡纸"), mailed);
        // Starting the window at its second month drops error 1, leaving 3 of the 4 errors.
        en("/printerError/printErrorRecord", "fixStatus", "2", "startTime", "2026-11", "endTime", "2026-11")
                .andExpect(jsonPath("$.data.length()").value(3));
    }

    @Test
    void fixStatusFilters() throws Exception {
        // fixStatus 1 keeps only the fixed error 3.
        en("/printerError/listPrinterErrorRecord", range("fixStatus", "1"))
                .andExpect(jsonPath("$.data.records[*].errorMessage").value(contains("Cover open")));
        // fixStatus 0 keeps the three unfixed errors, newest first.
        en("/printerError/listPrinterErrorRecord", range("fixStatus", "0"))
                .andExpect(jsonPath("$.data.records[*].errorMessage").value(contains("Service call required", "Fuser error", "Paper jam")));
        // ModelB has errors 3 and 4; fixStatus 0 removes the fixed error 3, so SN2 appears once.
        en("/printerError/printErrorRecordByType", range("type", "2", "typeValue", "ModelB", "fixStatus", "0"))
                .andExpect(jsonPath("$.data[*].printerSerialNumber").value(contains("SN2")));
    }

    @Test
    void j39FaultHistoryByBrandModelPrinter() throws Exception {
        // type 1 filters by brand: BrandA's printer p1 has errors 2 and 1.
        en("/printerError/listErrorRecordByType", range("type", "1", "typeValue", "BrandA", "fixStatus", "2"))
                .andExpect(jsonPath("$.data.total").value(2))
                .andExpect(jsonPath("$.data.records[*].errorMessage").value(contains("Fuser error", "Paper jam")));
        // type 2 filters by model, giving errors 4 and 3 of ModelB.
        en("/printerError/listErrorRecordByType", range("type", "2", "typeValue", "ModelB", "fixStatus", "2"))
                .andExpect(jsonPath("$.data.records[*].printerModel").value(contains("ModelB", "ModelB")));
        // type 3 takes a comma-separated list of serials; fixStatus 1 then leaves error 3.
        en("/printerError/listErrorRecordByType", range("type", "3", "typeValue", "SN1,SN2", "fixStatus", "1"))
                .andExpect(jsonPath("$.data.records[*].printerSerialNumber").value(contains("SN2")));
        // The SN1 download row shows error 2 with its department name and an empty cost centre.
        assertTrue(csv(en("/printerError/downloadErrorRecordByType", range("type", "3", "typeValue", "SN1", "fixStatus", "2")))
                .contains("BrandA,ModelA,SN1,NickSN1,10.0.0.1,Default department,,Serious fault,Fuser error"));
        get("/printerError/shareErrorRecordByType", range("type", "1", "typeValue", "BrandB", "fixStatus", "2"))
                .andExpect(jsonPath("$.code").value("200"));
        // The BrandB share must hold only SN2's rows, so the type filter also applies to the
        // mailed file.
        String mailed = mailedCsv();
        assertTrue(mailed.contains("SN2") && !mailed.contains("SN1"), mailed);
        get("/printerError/printErrorRecordByType", range("type", "1", "typeValue", "BrandB", "fixStatus", "2"))
                .andExpect(jsonPath("$.data[*].errorType").value(contains("严重故障", "一般故障")));
    }

    @Test
    void j40FaultCharts() throws Exception {
        // One error falls in the first month of the window and three in the second.
        en("/printerError/listAllStateErrors", RANGE)
                .andExpect(jsonPath("$.data[*].occurDate").value(contains("2026-10", "2026-11")))
                .andExpect(jsonPath("$.data[*].errorNum").value(contains(1, 3)));
        // Each month lists every brand, with zero for a brand without errors that month: BrandA 1
        // and BrandB 0 in the first month, then 1 and 2 in the second.
        en("/printerError/listAllErrorsByBrand", RANGE)
                .andExpect(jsonPath("$.data[0].typeList").value(contains("BrandA", "BrandB")))
                .andExpect(jsonPath("$.data[0].dataList[*].typeNum").value(contains(1, 0)))
                .andExpect(jsonPath("$.data[1].dataList[*].typeNum").value(contains(1, 2)));
        // ModelB has errors 3 and 4 in the second month.
        en("/printerError/listAllErrorsByModel", RANGE)
                .andExpect(jsonPath("$.data[1].dataList[?(@.typeName=='ModelB')].typeNum").value(contains(2)));
        // SN1's only first-month error is error 1.
        en("/printerError/listAllErrorsByPrinter", RANGE)
                .andExpect(jsonPath("$.data[0].dataList[?(@.typeName=='SN1')].typeNum").value(contains(1)));
        // In the second month error 3 is general, and errors 2 and 4 are serious.
        en("/printerError/listAllErrorsByType", RANGE)
                .andExpect(jsonPath("$.data[1].typeList").value(contains("General fault", "Serious fault")))
                .andExpect(jsonPath("$.data[1].dataList[?(@.typeName=='Serious fault')].typeNum").value(contains(2)))
                .andExpect(jsonPath("$.data[1].dataList[?(@.typeName=='General fault')].typeNum").value(contains(1)));
    }

    @Test
    void faultRateDividesByPrinterCount() throws Exception {
        // 2026-11: ModelA 1 fault, ModelB 2 faults, over 2 printers
        en("/printerError/listErrorRateByModel", RANGE)
                .andExpect(jsonPath("$.data[1].dataList[?(@.typeName=='ModelA')].occurRate").value(contains("0.50")))
                .andExpect(jsonPath("$.data[1].dataList[?(@.typeName=='ModelB')].occurRate").value(contains("1.00")));
        // Rates are faults over 2 printers: SN1's one first-month fault gives 0.50, and SN2's zero
        // is written as "0", not "0.00".
        en("/printerError/listErrorRateByPrinter", RANGE)
                .andExpect(jsonPath("$.data[0].dataList[?(@.typeName=='SN1')].occurRate").value(contains("0.50")))
                .andExpect(jsonPath("$.data[0].dataList[?(@.typeName=='SN2')].occurRate").value(contains("0")));
    }

    @Test
    void j41RepairReport() throws Exception {
        // noticed 0 keeps the unfixed errors never reported, 4 and 1, newest first; records are
        // keyed by strUUID.
        en("/errorRepair/listFaultRepairReport", "pageNum", "1", "pageSize", "10", "noticed", "0")
                .andExpect(jsonPath("$.data.total").value(2))
                .andExpect(jsonPath("$.data.records[*].strUUID").value(contains("4", "1")))
                .andExpect(jsonPath("$.data.records[0].occurTime").value("2026-11-20 12:00:00"))
                .andExpect(jsonPath("$.data.records[0].errorType").value("Serious fault"))
                .andExpect(jsonPath("$.data.records[0].errorString").value("Service call required"))
                .andExpect(jsonPath("$.data.records[0].noticed").value("Not reported for repair"));
        // noticed 1 shows only error 2; error 3 was also reported but is fixed, so it is outside
        // this report.
        en("/errorRepair/listFaultRepairReport", "pageNum", "1", "pageSize", "10", "noticed", "1")
                .andExpect(jsonPath("$.data.records[*].repairReportTime").value(contains("2026-11-04 08:00:00")));
        // The export follows the same rules: noticed 2 covers all unfixed errors, and error 2's
        // row carries its report time.
        String file = csv(en("/errorRepair/exportFaultRepairReport", "noticed", "2"));
        assertTrue(file.startsWith("Occurrence time,Brand,Model,Serial number,Printer nickname,IP address,Department,Cost center,"
                + "Fault message,Fault type,Repair report status,Repair report time"), file);
        assertTrue(file.contains("2026-11-03 09:00:00,BrandA,ModelA,SN1,NickSN1,10.0.0.1,Default department,,Fuser error,"
                + "Serious fault,Reported for repair,2026-11-04 08:00:00"), file);
        get("/errorRepair/sharelistFaultRepairReport", "noticed", "2").andExpect(jsonPath("$.code").value("200"));
        // The shared file must contain error 2's message text, so noticed 2 includes reported
        // errors.
        assertTrue(mailedCsv().contains("定影器故障"));
        // The print list gives labels ordered with the two unreported errors before the reported
        // one.
        en("/errorRepair/printFaultRepairReport", "noticed", "2")
                .andExpect(jsonPath("$.data[*].repairStatus").value(contains("Not reported for repair", "Not reported for repair", "Reported for repair")));
    }

    @Test
    void j42RepairRequestMailedAndMarked() throws Exception {
        // strArr selects errors by strUUID.
        en("/errorRepair/listFaultRepairReportArray", "strArr", "1,4")
                .andExpect(jsonPath("$.data.total").value(2))
                .andExpect(jsonPath("$.data.records[*].errorString").value(contains("Service call required", "Paper jam")));
        // With page size 1 the total still counts both selected errors, but the page holds only
        // the newest, error 4.
        en("/errorRepair/listFaultRepairReportEmail", "pageNum", "1", "pageSize", "1", "strArr", "1,4")
                .andExpect(jsonPath("$.data.total").value(2))
                .andExpect(jsonPath("$.data.records[*].strUUID").value(contains("4")));
        // The update marks every id in treUUID as reported with the given date and mails those
        // errors.
        postJson("/errorRepair/updateErrorEmailInfo", "{\"treUUID\":\"1,4\",\"strRepairedDate\":\"2026-12-01\","
                + "\"strFrom\":\"pipme@localhost\",\"strTo\":\"admin@localhost\",\"strSubject\":\"Repair\",\"content\":\"Please repair\"}")
                .andExpect(jsonPath("$.code").value("200"));
        // The mail subject is a fixed text rather than the strSubject value, which goes to the
        // email history instead.
        MimeMessage mail = MAIL.getReceivedMessages()[0];
        assertEquals("故障报修表", mail.getSubject());
        // The attachment holds errors 1 and 4 but not error 2, which was not in treUUID.
        String mailed = mailedCsv();
        assertTrue(mailed.contains("需要维修服务") && mailed.contains("卡纸") && !mailed.contains("定影器故障"), mailed);
        // Errors 2 and 3 were already reported, and 1 and 4 are now marked too, so all four flags
        // are 1.
        assertEquals(List.of(1, 1, 1, 1), jdbc.queryForList("SELECT nRepaired FROM tab_record_error ORDER BY strUUID", Integer.class));
        assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM tab_email_history WHERE strSubject = 'Repair'", Integer.class));
        // After the update the reported, unfixed list grows from error 2 alone to 4, 2 and 1.
        en("/errorRepair/listFaultRepairReport", "pageNum", "1", "pageSize", "10", "noticed", "1")
                .andExpect(jsonPath("$.data.records[*].strUUID").value(contains("4", "2", "1")));
    }

    @Test
    void j43AlertRecord() throws Exception {
        // Alert records come newest first, with full timestamps and the notice date.
        en("/errorRepair/listFaultAlertRecord", "pageNum", "1", "pageSize", "10")
                .andExpect(jsonPath("$.data.total").value(2))
                .andExpect(jsonPath("$.data.records[0].strHappendDate").value("2026-11-16 10:00:00"))
                .andExpect(jsonPath("$.data.records[0].printerSN").value("SN2"))
                .andExpect(jsonPath("$.data.records[0].errorType").value("Warning"))
                .andExpect(jsonPath("$.data.records[0].alertString").value("Toner low"))
                .andExpect(jsonPath("$.data.records[0].strNoticeDate").value("2026-11-16 11:00:00"));
        // SN1's alert has no notice date, so its CSV row ends with an empty column after the alert
        // text.
        assertTrue(csv(en("/errorRepair/exportFaultAlertRecord"))
                .contains("2026-11-15 10:00:00,BrandA,ModelA,SN1,NickSN1,10.0.0.1,Default department,,Warning,Paper low,"));
        get("/errorRepair/sharelistFaultAlertRecord").andExpect(jsonPath("$.code").value("200"));
        assertTrue(mailedCsv().contains("SN2"));
        // The unpaged list uses labels, newest first.
        en("/errorRepair/printFaultAlertRecord").andExpect(jsonPath("$.data[*].alertString").value(contains("Toner low", "Paper low")));
    }

    @Test
    void j44RepairRecord() throws Exception {
        // Only fixed errors appear in this report: error 3 shows its fixed time, happened time and
        // report time.
        en("/errorRepair/listFaultRepairRecord", range("pageNum", "1", "pageSize", "10"))
                .andExpect(jsonPath("$.data.total").value(1))
                .andExpect(jsonPath("$.data.records[0].restoreTime").value("2026-11-11 13:00:00"))
                .andExpect(jsonPath("$.data.records[0].occurTime").value("2026-11-10 12:00:00"))
                .andExpect(jsonPath("$.data.records[0].errorCode").value("General fault"))
                .andExpect(jsonPath("$.data.records[0].errorString").value("Cover open"))
                .andExpect(jsonPath("$.data.records[0].repairReportTime").value("2026-11-10 15:00:00"));
        // No error was fixed in this window, so the total is 0.
        en("/errorRepair/listFaultRepairRecord", "pageNum", "1", "pageSize", "10", "startTime", "2026-12", "endTime", "2026-12")
                .andExpect(jsonPath("$.data.total").value(0));
        // The spaces in the download filename are percent-encoded inside Content-Disposition.
        ResultActions export = en("/errorRepair/exportFaultRepairRecord", RANGE)
                .andExpect(header().string("Content-Disposition", containsString("filename=\"Failure%20repair%20history")));
        // The row begins with the fixed time, then the happened time, and ends with the report
        // time.
        assertTrue(csv(export).contains("2026-11-11 13:00:00,2026-11-10 12:00:00,BrandB,ModelB,SN2,NickSN2,10.0.0.2,,,General fault,"
                + "Cover open,2026-11-10 15:00:00"));
        get("/errorRepair/sharelistFaultRepairRecord", RANGE).andExpect(jsonPath("$.code").value("200"));
        assertTrue(mailedCsv().contains("SN2"));
        en("/errorRepair/printFaultRepairRecord", RANGE).andExpect(jsonPath("$.data[0].errorType").value("General fault"));
    }

    @Test
    void j57FaultReportsIntoLibrary() throws Exception {
        // Each export answers 200 and saves a file recorded in the report history with nReportType
        // 4.
        en("/reportManage/exportAllErrorPrinterReport", range("fixStatus", "2")).andExpect(jsonPath("$.code").value("200"));
        en("/reportManage/exportErrorPrinterByTypeReport", range("type", "1", "typeValue", "BrandB", "fixStatus", "2"))
                .andExpect(jsonPath("$.code").value("200"));
        en("/reportManage/exportErrorRepairStatusReport", "noticed", "2").andExpect(jsonPath("$.code").value("200"));
        en("/reportManage/exportErrorAlertStatusReport").andExpect(jsonPath("$.code").value("200"));
        // Table numbers 11, 11, 12, 13 and 14: both error-history exports use table 11, which is
        // why library orders the two files by path.
        en("/reportManage/exportErrorRepairRecordReport", RANGE).andExpect(jsonPath("$.code").value("200"));
        assertEquals(List.of(11, 11, 12, 13, 14), jdbc.queryForList(
                "SELECT nReportTable FROM tab_history_genralreport WHERE nReportType = 4 ORDER BY nReportTable", Integer.class));
        // history of all printers and of BrandB: SN1's fuser error in one file only
        assertTrue(library(11, "Fuser error", 0) != library(11, "Fuser error", 1));
        // Error 4 belongs to SN2, so it is in the all-printer file and in the BrandB file.
        assertTrue(library(11, "Service call required", 0) && library(11, "Service call required", 1));
        // Exported with noticed 2, this report includes the reported error 2.
        assertTrue(library(12, "Reported for repair", 0));
        // The alert report carries SN2's alert label.
        assertTrue(library(13, "Toner low", 0));
        // The repair record report holds the fixed error 3.
        assertTrue(library(14, "Cover open", 0));
    }

    /** Whether the n-th library file of a report contains text. */
    private boolean library(int report, String text, int n) throws Exception {
        // Paths are sorted so that index n picks the same file on every run; an index past the
        // report's files throws.
        String path = jdbc.queryForList("SELECT strSavePath FROM tab_history_genralreport WHERE nReportTable = ? ORDER BY strSavePath",
                String.class, report).get(n);
        // The stored path is resolved against the directory two levels above the working
        // directory.
        return Files.readString(Path.of("./../.." + path)).contains(text);
    }
}
