/*
 * Collects shared constants: file locations relative to the working directory, numeric codes for
 * query and report options, column-name strings, and status label arrays. The static block runs
 * once when the class loads. It asks OSUtil.getOS() for the platform and picks the folder that
 * every OS-dependent path is built on, so all LANGUAGE_* paths that TransInit reads depend on it.
 */
package com.zaltalor.pipme.constant;

import com.zaltalor.pipme.util.OSUtil;

public class Constant {
    /**
     * Folder name filled in by the static block. It starts empty and is not final, unlike the
     * paths built from it.
     */
    static String osPath = "";


    /**
     * Every path here is relative, two folders above the working directory. java.io.File resolves
     * such paths against the working directory, so starting the program from another folder finds
     * different files.
     */
    public static final String INSTALL_LOCATE = "./../../";
    public static final String SERVICE_INI_LOCATE = "./../../service.ini";
    public static final String CONNECT_LOG_LOCATE = "./../../connect.log";
    /**
     * windows系统配置文件
     */
    public static final String WINDOWS_SETTINGS_LOCATE = "./../../settings.ini";
    /**
     * The settings key differs only in letter case between the Windows and Linux files.
     */
    public static final String WINDOWS_SETTINGS_HCALERT = "HcAlert";
    public static final String LINUX_SETTINGS_HCALERT = "HCAlert";
    /**
     * These are blank finals, and each must be assigned exactly once; the static block below does
     * that.
     */
    public static final String LINUX_SETTINGS_LOCATE;
    public static final String COMPANY_NAME_LOCATE;
    public static final String LANGUAGE_SETTINGS;
    public static final String LANGUAGE_LOCATE;
    public static final String LANGUAGE_CHI;
    public static final String LANGUAGE_ENG;
    public static final String LANGUAGE_RUS;
    public static final String LANGUAGE_ITA;
    public static final String LANGUAGE_FRA;
    public static final String LANGUAGE_SPA;
    public static final String LANGUAGE_POR;
    public static final String LANGUAGE_JAP;
    public static final String REPORT_SAVE_PATH = "/report/";
    // 共享路径
    public static final String SHARE_SAVE_PATH = "/share/";
    // LOG存储
    public static final String LOG_HOME_PATH = "/logs/";
    // CSV文件后缀
    public static final String CSV_SUFFIX = ".csv";
    // 需求清单前缀
    public static final String REQUIRE_LIST_PREFIX = "PT";
    // 整型占位符="0"
    public static final int INT_PLACEHOLDER = 0;
    // 查询所有部门或费用中心 = "0"
    public static final int ALL_ORG = 0;
    // 用户查询部门或费用中心=1 (部门)
    public static final int DEPARTMENT = 1;
    // 用户查询部门或费用中心=2 (费用中心)
    public static final int COST_CENTER = 2;
    // 报表查询品牌 = 1
    public static final int BRAND = 1;
    // 报表查询型号 = 2
    public static final int MODEL = 2;
    // 报表查询打印机 = 3
    public static final int PRINTER_NAME = 3;
    // 报表查询部门 = 4
    public static final int DEPARTMENT_MONITOR = 4;
    // 报表查询费用中心 = 5
    public static final int COSTCENTER_MONITOR = 5;
    // 用户注册类型：员工
    public static final int ONLY_USER = 1;
    /**
     * Codes from different groups reuse the same values: ONLY_USER, ONLY_SETTING, DEPARTMENT and
     * BRAND are all 1. Compare a code only against its own group.
     */
    public static final int ONLY_SETTING = 1;
    public static final boolean PAGE_TRUE = true;
    public static final boolean PAGE_FALSE = false;


    // 品牌查询列参数
    public static final String BRAND_COLUMN_NAME = "brand";
    // 型号查询列参数
    public static final String MODEL_COLUMN_NAME = "model";
    // 打印机查询列参数
    public static final String PRINTER_COLUMN_NAME = "printer";
    // 耗材类型列参数
    public static final String MATERIAL_COLUMN_NAME = "materialType";
    // 错误类型列参数
    public static final String ERROR_TYPE_NAME = "errorType";

    static {
        // getOS() 0 selects the Linux folder. A result of 1, or any other value, selects the
        // Windows one, so an unrecognized system gets Windows paths.
        if (OSUtil.getOS() == 0) {
            osPath = "linux-pipme";
        } else if (OSUtil.getOS() == 1) {
            osPath = "win_pipme";
        } else {
            osPath = "win_pipme";
        }
        // linux系统配置文件
        LINUX_SETTINGS_LOCATE = INSTALL_LOCATE + osPath + "/settings.ini";
        COMPANY_NAME_LOCATE = INSTALL_LOCATE + osPath + "/img/companyname.txt";
        // This is the INI file that TransInit's three section beans read.
        LANGUAGE_SETTINGS = INSTALL_LOCATE + osPath + "/language.ini";
        LANGUAGE_LOCATE = INSTALL_LOCATE + osPath + "/Language/";
        // 中文
        LANGUAGE_CHI = INSTALL_LOCATE + osPath + "/Language/lan_chinese.xml";
        // 英语
        LANGUAGE_ENG = INSTALL_LOCATE + osPath + "/Language/lan_eng.xml";
        // 俄罗斯语
        LANGUAGE_RUS = INSTALL_LOCATE + osPath + "/Language/lan_russia.xml";
        // 意大利语
        LANGUAGE_ITA = INSTALL_LOCATE + osPath + "/Language/lan_italy.xml";
        // 法语
        LANGUAGE_FRA = INSTALL_LOCATE + osPath + "/Language/lan_france.xml";
        // 西班牙语
        LANGUAGE_SPA = INSTALL_LOCATE + osPath + "/Language/lan_spanish.xml";
        // 葡萄牙语
        LANGUAGE_POR = INSTALL_LOCATE + osPath + "/Language/lan_portoga.xml";
        // 日语
        LANGUAGE_JAP = INSTALL_LOCATE + osPath + "/Language/lan_japan.xml";

    }

    /**
     * 修复状态枚举
     * 未修复为0， 已修复为1
     */
    public static final String[] FIX_STATUS_CODE = {
            "0", "1"
    };

    /**
     * 报修状态枚举
     * 未报修为0， 已报修为1
     */
    public static final String[] REPAIR_STATUS_CODE = {
            "0", "1"
    };

    /**
     * 通知状态枚举
     * 未通知为0， 已通知为1
     */
    public static final String[] NOTICE_STATUS_CODE = {
            "0", "1"
    };


    /**
     * The label arrays line up by position with the code arrays above. Code "0" is index 0, so
     * FIX_STATUS[0] is 未修复 and FIX_STATUS_EN[0] is its English counterpart.
     */
    public static final String[] FIX_STATUS = {
            "未修复", "已修复"
    };

    public static final String[] FIX_STATUS_EN = {
            "Have not repaired", "Have repaired"
    };

    public static final String[] REPAIR_STATUS = {
            "未报修", "已报修"
    };

    public static final String[] REPAIR_STATUS_EN = {
            "Not repaired", "Have repaired"
    };

    public static final String[] NOTICE_STATUS = {
            "未通知", "已通知"
    };

    public static final String[] NOTICE_STATUS_EN = {
            "Fail to notify", "Have notified"
    };

    /**
     * CHANGE_STATUS and CHANGE_STATUS_EN have no code array of their own. Index 0 is the
     * not-replaced label and index 1 the replaced one.
     */
    public static final String[] CHANGE_STATUS = {
            "未更换", "已更换"
    };
    public static final String[] CHANGE_STATUS_EN = {
            "Not replaced", "Replaced"
    };
}
