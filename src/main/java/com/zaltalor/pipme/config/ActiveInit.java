/*
 * Gathers settings the server reads at run time: activation data (activation date, a limit and an
 * HcAlert flag), plus the language and company-name entries kept in local files. getActiveInfo
 * dispatches on the OS name. It either queries the Windows registry through the reg command or, on
 * Linux, parses a settings file, and both paths default the limit to 200. ProPathUtil supplies the
 * file locations. setLanguageSettings takes its value from ServerConfig, which in turn calls
 * getLanguageSettings here, so the two beans use each other.
 */
package com.zaltalor.pipme.config;

import com.zaltalor.pipme.constant.Constant;
import com.zaltalor.pipme.model.ActiveInfo;
import com.zaltalor.pipme.util.ProPathUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;

import lombok.SneakyThrows;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Configuration;

/**
 * @title: ActiveInit
 * @description: 激活信息
 */
@Configuration
public class ActiveInit {

    private static final Logger log = LoggerFactory.getLogger(ActiveInit.class);

    @Resource
    ProPathUtil proPathUtil;

    @Resource
    ServerConfig serverConfig;

    /**
     * Queried whenever os.arch is anything but x86; REG_PATH_32 is used only for x86.
     */
    private static final String REG_PATH_64 = "reg query HKEY_LOCAL_MACHINE\\Software\\WOW6432Node\\Zaltalor\\PiPME\\settings";

    private static final String REG_PATH_32 = "reg query HKEY_LOCAL_MACHINE\\Software\\Zaltalor\\PiPME\\settings";

    @SneakyThrows
    public ActiveInfo getActiveInfo() {

        // Any OS whose name lacks LINUX, macOS included, takes the Windows registry path.
        String osName = System.getProperty("os.name").toUpperCase();
        System.out.println(osName);
        if (osName.contains("LINUX")) {
            return getActiveInfoFromLinux();
        }
        return getActiveInfoFromWindows();

    }


    @SneakyThrows
    public ActiveInfo getActiveInfoFromWindows() {
        Process ps;
        ActiveInfo activeInfo = new ActiveInfo();
        String propertiesValue = System.getProperty("os.arch");
        String osBit = "";
        // Only the exact value x86 counts as 32-bit; amd64, aarch64 or anything else selects the
        // 64-bit key.
        osBit = propertiesValue.equals("x86") ? "32" : "64";

        if (osBit.equals("64")) {
            ps = Runtime.getRuntime().exec(REG_PATH_64);
        } else {
            ps = Runtime.getRuntime().exec(REG_PATH_32);
        }

        // The child's stdin is closed at once so reg never waits for input.
        ps.getOutputStream().close();
        InputStream inputStream = ps.getInputStream();
        InputStreamReader isr = new InputStreamReader(inputStream);

        BufferedReader ir = new BufferedReader(isr);
        String line = "";
        while ((line = ir.readLine()) != null) {

            // reg prints each value as name, type and data separated by four spaces. After
            // trimming, a line like "Limite    REG_DWORD    0xc8" splits into three parts. Lines
            // with any other part count, such as the key header, are ignored.
            String[] s = line.trim().split(" {4}");

            if (s.length == 3 && "ActiveDate".equals(s[0])) {
                activeInfo.setActiveDate(s[2]);
            }
            if (s.length == 3 && "Limite".equals(s[0])) {
                // DWORD data comes as hex with a 0x prefix; dropping two characters and parsing
                // base 16 turns 0xc8 into 200.
                activeInfo.setLimit(Integer.parseInt(s[2].substring(2), 16));
            }
            if (s.length == 3 && "HcAlert".equals(s[0])) {
                // Only 0x0 and 0x1 are recognised as hex. Any other data is parsed as a decimal
                // integer, and a parse failure leaves the method through @SneakyThrows.
                if ("0x0".equals(s[2])) activeInfo.setHcAlert(0);
                else if ("0x1".equals(s[2])) activeInfo.setHcAlert(1);
                else activeInfo.setHcAlert(Integer.parseInt(s[2]));
            }

        }
        log.info(activeInfo.toString());
        // A limit of 0 after the loop is replaced by the default 200; the Linux path ends with the
        // same rule.
        if (activeInfo.getLimit() == 0) activeInfo.setLimit(200);

        return activeInfo;
    }

