/*
 * Integration tests that drive the account and settings endpoints through MockMvc and check the
 * tables directly with jdbc; both come from PipmeTest, along with get, postJson, call and clean.
 * loginRules shows that a request without a login is redirected, so the other tests rely on those
 * helpers for logged-in requests. Every test that changes shared state restores it in a finally
 * block: the admin password, language.ini, the monitor schedule and the alert thresholds. This
 * keeps later tests starting from the same defaults even when an assertion fails.
 */
package com.zaltalor.pipme;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;

/**
 * J01-J06: login, password, languages, licence info and settings.
 */
class AccountSettingsJobsTest extends PipmeTest {

    /**
     * Posts an admin login with the given password in the given session and pulls the result code
     * out of the JSON with a regex. For example, a body with "code":"405" gives "405". If the body
     * holds no quoted numeric code, the whole body comes back.
     */
    private String loginCode(MockHttpSession session, String password) throws Exception {
        String body = mvc.perform(post("/user/login").session(session).contentType(MediaType.APPLICATION_JSON)
                .content("{\"username\":\"admin\",\"password\":\"" + password + "\"}")).andReturn().getResponse().getContentAsString();
        return body.replaceAll(".*\"code\":\"(\\d+)\".*", "$1");
    }

    @Test
    void loginRules() throws Exception {
        // A protected URL requested without a session is answered with a redirect to the login
        // page, including the /api prefix.
        mvc.perform(MockMvcRequestBuilders.get("/settings/getSettingMonitor")).andExpect(redirectedUrl("/api/user/loginPage"));
        MockHttpSession session = new MockHttpSession();
        // Codes the test relies on: 405 for a wrong password, 200 for success, and 789 for a
        // second login from a session that is already logged in.
        assertEquals("405", loginCode(session, "wrong"));
        assertEquals("200", loginCode(session, "admin"));
        assertEquals("789", loginCode(session, "admin"));
        // Makes the mock session report isNew() false, as a session the client already holds
        // would, before the login state is read from it.
        session.setNew(false);
        mvc.perform(post("/user/ifLogin").session(session)).andExpect(jsonPath("$.data").value(true));
        mvc.perform(post("/user/logout").session(session)).andExpect(jsonPath("$.code").value("200"));
        // After logout the same session counts as not logged in, so ifLogin is redirected instead
        // of returning true.
        mvc.perform(post("/user/ifLogin").session(session)).andExpect(redirectedUrl("/api/user/loginPage"));
    }

    @Test
    void changedPasswordIsTheOneTheNextLoginNeeds() throws Exception {
        // A wrong current password is refused with code 400 and changes nothing.
        postJson("/user/updatePassword", "{\"password\":\"wrong\",\"newPassword\":\"secret\"}").andExpect(jsonPath("$.code").value("400"));
        // MD5 of secret672 starts with two zeros
        postJson("/user/updatePassword", "{\"password\":\"admin\",\"newPassword\":\"secret672\"}").andExpect(jsonPath("$.code").value("200"));
        try {
            // A fresh session per login keeps the 789 repeat-login code out of these checks. The
            // old password must now fail with 405, and the new one must succeed.
            assertEquals("405", loginCode(new MockHttpSession(), "admin"));
            assertEquals("200", loginCode(new MockHttpSession(), "secret672"));
            // The stored value is compared with the database's own MD5 of the new password, so the
            // application must store the same hex form.
            assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM tab_user WHERE id = 1 AND password = MD5('secret672')", Integer.class));
        } finally {
            // Restoring MD5('admin') keeps the admin/admin login used by other tests working even
            // when an assertion above fails.
            jdbc.update("UPDATE tab_user SET password = MD5('admin') WHERE id = 1");
        }
    }

    @Test
    void serverLanguageIsSetFromTheHeader() throws Exception {
        // The language file lives two levels above the working directory, like the report folders.
        Path ini = Path.of("./../../linux-pipme/language.ini");
        String kept = Files.readString(ini);
        try {
            // call passes 1 as the language to set, and the read that follows must return 1.
            call(MockMvcRequestBuilders.get("/menuIndex/setLanguageSettings"), 1).andExpect(jsonPath("$.data").value(true));
            get("/menuIndex/getLanguageSettings").andExpect(jsonPath("$.data.language").value(1));
            // a file without a language line gets one
            Files.writeString(ini, kept.replace("language=0\n", ""));
            // The line is removed only if the kept text contains exactly language=0 followed by a
            // newline. Setting the language must then add the line back.
            call(MockMvcRequestBuilders.get("/menuIndex/setLanguageSettings"), 1).andExpect(jsonPath("$.data").value(true));
            get("/menuIndex/getLanguageSettings").andExpect(jsonPath("$.data.language").value(1));
        } finally {
            // Puts the original file content back whatever the assertions did.
            Files.writeString(ini, kept);
        }
    }

