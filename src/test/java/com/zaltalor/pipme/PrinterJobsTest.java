/*
 * Exercises the printer endpoints end to end against the database: each test seeds rows with
 * JdbcTemplate, calls endpoints through the inherited logged-in helpers, and checks the JSON
 * answer and often the tables afterwards. A ScanServiceStub instance, loaded by reflection and
 * started once for the class, answers the scanning-service calls that the search, add and
 * scan-refresh endpoints make. setUp empties every printer table and rebuilds department 2 and
 * cost centre 2 before each test, so tests share no rows. The printer helper writes a printer
 * together with its department and cost-centre links.
 */
package com.zaltalor.pipme;

import java.io.Closeable;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.test.web.servlet.ResultActions;

import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.startsWith;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/**
 * Printers (issue 7): search and add through the scanning service, management list and delete,
 * catalogue and pickers, last scan time and refresh, detail page. The socket jobs talk to the
 * stand-in of the scanning service (stubs/), started here on service.ini's port.
 */
class PrinterJobsTest extends PipmeTest {

    /**
     * Fixed UUID used as the main printer in most tests and as the printerUUID or printerId
     * request parameter.
     */
    private static final String P = "11111111-1111-1111-1111-111111111111";
    private static Closeable scanService;

    @BeforeAll
    static void startScanService() throws Exception {
        // Found by name through reflection because the class lives in the unnamed package, which
        // cannot be imported from com.zaltalor.pipme; its static start(Path) must return a
        // Closeable, and the relative path is resolved from the working directory.
        scanService = (Closeable) Class.forName("ScanServiceStub").getMethod("start", Path.class)
                .invoke(null, Paths.get("../../.."));
    }

    @AfterAll
    static void stopScanService() throws Exception {
        // Closed once after all tests of the class, so the same listener serves every test.
        scanService.close();
    }

    @BeforeEach
    void setUp() {
        // Every table a test here writes to is emptied first, including tab_monitor_mission, whose
        // rows decide the last scan time.
        clean("tab_printer_baseinfo", "tab_printer_temp", "tab_dp_printer", "tab_cc_printer", "tab_monitor_mission",
                "tab_record_error", "tab_error_class", "tab_material_replace", "tab_printer_toner", "tab_printer_drum",
                "tab_printer_wastetoner", "tab_printer_pcount", "tab_history_pcount", "tab_printer_status",
                "tab_record_department_printer");
        // Called here as well as after each test, so departments or cost centres left by an
        // aborted earlier run are gone before the fixed-id inserts below.
        removeOrgs();
        // The explicit nAutoId 2 lets tests link printers to department 2 and expect Finance in
        // the answers.
        jdbc.update("INSERT INTO tab_department (nAutoId, strCustomID, strName) VALUES (2, 'F1', 'Finance')");
        jdbc.update("INSERT INTO tab_costcenter (nAutoId, strName) VALUES (2, 'Marketing')");
    }

    /** Leaves the seeded department and cost centre only. */
    @AfterEach
    void removeOrgs() {
        jdbc.update("DELETE FROM tab_department WHERE nAutoId > 1");
        jdbc.update("DELETE FROM tab_costcenter WHERE nAutoId > 1");
    }

    /** A printer as the scanning service leaves it, linked to department and cost centre. */
    private void printer(String uuid, String brand, String sn, String addr, String nickName, int department) {
        // Brand, model, firmware, nPrinterType 1 and the scan time are fixed, so list and detail
        // answers have known values.
        jdbc.update("INSERT INTO tab_printer_baseinfo (strUUID, strPrinterBrand, strPrinterModel, strPrinterSN,"
                + " strFWVersion, strPrinterNickName, nPrinterColor, strPrinterAddr, ScanDate, nPrinterType)"
                + " VALUES (?, ?, 'M1', ?, 'FW2.1', ?, 1, ?, '2026-03-01 09:00:00', 1)", uuid, brand, sn, nickName, addr);
        jdbc.update("INSERT INTO tab_dp_printer (nDepartMentID, strPrinterUUID) VALUES (?, ?)", department, uuid);
        // The cost-centre link always goes to seeded cost centre 1, whatever department is given.
        jdbc.update("INSERT INTO tab_cc_printer (nCostCenterId, strPrinterUUID) VALUES (1, ?)", uuid);
    }