    @SneakyThrows
    public ActiveInfo getActiveInfoFromLinux() {

        String parentPath = proPathUtil.getProPath(Constant.LINUX_SETTINGS_LOCATE);
        FileInputStream fileInputStream = null;
        BufferedReader bufferedReader = null;
        String str = null;
        int limit = 0;
        ActiveInfo activeInfo = new ActiveInfo();
        try {
            fileInputStream = new FileInputStream(parentPath);
            bufferedReader = new BufferedReader(new InputStreamReader(fileInputStream));

            // stops at the first Limite or HCAlert entry
            while ((str = bufferedReader.readLine()) != null) {
                // replaceAll strips the key, so "Limite=150" yields 150, while a non-numeric rest
                // throws NumberFormatException. Because the loop breaks here, HcAlert stays unset
                // when this line comes first.
                if (str.contains("Limite=")) {
                    limit = Integer.parseInt(str.replaceAll("Limite=", ""));
                    activeInfo.setLimit(limit);
                    break;
                }
                // Matched on HCAlert alone, but only the text HCAlert= is removed before the
                // integer parse, so HCAlert=1 gives 1.
                if (str.contains("HCAlert")) {
                    limit = Integer.parseInt(str.replaceAll("HCAlert=", ""));
                    activeInfo.setHcAlert(limit);
                    break;
                }
            }

        } catch (FileNotFoundException e) {
            log.info("读取打印机可监控数量...");
            e.printStackTrace();
        } finally {

            if (fileInputStream != null) {
                fileInputStream.close();
            }
            if (bufferedReader != null) {
                bufferedReader.close();
            }
        }

        if (activeInfo.getLimit() == 0) activeInfo.setLimit(200);

        return activeInfo;
    }

    @SneakyThrows
    public Map<String, Integer> getLanguageSettings() {
        Map<String, Integer> res = new HashMap<>();

        String parentPath = proPathUtil.getProPath(Constant.LANGUAGE_SETTINGS);
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;
        String str = null;
        StringBuilder stringBuilder = new StringBuilder();

        String language = null;

        try {
            inputStreamReader = new InputStreamReader(new FileInputStream(new File(parentPath)), "utf-8");
            bufferedReader = new BufferedReader(inputStreamReader);
            while ((str = bufferedReader.readLine()) != null) {
                if (str.contains("language=")) {
                    language = str.replaceAll("language=", "");
                    break;
                }

            }

        } catch (FileNotFoundException e) {
            log.info("读取语言设置失败...");
            e.printStackTrace();
        } finally {

            if (inputStreamReader != null) {
                inputStreamReader.close();
            }
            if (bufferedReader != null) {
                bufferedReader.close();
            }
        }

        // A missing file or missing line yields 0; a non-numeric value throws
        // NumberFormatException instead.
        if (language == null) language = "0";

        Object obj[] = {"language", Integer.parseInt(language)};
        res.put("language", Integer.parseInt(language));

        return res;
    }

    @SneakyThrows
    public boolean setLanguageSettings(HttpServletRequest request) {

        String parentPath = proPathUtil.getProPath(Constant.LANGUAGE_SETTINGS);
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;
        String str = null;
        StringBuilder stringBuilder = new StringBuilder();
        boolean found = false;

        try {
            inputStreamReader = new InputStreamReader(new FileInputStream(new File(parentPath)), StandardCharsets.UTF_8);
            bufferedReader = new BufferedReader(inputStreamReader);
            while ((str = bufferedReader.readLine()) != null) {
                // Any line containing language=, even in mid-line, is replaced whole, and every
                // such line is replaced.
                if (!str.contains("language=")) stringBuilder.append(str);
                else {
                    stringBuilder.append("language=").append(serverConfig.getLanguage(request));
                    found = true;
                }

                stringBuilder.append("\n");

            }
            // A file without a language line gets one at its end.
            if (!found) stringBuilder.append("language=").append(serverConfig.getLanguage(request)).append("\n");

        } catch (FileNotFoundException e) {
            log.info("写入时读取语言设置失败...");
            e.printStackTrace();
            // Nothing is written when the file is missing.
            return false;
        } finally {

            if (inputStreamReader != null) {
                inputStreamReader.close();
            }
            if (bufferedReader != null) {
                bufferedReader.close();
            }
        }

        // Opened only after the reader is closed, since opening truncates the same file.
        try (BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(new File(parentPath)), StandardCharsets.UTF_8))) {

            bufferedWriter.write(String.valueOf(stringBuilder));
        }

        return true;
    }


    @SneakyThrows
    public String getCompanyName() {
        String res = "";
        String parentPath = proPathUtil.getProPath(Constant.COMPANY_NAME_LOCATE);

        try {
            try (InputStreamReader inputStreamReader = new InputStreamReader(new FileInputStream(new File(parentPath)), StandardCharsets.UTF_8)) {
                try (BufferedReader bufferedReader = new BufferedReader(inputStreamReader)) {
                    String str = null;
                    while ((str = bufferedReader.readLine()) != null) {
                        res = str;
                    }
                }
            }

        } catch (FileNotFoundException e) {
            log.info("读取公司名失败...");
            e.printStackTrace();
        }

        return res;
    }
}