    /**
     * Expected fixed values: an hcAlert limit of 200, the money unit 元 and a recommended volume of
     * 5000.
     */
    @Test
    void licenceAndSystemInfo() throws Exception {
        get("/settings/getHcAlert").andExpect(jsonPath("$.data.limit").value(200));
        get("/settings/getMoneyUnit").andExpect(jsonPath("$.data").value("元"));
        get("/settings/getRecommendVolume").andExpect(jsonPath("$.data").value(5000));
    }

    @Test
    void scanScheduleSettingsComeBack() throws Exception {
        try {
            // The three updates each send only their own fields. The single read afterwards must
            // show all of them, so no update may overwrite the columns another one set.
            postJson("/settings/updateSettingMonitor", "{\"scanDate\":\"1,3,5\"}");
            postJson("/settings/updateMonitorTime", "{\"scanStartTime\":\"07:30\",\"scanEndTime\":\"18:00\"}");
            postJson("/settings/updateMonitorInterval", "{\"scanInterval\":0.5,\"scanOvertime\":60}");
            get("/settings/getSettingMonitor")
                    .andExpect(jsonPath("$.data.scanDate").value("1,3,5"))
                    .andExpect(jsonPath("$.data.scanStartTime").value("07:30"))
                    .andExpect(jsonPath("$.data.scanEndTime").value("18:00"))
                    .andExpect(jsonPath("$.data.scanInterval").value(0.5))
                    .andExpect(jsonPath("$.data.scanOvertime").value(60));
        } finally {
            // Puts the schedule row autoid 1 back to every day, 08:00 to 20:00, interval 1 and
            // timeout 30.
            jdbc.update("UPDATE tab_setting_monitor SET ScanDate = '1,2,3,4,5,6,7', scanInterval = 1, scanOvertime = 30,"
                    + " scanStartTime = '08:00', scanEndTime = '20:00' WHERE autoid = 1");
        }
    }

    @Test
    void loweredThresholdRemovesAlertsThatNoLongerApply() throws Exception {
        // Starts both tables empty so the alert counts below are exact.
        clean("tab_printer_toner", "tab_material_alert");
        // toner K at 15 %, C at 8 %, with a first- and a second-level alert
        jdbc.update("INSERT INTO tab_printer_toner (strPrinterUUID, nTonerColorID, nTonerRest, nStatus) VALUES ('p1', 1, 15, 2), ('p1', 2, 8, 2)");
        // The rests 15 and 8 equal the toner rows above, so each alert matches its toner.
        jdbc.update("INSERT INTO tab_material_alert (strPrinterUUID, nMaterialID, strMaterialName, strAlertMessage, nMaterialRest)"
                + " VALUES ('p1', 80000, '80000', '耗材第一次预警', 15), ('p1', 80001, '80001', '耗材第二次预警', 8)");
        try {
            // With thresholds 10 and 5, rest 15 is above 10 and rest 8 is above 5. Neither alert
            // applies any longer, so both must be removed.
            postJson("/settings/updateSettingAlert", "{\"first\":10,\"second\":5,\"errorMaxNotice\":4}");
            get("/settings/getSettingAlert").andExpect(jsonPath("$.data.first").value(10))
                    .andExpect(jsonPath("$.data.second").value(5)).andExpect(jsonPath("$.data.errorMaxNotice").value(4));
            // The removal may finish after the response. The loop polls up to 50 times at 100 ms,
            // about 5 s, and stops as soon as the table is empty.
            for (int i = 0; i < 50 && jdbc.queryForObject("SELECT COUNT(*) FROM tab_material_alert", Integer.class) > 0; i++) {
                Thread.sleep(100);
            }
            assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM tab_material_alert", Integer.class));

            // a first-level alert stays while its rest is still under the first threshold
            jdbc.update("INSERT INTO tab_material_alert (strPrinterUUID, nMaterialID, strMaterialName, strAlertMessage, nMaterialRest)"
                    + " VALUES ('p1', 80001, '80001', '耗材第一次预警', 8)");
            // Rest 8 is below the new first threshold of 9, so this first-level alert must
            // survive. A fixed one-second sleep replaces polling because the expected count does
            // not change.
            postJson("/settings/updateSettingAlert", "{\"first\":9,\"second\":5,\"errorMaxNotice\":4}");
            Thread.sleep(1000);
            assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM tab_material_alert", Integer.class));
        } finally {
            // Restores thresholds 20 and 10 and errorMaxNotice 3 on row 1, then clears the rows
            // this test added.
            jdbc.update("UPDATE tab_setting_earlywarning SET Consumable1 = 20, Consumable2 = 10, errorMaxNotice = 3 WHERE id = 1");
            clean("tab_printer_toner", "tab_material_alert");
        }
    }
}