    /**
     * Body of insertPrinter for the given serial and address; department and costcenter are both
     * 2, the rows setUp creates.
     */
    private String insertJson(String sn, String addr) {
        return "{\"strPrinterBrand\":\"HP\",\"strPrinterModel\":\"LaserJet Pro M404dn\",\"printerAddr\":\"" + addr
                + "\",\"strPrinterSN\":\"" + sn + "\",\"department\":\"2\",\"costcenter\":\"2\","
                + "\"strPrinterNickName\":\"Front desk\",\"scanDate\":\"2026-12-01 08:00:00\"}";
    }

    @Test
    void searchAndAddPrinter() throws Exception {
        String search = "{\"printerAddr\":\"192.168.10.21\"}";
        // The search answers 1; getTempPrinter then reports res 1 with the brand, model and serial
        // found at that address, and res 0 for an address that was never searched.
        postJson("/settings/insertPrinterSearch", search).andExpect(jsonPath("$.data").value(1));
        get("/settings/getTempPrinter", "printerAddr", "192.168.10.21")
                .andExpect(jsonPath("$.data.res").value(1))
                .andExpect(jsonPath("$.data.printer.strPBrand").value("HP"))
                .andExpect(jsonPath("$.data.printer.printerModel").value("LaserJet Pro M404dn"))
                .andExpect(jsonPath("$.data.printer.strPSN").value("VNB3K12345"));
        get("/settings/getTempPrinter", "printerAddr", "192.168.10.99").andExpect(jsonPath("$.data.res").value(0));

        // Adding answers 1; the printer is stored with the body's nickname, nPrinterMoniter 1,
        // nPrinterType 0 and links to department 2 and cost centre 2, and tab_printer_temp is left
        // empty.
        postJson("/settings/insertPrinter", insertJson("VNB3K12345", "192.168.10.21")).andExpect(jsonPath("$.data").value(1));
        assertThat(jdbc.queryForMap("SELECT p.strPrinterNickName, p.nPrinterMoniter, p.nPrinterType, d.nDepartMentID,"
                + " c.nCostCenterId FROM tab_printer_baseinfo p JOIN tab_dp_printer d ON d.strPrinterUUID = p.strUUID"
                + " JOIN tab_cc_printer c ON c.strPrinterUUID = p.strUUID WHERE p.strPrinterSN = 'VNB3K12345'").values())
                .containsExactly("Front desk", 1, 0, 2, 2);
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM tab_printer_temp", Integer.class)).isZero();

        // searched again, the printer is found already monitored
        postJson("/settings/insertPrinterSearch", search);
        get("/settings/getTempPrinter", "printerAddr", "192.168.10.21").andExpect(jsonPath("$.data.res").value(2));
    }

    @Test
    void insertPrinterRefusesDuplicatesAndPrintersOverTheLimit() throws Exception {
        // Seeds serial SN-A at the first address; each insert below then clashes with it on one
        // field only.
        printer(P, "HP", "SN-A", "10.0.0.1", "Front desk", 1);
        // Same serial at a new address is answered with 2.
        postJson("/settings/insertPrinter", insertJson("SN-A", "10.0.0.2")).andExpect(jsonPath("$.data").value(2));
        // A new serial at an address already in use is answered with 3.
        postJson("/settings/insertPrinter", insertJson("SN-B", "10.0.0.1")).andExpect(jsonPath("$.data").value(3));
        // no activation file: the limit is 200 printers
        jdbc.update("INSERT INTO tab_printer_baseinfo (strUUID, strPrinterSN, strPrinterAddr)"
                + " SELECT CONCAT('p', seq), CONCAT('SN', seq), CONCAT('10.1.0.', seq) FROM seq_1_to_199");
        // seq_1_to_199 is a MariaDB sequence table, so the seeded printer plus 199 generated rows
        // make 200, the limit; even a printer that clashes with nothing is then refused with 5,
        // and the count stays at 200.
        postJson("/settings/insertPrinter", insertJson("SN-B", "10.0.0.2")).andExpect(jsonPath("$.data").value(5));
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM tab_printer_baseinfo", Integer.class)).isEqualTo(200);
    }

