/*
 * Checks a freshly started backend through the MockMvc, JdbcTemplate and request helpers inherited
 * from PipmeTest and through four injected mappers. It covers the seeded setting rows the mappers
 * read, the answer code for a bare page request, refusal of malformed month parameters, and the
 * header language of a CSV download.
 */
package com.zaltalor.pipme;

import com.zaltalor.pipme.dao.PaperPriceMapper;
import com.zaltalor.pipme.dao.PrinterMapper;
import com.zaltalor.pipme.dao.SettingAlertMapper;
import com.zaltalor.pipme.dao.SettingMonitorMapper;

import java.nio.charset.StandardCharsets;

import javax.annotation.Resource;

import org.junit.jupiter.api.Test;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/**
 * The program starts on the loaded schema and language files.
 */
class StartTest extends PipmeTest {

    @Resource
    PrinterMapper printerMapper;
    @Resource
    PaperPriceMapper paperPriceMapper;
    @Resource
    SettingMonitorMapper settingMonitorMapper;
    @Resource
    SettingAlertMapper settingAlertMapper;

    @Test
    void loginPageAnswersUnauthorized() throws Exception {
        // Only the code field of the JSON body is checked, so the HTTP status of this answer is
        // left open.
        mvc.perform(MockMvcRequestBuilders.get("/user/loginPage")).andExpect(jsonPath("$.code").value("456"));
    }

    @Test
    void schemaAnswersTheQueriesOfTheStart() {
        assertEquals(1, printerMapper.getLargeSize());
        assertEquals("元", paperPriceMapper.getMoneyUnit());
        assertEquals(5000, printerMapper.getRecommendVolume());
        assertEquals("08:00", settingMonitorMapper.selectById(1).getScanStartTime());
        assertEquals(20, settingAlertMapper.selectById(1).getFirst());
    }

    /**
     * A one-digit month (2024-1) and month 13 are both answered with code 401. The export case
     * also counts tab_history_genralreport before and after, which shows that a refused export
     * writes no report row.
     */
    @Test
    void monthOfAnotherFormatIsRefused() throws Exception {
        get("/printerError/listAllStateErrors", "startTime", "2024-1", "endTime", "2024-03")
                .andExpect(jsonPath("$.code").value("401"));
        get("/printerError/listAllStateErrors", "startTime", "2024-13", "endTime", "2024-03")
                .andExpect(jsonPath("$.code").value("401"));
        int reports = jdbc.queryForObject("SELECT COUNT(*) FROM tab_history_genralreport", Integer.class);
        get("/reportManage/exportAllErrorPrinterReport", "fixStatus", "1", "startTime", "2026-8", "endTime", "2026-11")
                .andExpect(jsonPath("$.code").value("401"));
        assertEquals(reports, jdbc.queryForObject("SELECT COUNT(*) FROM tab_history_genralreport", Integer.class));
    }

    @Test
    void csvHeaderFollowsTheLanguageHeader() throws Exception {
        // Language 0 gives the Chinese header and language 1 the English one, the same indices
        // that getCurrentLanguages lists below for 中文 and English.
        for (int lang = 0; lang < 2; lang++) {
            String csv = call(MockMvcRequestBuilders.get("/volume/downloadOrgMonthVolume").param("yearMonth", "2024-01")
                    .param("org", "1"), lang).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
            assertTrue(csv.startsWith(lang == 0 ? "日期,单元," : "Date,Unit,"), csv);
        }
    }

    @Test
    void bothLanguagesAreListed() throws Exception {
        get("/menuIndex/getCurrentLanguages")
                .andExpect(jsonPath("$.data.中文").value(0))
                .andExpect(jsonPath("$.data.English").value(1));
    }
}
