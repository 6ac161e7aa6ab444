/*
 * Drives the procurement endpoints through HTTP calls against rows seeded directly with JDBC, then
 * checks both the JSON answers and the tables behind them. Every test starts from two printers of
 * one model whose black toners both sit at status 2 and whose drums differ, one at status 1 and
 * one at status 0. Most tests first fetch the working-list page, which fills tab_order from those
 * consumables, so later lookups such as orderId only work after that call. Past requirement lists
 * are inserted by list, which links an item row to a list row through the serial. Mail checks
 * purge MAIL before a share and then read its received messages.
 */
package com.zaltalor.pipme;

import com.jayway.jsonpath.JsonPath;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import javax.mail.BodyPart;
import javax.mail.Part;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.startsWith;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/**
 * Procurement (J45-J49, J58). Two HP M404dn printers: both black toners low (status 2), the second
 * printer's black drum empty (status 0), the first printer's drum normal. With no activation file
 * the switch HcAlert is 0, so the working list is built from the consumables whose status needs a
 * change: black toner CF259A amount 2 and black drum CF232A amount 1.
 */
class ProcurementJobsTest extends PipmeTest {

    /**
     * Every table a test reads or writes; all are emptied before each test so totals, amounts and
     * the MAX id taken by list start from the seeded rows alone.
     */
    private static final String[] TABLES = {"tab_printer_baseinfo", "tab_printer_toner", "tab_printer_drum",
            "tab_printer_wastetoner", "tab_order", "tab_history_order", "tab_record_order", "tab_history_genralreport"};

    @BeforeEach
    void rows() {
        // Cleaning must come before the inserts; otherwise rows left by other tests would add to
        // the working-list amounts and history totals checked below.
        clean(TABLES);
        // p1: toner rest 8 and a drum at status 1 with 70 left, so only its toner needs a change.
        printer("p1", 8, 1, 70);
        // p2: toner rest 3 and a drum at status 0 with nothing left, so both of its consumables
        // count; together with p1 this gives toner amount 2 and drum amount 1.
        printer("p2", 3, 0, 0);
    }

    /**
     * Seeds one printer with one toner row, always at status 2, and one drum row; the serial is
     * derived from the UUID, so p1 gives SN-p1.
     */
    private void printer(String uuid, int tonerRest, int drumStatus, int drumRest) {
        jdbc.update("INSERT INTO tab_printer_baseinfo (strUUID, strPrinterBrand, strPrinterModel, strPrinterSN) "
                + "VALUES (?, 'HP', 'M404dn', ?)", uuid, "SN-" + uuid);
        jdbc.update("INSERT INTO tab_printer_toner (strPrinterUUID, nTonerColorID, strTonerModel, nTonerRest, nStatus) "
                + "VALUES (?, 1, 'CF259A', ?, 2)", uuid, tonerRest);
        jdbc.update("INSERT INTO tab_printer_drum (strPrinterUUID, nDrumColorID, strDrumModel, nDrumRest, nStatus) "
                + "VALUES (?, 1, 'CF232A', ?, ?)", uuid, drumRest, drumStatus);
    }

    /** A past requirement list with one black toner item; returns the item's id. */
    private int list(String sn, String date, int amount) {
        // The list row and the item row are joined by the serial, which the item stores in its
        // OrderID column.
        jdbc.update("INSERT INTO tab_history_order (strOrderSn, strOrderName, OrderDate) VALUES (?, '50073', ?)", sn, date);
        jdbc.update("INSERT INTO tab_record_order (OrderID, brand, model, materialType, materialModel, amount) "
                + "VALUES (?, 'HP', 'M404dn', '80000', 'CF259A', ?)", sn, amount);
        // Relies on the item just inserted holding the largest auto id in the table, which the
        // cleaned table guarantees here.
        return jdbc.queryForObject("SELECT MAX(nAutoID) FROM tab_record_order", Integer.class);
    }

    private int orderId(String materialType) {
        // queryForObject needs exactly one working-list row with this type, so call it only after
        // the list is built and before a second row of the same type is saved.
        return jdbc.queryForObject("SELECT nAutoID FROM tab_order WHERE materialType = ?", Integer.class, materialType);
    }

    private String item(String materialType, String materialModel, int amount) {
        // Values are concatenated into the JSON without escaping, so only plain strings without
        // quotes may be passed.
        return "{\"printerBrand\":\"HP\",\"printerModel\":\"M404dn\",\"materialType\":\"" + materialType
                + "\",\"materialModel\":\"" + materialModel + "\",\"amount\":" + amount + "}";
    }