    @Test
    void listAndDeletePrinter() throws Exception {
        // The key Front matches only P's nickname, so total is 1; P is linked to department 2,
        // hence Finance, and costCenter is the name of seeded cost centre 1 in the Chinese answer.
        printer(P, "HP", "SN-A", "10.0.0.1", "Front desk", 2);
        printer("p2", "Canon", "SN-B", "10.0.0.2", "Back office", 1);
        // Status, toner and history rows give P data in three more tables, all of which the delete
        // must clear.
        jdbc.update("INSERT INTO tab_printer_status (strPrinterUUID, nStatus) VALUES (?, 1)", P);
        jdbc.update("INSERT INTO tab_printer_toner (strPrinterUUID, nTonerColorID, nTonerRest) VALUES (?, 1, 50)", P);
        jdbc.update("INSERT INTO tab_history_pcount (strPrinterUUID, nPaperID, nColorID, nCount, scandate)"
                + " VALUES (?, 0, 0, 10, '2026-03-02 10:00:00')", P);
        get("/settings/listPrinterManages", "pageNum", "1", "pageSize", "10", "key", "Front")
                .andExpect(jsonPath("$.data.total").value(1))
                .andExpect(jsonPath("$.data.records[0].strUUID").value(P))
                .andExpect(jsonPath("$.data.records[0].department").value("Finance"))
                .andExpect(jsonPath("$.data.records[0].costCenter").value("默认成本中心"));

        // Only code 200 is checked at once; whether the rows are gone is polled for below.
        call(post("/printer/deletePrinter").param("printerUUID", P), 0).andExpect(jsonPath("$.code").value("200"));
        // Before the delete the sum is 9: P has six rows across these tables, and p2 has three
        // (base info, department link, cost-centre link).
        String remaining = "SELECT (SELECT COUNT(*) FROM tab_printer_baseinfo) + (SELECT COUNT(*) FROM tab_dp_printer)"
                + " + (SELECT COUNT(*) FROM tab_cc_printer) + (SELECT COUNT(*) FROM tab_printer_status)"
                + " + (SELECT COUNT(*) FROM tab_printer_toner) + (SELECT COUNT(*) FROM tab_history_pcount)";
        // Polls at most 50 times at 100 ms, about five seconds, until the sum drops to 3; the
        // assertion after it still fails if the delete has not finished by then.
        for (int i = 0; i < 50 && jdbc.queryForObject(remaining, Integer.class) > 3; i++) {
            Thread.sleep(100); // the delete runs asynchronously
        }
        // only the other printer and its two links are left
        assertThat(jdbc.queryForObject(remaining, Integer.class)).isEqualTo(3);
        assertThat(jdbc.queryForObject("SELECT strUUID FROM tab_printer_baseinfo", String.class)).isEqualTo("p2");
    }

    @Test
    void deletePrinterIsRefusedWhileAScanRuns() throws Exception {
        printer(P, "HP", "SN-A", "10.0.0.1", "Front desk", 1);
        // A temp.txt two levels above the working directory marks a scan in progress; createFile
        // throws if one is left over from an aborted run.
        Path scanning = Paths.get("../../temp.txt");
        Files.createFile(scanning);
        try {
            // Language 1, so the refusal message is checked in English.
            call(post("/printer/deletePrinter").param("printerUUID", P), 1)
                    .andExpect(jsonPath("$.code").value("400"))
                    .andExpect(jsonPath("$.message").value(startsWith("A printer scan is in progress")));
        } finally {
            // Removed in finally so that a failed expectation does not leave every later delete
            // refused.
            Files.delete(scanning);
        }
        // Gives a delete that might have started in the background time to run before the row
        // count is checked.
        Thread.sleep(300);
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM tab_printer_baseinfo", Integer.class)).isEqualTo(1);
    }

    @Test
    void catalogueAndPickers() throws Exception {
        // Two printers, both in department 1, serve the count and the keyword pickers.
        printer(P, "HP", "SN-A", "10.0.0.1", "Front desk", 1);
        printer("p2", "Canon", "SN-B", "10.0.0.2", "Back office", 1);
        // HP rows add up to 7 printers over two months and Canon's to 5, and listOrderBrands is
        // expected to return HP first, then Canon.
        jdbc.update("INSERT INTO tab_record_department_printer (strUUID, yearMonth, printerBrand, printerNum)"
                + " VALUES ('r1', '2026-01', 'HP', 3), ('r2', '2026-01', 'Canon', 5), ('r3', '2026-02', 'HP', 4)");
        get("/printer/countPrinters").andExpect(jsonPath("$.data").value(2));
        get("/printer/listPrinters", "type", "1", "pageNum", "1", "pageSize", "10", "key", "Can")
                .andExpect(jsonPath("$.data.total").value(1))
                .andExpect(jsonPath("$.data.records[0].brand").value("Canon"));
        get("/printer/listPrinters", "type", "3", "pageNum", "1", "pageSize", "10", "key", "desk")
                .andExpect(jsonPath("$.data.total").value(1))
                .andExpect(jsonPath("$.data.records[0].nickName").value("Front desk"));
        get("/printer/listOrderBrands")
                .andExpect(jsonPath("$.data[0]").value("HP"))
                .andExpect(jsonPath("$.data[1]").value("Canon"));
        // org 1 lists departments: seeded id 1, named in English because of lang 1, then Finance
        // at id 2; org 2 lists cost centres, filtered here by the key Mark.
        en("/printer/listOrgNames", "org", "1", "pageNum", "1", "pageSize", "10")
                .andExpect(jsonPath("$.data.total").value(2))
                .andExpect(jsonPath("$.data.records[0].name").value("Default department"))
                .andExpect(jsonPath("$.data.records[1].id").value(2))
                .andExpect(jsonPath("$.data.records[1].name").value("Finance"));
        get("/printer/listOrgNames", "org", "2", "pageNum", "1", "pageSize", "10", "key", "Mark")
                .andExpect(jsonPath("$.data.total").value(1))
                .andExpect(jsonPath("$.data.records[0].id").value(2))
                .andExpect(jsonPath("$.data.records[0].name").value("Marketing"));
    }

    @Test
    void lastScanTimeAndRefresh() throws Exception {
        get("/menuIndex/getLastScanTime").andExpect(jsonPath("$.data").value("暂未扫描"));
        // setUp leaves this table empty, so the Chinese placeholder came back above; after this
        // insert, the end time of the only mission is shown.
        jdbc.update("INSERT INTO tab_monitor_mission (strUUID, strMissonUUID, strMissonStartTime, strMissonEndTime)"
                + " VALUES ('m1', 'm1', '2026-01-05 09:00:00', '2026-01-05 10:00:00')");
        get("/menuIndex/getLastScanTime").andExpect(jsonPath("$.data").value("2026-01-05 10:00:00"));

        // the stand-in records the scan and answers code 1; the time shown is the one before
        get("/menuIndex/updateLastScanTime")
                .andExpect(jsonPath("$.data.code").value(1))
                .andExpect(jsonPath("$.data.time").value("2026-01-05 10:00:00"));
        // The refresh adds a mission with a new strUUID; its end time, formatted like the answer,
        // is what getLastScanTime must now return.
        String scanned = jdbc.queryForObject("SELECT DATE_FORMAT(MAX(strMissonEndTime), '%Y-%m-%d %H:%i:%s')"
                + " FROM tab_monitor_mission WHERE strUUID <> 'm1'", String.class);
        assertThat(scanned).isNotNull();
        get("/menuIndex/getLastScanTime").andExpect(jsonPath("$.data").value(scanned));
    }