    /**
     * Toner amount 2 is one per printer at status 2, and drum amount 1 comes from p2 alone. The
     * keyword search is given the fragment 232 padded with spaces and must still find only the
     * drum, so the surrounding spaces cannot matter to the match.
     */
    @Test
    void workingListIsBuiltFromConsumablesNeedingChangeAndSearchedByKeyword() throws Exception {
        get("/procurement/listProcurementListPage")
                .andExpect(jsonPath("$.data.total").value(2))
                .andExpect(jsonPath("$.data.records[?(@.materialModel=='CF259A')].amount").value(2))
                .andExpect(jsonPath("$.data.records[?(@.materialModel=='CF259A')].materialType").value("黑色墨粉"))
                .andExpect(jsonPath("$.data.records[?(@.materialModel=='CF259A')].comment").value("不足"))
                .andExpect(jsonPath("$.data.records[?(@.materialModel=='CF232A')].amount").value(1))
                .andExpect(jsonPath("$.data.records[?(@.materialModel=='CF232A')].comment").value("耗尽"));
        get("/procurement/listPurchaseListByKeyword", "keyword", " 232 ")
                .andExpect(jsonPath("$.data.total").value(1))
                .andExpect(jsonPath("$.data.records[0].materialType").value("黑色硒鼓"));
    }

    /**
     * The filters combine: the type code alone narrows the list to the drum, type plus state
     * narrows it to the toner, and a drum keyword inside the toner type leaves nothing.
     */
    @Test
    void consumableTypeAndStateFilterTheWorkingList() throws Exception {
        get("/procurement/listProcurementListPage", "ConsumableType", "80004")
                .andExpect(jsonPath("$.data.records[*].materialModel", contains("CF232A")));
        get("/procurement/listProcurementPage", "ConsumableType", "80000", "ConsumableInfor", "2")
                .andExpect(jsonPath("$.data.records[*].materialModel", contains("CF259A")));
        get("/procurement/listPurchaseListByKeyword", "ConsumableType", "80000", "keyword", "CF232")
                .andExpect(jsonPath("$.data.total").value(0));
    }

    /**
     * The first call builds the working list so the id lookups below find rows. The model lookup
     * takes the type code in its materialModel parameter and answers with models in the
     * materialType field, ending in a placeholder entry; posting the English placeholder back
     * saves an item with an empty model, which is why the final page filters on an empty
     * materialModel. The final total of 2 is the toner changed to 5 plus that new item with 3,
     * after the drum row is deleted.
     */
    @Test
    void workingListItemsArePickedAddedChangedAndDeleted() throws Exception {
        get("/procurement/listProcurementListPage");
        get("/procurement/listPrinterModel", "printerBrand", "HP")
                .andExpect(jsonPath("$.data[*].printerModel", contains("M404dn")));
        get("/procurement/listPrinterMaterialType", "printerBrand", "HP", "printerModel", "M404dn")
                .andExpect(jsonPath("$.data[*].materialType", contains("80000", "80004")))
                .andExpect(jsonPath("$.data[*].materialId", contains("黑色墨粉", "黑色硒鼓")));
        get("/procurement/listMaterialModel", "printerBrand", "HP", "printerModel", "M404dn", "materialModel", "80004")
                .andExpect(jsonPath("$.data[*].materialType", contains("CF232A", "暂无数据")));
        en("/procurement/listMaterialModel", "printerBrand", "HP", "printerModel", "M404dn", "materialModel", "80004")
                .andExpect(jsonPath("$.data[*].materialType", contains("CF232A", "No data now")));

        // the English "no data" entry is saved as no model
        postJson("/procurement/saveProcurement", item("80004", "No data now", 3)).andExpect(jsonPath("$.data").value(0));
        get("/procurement/updateProcurementAmount", "autoId", String.valueOf(orderId("80000")), "amount", "5")
                .andExpect(jsonPath("$.code").value("200"));
        // Looked up by model, because the drum row and the item saved just before both carry type
        // 80004 and orderId would find two rows.
        int drum = jdbc.queryForObject("SELECT nAutoID FROM tab_order WHERE materialModel = 'CF232A'", Integer.class);
        get("/procurement/deleteProcurement", "autoId", String.valueOf(drum)).andExpect(jsonPath("$.code").value("200"));

        get("/procurement/listProcurementPage")
                .andExpect(jsonPath("$.data.total").value(2))
                .andExpect(jsonPath("$.data.records[?(@.materialModel=='CF259A')].amount").value(5))
                .andExpect(jsonPath("$.data.records[?(@.materialModel=='')].amount").value(3));
    }