    @Test
    void printerDetailPage() throws Exception {
        // P's department link is 1, so the English base-info answer names the default department.
        printer(P, "HP", "SN-A", "10.0.0.1", "Front desk", 1);
        jdbc.update("INSERT INTO tab_error_class (nErrorCode, strErrorType) VALUES (100, '80013'), (200, '80015')");
        // Two errors with different happen times: one fixed, with a fix date, and one still open.
        jdbc.update("INSERT INTO tab_record_error (strPrinterUUID, ErrorCode, strHappendDate, nFixed, strFixedDate) VALUES"
                + " (?, 100, '2026-03-05 08:00:00', 1, '2026-03-06 09:30:00'), (?, 200, '2026-03-07 08:00:00', 0, NULL)", P, P);
        jdbc.update("INSERT INTO tab_material_replace (strPrinterUUID, nMaterialID, strMaterialName, strMaterialModel,"
                + " nReplaceHappenedTime, nChanged) VALUES (?, 80000, '80000', 'CF259A', '2026-03-10 11:00:00', 1),"
                + " (?, 80004, '80004', 'CF232A', '2026-02-10 11:00:00', 1)", P, P);
        // Current counts by paper and colour: paper 0 colour 0 gives white 7, paper 0 colour 1
        // gives color 3, and paper 1 colour 0 gives largeWhite 2.
        jdbc.update("INSERT INTO tab_printer_pcount (strPrinterUUID, nPaperID, nColorID, nCount) VALUES"
                + " (?, 0, 0, 7), (?, 0, 1, 3), (?, 1, 0, 2)", P, P, P);
        // History counts are summed: white 150 is 100 + 50 from the two paper 0 colour 0 scans,
        // and largeColor 8 comes from the paper 1 colour 1 row.
        jdbc.update("INSERT INTO tab_history_pcount (strPrinterUUID, nPaperID, nColorID, nCount, scandate) VALUES"
                + " (?, 0, 0, 100, '2026-02-01 10:00:00'), (?, 0, 0, 50, '2026-03-01 10:00:00'), (?, 1, 1, 8, '2026-03-01 10:00:00')",
                P, P, P);
        // Three of the four toner rows have nStatus 1, and tonerNum is expected to be 3; colour
        // 1's rest of 80 is expected as k, colour 4's 5 as y, and flag as 4.
        jdbc.update("INSERT INTO tab_printer_toner (strPrinterUUID, nTonerColorID, nTonerRest, nStatus) VALUES"
                + " (?, 1, 80, 1), (?, 2, 60, 1), (?, 3, 40, 1), (?, 4, 5, 2)", P, P, P, P);
        // A single drum row: its rest of 70 is expected as k, and flag as 1.
        jdbc.update("INSERT INTO tab_printer_drum (strPrinterUUID, nDrumColorID, nDrumRest, nStatus) VALUES (?, 1, 70, 1)", P);
        // The waste-toner rest of 90 is expected under c.
        jdbc.update("INSERT INTO tab_printer_wastetoner (strPrinterUUID, nTonerRest, nStatus) VALUES (?, 90, 1)", P);

        en("/printerManagement/getPrinterBaseInfo", "printerId", P)
                .andExpect(jsonPath("$.data.strPrinterSN").value("SN-A"))
                .andExpect(jsonPath("$.data.fwVersion").value("FW2.1"))
                .andExpect(jsonPath("$.data.department").value("Default department"))
                .andExpect(jsonPath("$.data.connectType").value("USB"));
        // With pageSize 1, page 1 is expected to hold the later, open error and page 2 the fixed
        // one with its fixDate, so the list runs newest first.
        en("/printerManagement/getPrinterErrorInfo", "pageNum", "1", "pageSize", "1", "printerId", P)
                .andExpect(jsonPath("$.data.total").value(2))
                .andExpect(jsonPath("$.data.records[0].errorType").value("Serious fault"))
                .andExpect(jsonPath("$.data.records[0].happenDate").value("2026-03-07 08:00:00"));
        get("/printerManagement/getPrinterErrorInfo", "pageNum", "2", "pageSize", "1", "printerId", P)
                .andExpect(jsonPath("$.data.records[0].fixDate").value("2026-03-06 09:30:00"));
        // The two replacements are a month apart, and the answer lists the later one, model
        // CF259A, first.
        en("/printerManagement/getPrinterChangeInfo", "pageNum", "1", "pageSize", "10", "printerId", P)
                .andExpect(jsonPath("$.data.total").value(2))
                .andExpect(jsonPath("$.data.records[0].materialType").value("Black toner"))
                .andExpect(jsonPath("$.data.records[0].materialModel").value("CF259A"))
                .andExpect(jsonPath("$.data.records[1].changeDate").value("2026-02-10 11:00:00"));
        get("/printerManagement/getPrinterCurrentVolume", "printerId", P)
                .andExpect(jsonPath("$.data.white").value(7))
                .andExpect(jsonPath("$.data.color").value(3))
                .andExpect(jsonPath("$.data.largeWhite").value(2))
                .andExpect(jsonPath("$.data.tonerNum").value(3));
        get("/printerManagement/getPrinterAllVolume", "printerId", P)
                .andExpect(jsonPath("$.data.white").value(150))
                .andExpect(jsonPath("$.data.largeColor").value(8));
        get("/printerManagement/getTonerCmyk", "printerId", P)
                .andExpect(jsonPath("$.data.k").value(80))
                .andExpect(jsonPath("$.data.y").value(5))
                .andExpect(jsonPath("$.data.flag").value(4));
        get("/printerManagement/getDrumCmyk", "printerId", P)
                .andExpect(jsonPath("$.data.k").value(70))
                .andExpect(jsonPath("$.data.flag").value(1));
        get("/printerManagement/getWasteCmyk", "printerId", P).andExpect(jsonPath("$.data.c").value(90));
    }
}