    /**
     * The working list starts with the toner at amount 2, and each addition of the same item is
     * merged into it as long as the sum stays within 2000.
     */
    @Test
    void addingAListedItemMergesUpTo2000() throws Exception {
        get("/procurement/listProcurementListPage");
        // 2 + 1000 = 1002 stays within the limit, so it is merged and answered with data 0.
        postJson("/procurement/saveProcurement", item("80000", "CF259A", 1000)).andExpect(jsonPath("$.data").value(0));
        // 1002 + 999 = 2001 would pass the limit, so it is refused with data 2 and the stored
        // amount is left alone.
        postJson("/procurement/saveProcurement", item("80000", "CF259A", 999)).andExpect(jsonPath("$.data").value(2));
        // An amount above 2000 on its own is rejected with code 401 before any merge.
        postJson("/procurement/saveProcurement", item("80000", "CF259A", 2001)).andExpect(jsonPath("$.code").value("401"));
        // 1002 shows that only the first addition reached the stored row.
        assertEquals(1002, jdbc.queryForObject("SELECT amount FROM tab_order WHERE materialType = '80000'", Integer.class));

        // A past list whose toner item already holds 1500.
        int id = list("PT2026011012", "2026-01-10 09:30:00", 1500);
        String add = "{\"orderSn\":\"PT2026011012\",\"requireMentItem\":" + item("80000", "CF259A", 500) + "}";
        // 1500 + 500 = 2000 reaches the limit exactly and is merged, answered with data 1.
        postJson("/procurement/insertHistoryProcurement", add).andExpect(jsonPath("$.data").value(1));
        // The same addition again would give 2500, so it is refused with data 2 and the item stays
        // at 2000.
        postJson("/procurement/insertHistoryProcurement", add).andExpect(jsonPath("$.data").value(2));
        assertEquals(2000, jdbc.queryForObject("SELECT amount FROM tab_record_order WHERE nAutoID = ?", Integer.class, id));
    }

    @Test
    void requirementListIsGeneratedPreviewedDownloadedAndMailed() throws Exception {
        get("/procurement/listProcurementListPage");
        // The keyword keeps only the toner from the working list; the generated list copies its
        // amount 2 into tab_record_order under a new serial, and preview, download and mail all
        // read that stored list.
        String body = postJson("/procurement/generateProcurement", "{\"keyword\":\"CF259\"}")
                .andExpect(jsonPath("$.data.orderSn", startsWith("PT")))
                .andExpect(jsonPath("$.data.orderName").value("打印机耗材需求清单"))
                .andExpect(jsonPath("$.data.requireMentItems[*].materialModel", contains("CF259A")))
                .andReturn().getResponse().getContentAsString();
        // The serial is generated by the server, so it is read back from the response for every
        // later call.
        String sn = JsonPath.read(body, "$.data.orderSn");
        assertEquals(2, jdbc.queryForObject("SELECT amount FROM tab_record_order WHERE OrderID = ?", Integer.class, sn));

        get("/procurement/showProcurementPreview", "orderSn", sn)
                .andExpect(jsonPath("$.data.orderSn").value(sn))
                .andExpect(jsonPath("$.data.requireMentItems[0].printerBrand").value("HP"))
                .andExpect(jsonPath("$.data.requireMentItems[0].materialType").value("黑色墨粉"))
                .andExpect(jsonPath("$.data.requireMentItems[0].amount").value(2));
        String csv = get("/procurement/downloadProcurement", "orderSn", sn).andReturn().getResponse().getContentAsString();
        // The CSV row carries the localized type label rather than the type code.
        assertTrue(csv.contains("HP,M404dn,黑色墨粉,CF259A,2"), csv);

        // Purging first lets the single-message check count only this share.
        MAIL.purgeEmailFromAllMailboxes();
        get("/procurement/shareAllProcurement", "orderSn", sn).andExpect(jsonPath("$.code").value("200"));
        MimeMessage[] mails = MAIL.getReceivedMessages();
        assertEquals(1, mails.length);
        MimeMultipart parts = (MimeMultipart) mails[0].getContent();
        // Stays empty unless a part is marked as an attachment, so a mail without one fails the
        // final check; if several are marked, the last one is kept.
        String attached = "";
        for (int i = 0; i < parts.getCount(); i++) {
            BodyPart part = parts.getBodyPart(i);
            if (Part.ATTACHMENT.equalsIgnoreCase(part.getDisposition())) {
                attached = new String(part.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            }
        }
        assertTrue(attached.contains("HP,M404dn,黑色墨粉,CF259A,2"), attached);
    }

    /**
     * Two lists in different months: the month range keeps only the newer one and returns its time
     * without seconds. The keyword is matched as a fragment of the serial, an empty keyword
     * returns both lists newest first, and the two delete endpoints each take a serial under a
     * different parameter name.
     */
    @Test
    void historyIsFoundByDateAndKeywordAndDeleted() throws Exception {
        list("PT2026011012", "2026-01-10 09:30:00", 2);
        list("PT2025110534", "2025-11-05 14:00:00", 4);
        get("/procurement/listProcurementRecord", "startTime", "2026-01", "endTime", "2026-02")
                .andExpect(jsonPath("$.data.total").value(1))
                .andExpect(jsonPath("$.data.records[0].orderSn").value("PT2026011012"))
                .andExpect(jsonPath("$.data.records[0].orderDate").value("2026-01-10 09:30"))
                .andExpect(jsonPath("$.data.records[0].orderName").value("打印机耗材需求清单"));
        get("/procurement/listPurchaseRecordByKeyword", "keyword", "1105")
                .andExpect(jsonPath("$.data.records[*].orderSn", contains("PT2025110534")));
        get("/procurement/listPurchaseRecordByKeyword", "keyword", "")
                .andExpect(jsonPath("$.data.records[*].orderSn", contains("PT2026011012", "PT2025110534")));

        get("/procurement/deleteProcurementList", "listSn", "PT2026011012").andExpect(jsonPath("$.code").value("200"));
        get("/procurement/removeProcurementList", "orderSn", "PT2025110534").andExpect(jsonPath("$.code").value("200"));
        // Adds the row counts of both tables so a single zero shows that each deletion removed its
        // list row and its item rows.
        assertEquals(0, jdbc.queryForObject("SELECT (SELECT COUNT(*) FROM tab_history_order) + (SELECT COUNT(*) FROM tab_record_order)", Integer.class));
    }

    @Test
    void pastListItemsAreAddedChangedAndDeleted() throws Exception {
        int toner = list("PT2026011012", "2026-01-10 09:30:00", 2);
        postJson("/procurement/insertHistoryProcurement", "{\"orderSn\":\"PT2026011012\",\"requireMentItem\":"
                + item("80004", "CF232A", 6) + "}").andExpect(jsonPath("$.data").value(0));
        postJson("/procurement/updateHistoryProcurementCount", "{\"id\":" + toner + ",\"num\":9}")
                .andExpect(jsonPath("$.data").value(true));
        get("/procurement/showProcurementPreview", "orderSn", "PT2026011012")
                .andExpect(jsonPath("$.data.requireMentItems[*].amount", contains(9, 6)));
        postJson("/procurement/deleteHistoryProcurement", "{\"id\":" + toner + "}").andExpect(jsonPath("$.data").value(true));
        get("/procurement/showProcurementPreview", "orderSn", "PT2026011012")
                .andExpect(jsonPath("$.data.requireMentItems[*].materialModel", contains("CF232A")));
    }

    @Test
    void procurementReportsGoIntoTheLibrary() throws Exception {
        // One newer list plus eleven older ones from the loop, twelve lists in all.
        list("PT2026011012", "2026-01-10 09:30:00", 2);
        // more lists than a default page holds; the oldest is exported too
        for (int day = 10; day < 21; day++) {
            // day runs only over two-digit values, so every generated serial and timestamp keeps
            // the same width.
            list("PT202512" + day, "2025-12-" + day + " 08:00:00", 1);
        }
        get("/reportManage/exportProcurementListReport", "orderSn", "PT2026011012").andExpect(jsonPath("$.code").value("200"));
        get("/reportManage/exportProcurementRecordReport").andExpect(jsonPath("$.code").value("200"));
        List<Map<String, Object>> reports = jdbc.queryForList(
                "SELECT nReportType, nReportTable, strSavePath FROM tab_history_genralreport");
        // One library row per export.
        assertEquals(2, reports.size());
        StringBuilder files = new StringBuilder();
        for (Map<String, Object> report : reports) {
            // Both exports are filed under the same report type and table codes, 5 and 25.
            assertEquals(List.of(5, 25), List.of(report.get("nReportType"), report.get("nReportTable")));
            // The stored path is resolved two directories above the working directory; each file
            // is read into one buffer and then deleted, so no export outlives the test.
            File file = new File("./../.." + report.get("strSavePath"));
            files.append(Files.readString(file.toPath()));
            file.delete();
        }
        assertTrue(files.toString().contains("品牌,型号,耗材类型,耗材型号,数量"), files.toString());
        // The list export writes the type code rather than the localized label used by the CSV
        // download.
        assertTrue(files.toString().contains("HP,M404dn,80000,CF259A,2"), files.toString());
        assertTrue(files.toString().contains("2026-01-10 09:30,PT2026011012,50073"), files.toString());
        // The record export also contains the oldest of the twelve lists, so it is not cut to one
        // page.
        assertTrue(files.toString().contains("2025-12-10 08:00,PT20251210,50073"), files.toString());
    }
}
