/*
 * Holds the shared string keys for field and label values. Most are five-digit numeric codes kept
 * as strings, and a few are literal Chinese text or plain words. Every key is a compile-time
 * String constant, so Java copies the value into each caller, and changing a value means
 * recompiling its callers. Two names can share a value: CHANGE_OCCURED_TIME and ERROR_OCCURE_TIME
 * are both "50014", so both resolve to the same entry. Keys do not follow their declaration order:
 * PRINTER_NICK_NAME is "50078" and MATERIAL_MODEL is "30054".
 */
package com.zaltalor.pipme.util;

/**
 * 常量导出Map字段，所有的直接前端取值的都在此取值
 */
public class ConstantKeys {

    // 品牌
    public static final String BRAND = "50000";
    // 型号
    public static final String MODEL = "50001";
    // pipme序列号
    public static final String SERIAL_NUMBER = "50002";
    // 打印机昵称
    public static final String PRINTER_NICK_NAME = "50078";
    // 打印机内网地址
    public static final String PRINTER_INTER_ADDRESS = "50004";
    // 注册时间
    public static final String REGISTER_TIME = "50005";
    // 硒鼓
    public static final String DRUM = "50006";
    // 墨粉
    public static final String TONER = "50007";
    // 废粉盒
    public static final String WASTE = "50008";
    // 部门名称
    public static final String DEPARTMENT_NAME = "50009";
    // 成本中心
    public static final String COST_CENTER_NAME = "50010";
    // 单元
    public static final String UNIT = "50011";
    // 耗材信息
    public static final String MATERIAL_MESSAGE = "50012";
    // 型号
    public static final String MATERIAL_MODEL = "30054";
    // 耗材类型
    public static final String MATERIAL_TYPE = "50013";

    // 耗材更换信息
    public static final String MATERIAL_CHANGE_MESSAGE = "耗材更换信息";
    // 发生时间
    public static final String CHANGE_OCCURED_TIME = "50014";
    // 状态
    public static final String CHANGE_STATUS = "50015";
    // 更换时间
    public static final String CHANGE_TIME = "50016";

    // 耗材通知信息
    // 状态
    public static final String MATERIAL_NOTICE_STATUS = "50017";
    // 通知时间
    public static final String NOTICE_TIME = "50018";

    // 耗材预警
    // 通知时间
    public static final String MATERIAL_ALERT_TIME = "50019";
    // 预警信息
    public static final String MATERIAL_ALERT_MESSAGE = "50020";

    // 打印机机器故障
    // 故障类型
    public static final String ERROR_TYPE = "50021";
    // 故障信息
    public static final String ERROR_MESSAGE = "50022";
    // 发生时间
    public static final String ERROR_OCCURE_TIME = "50014";

    // 故障恢复
    // 恢复状态
    public static final String RESTORE_STATUS = "50023";
    // 恢复时间
    public static final String RESTORE_TIME = "50024";

    // 故障修复
    // 修复状态
    public static final String FIX_STATUS = "50025";
    // 修复时间
    public static final String FIX_TIME = "50026";

    // 打印量统计
    // A4黑白量
    public static final String A4_WHITE_VOLUME = "50027";
    // A4彩色量
    public static final String A4_COLOR_VOLUME = "50028";
    // A3黑白量
    public static final String A3_WHITE_VOLUME = "50029";
    // A3彩色量
    public static final String A3_COLOR_VOLUME = "50030";
    // 总量统计
    public static final String VOLUME_SUM = "50031";
    // 单位已打总量
    public static final String VOLUME_UNIT_SUM = "50032";
    // 成本已打总量
    public static final String COST_SUM = "50033";

    // 通用字段
    // 状态
    public static final String STATUS = "50034";
    // 成本
    public static final String AMOUNT = "50035";
    // 日期
    public static final String DATE = "50036";
    /**
     * Unlike DATE, this is a plain English word rather than a numeric code, so a lookup with it
     * uses the text itself.
     */
    public static final String DATE_EN = "Date";

    // 需求通知单，需求清单
    // 需求清单生成日期
    public static final String REQUIREMENT_LIST_GENERATE_DATE = "需求清单生成日期";
    // 需求清单编号
    public static final String REQUIREMENT_LIST_SN = "需求清单编号";
    // 需求清单标题
    public static final String REQUIREMENT_LIST_NAME = "需求清单标题";
    // 运维管理报表耗材更换一览表
    public static final String MATERIAL_EXCEPT_FORM = "耗材更换一览表";
    // 运维管理报表耗材预警详情表
    public static final String MATERIAL_ALERT_FORM = "耗材预警详情表";
    // 运维管理报表故障机器详情表
    public static final String ERROR_PRINTER_FORM = "故障机器详情表";
    // 运维管理报表故障预警机器详情表
    public static final String ERROR_ALERT_FORM = "故障预警机器详情表";
    // 运维管理报表打印机故障履历表
    public static final String ALL_PRINTER_ERROR_FORM = "打印机故障履历表";
    /**
     * Its value is a numeric code, while the requirement-list keys above it hold literal Chinese
     * text.
     */
    public static final String REQUIRE_LIST_NAME = "50073";

    /**
     * MATERIAL_NORMAL, MATERIAL_LACK and MATERIAL_ZERO take consecutive codes from "50037" to
     * "50039", followed by NO_DATA_WARNING at "50040".
     */
    public static final String MATERIAL_NORMAL = "50037";
    public static final String MATERIAL_LACK = "50038";
    public static final String MATERIAL_ZERO = "50039";
    /**
     * This key is the literal text "--" rather than a numeric code, so it can be shown directly
     * without any lookup.
     */
    public static final String MATERIAL_UNKNOWN = "--";
    public static final String NO_DATA_WARNING = "50040";

    /**
     * MATERIAL_FULLING and MATERIAL_FULLED continue the sequence at "50041" and "50042".
     */
    public static final String MATERIAL_FULLING = "50041";
    public static final String MATERIAL_FULLED= "50042";

    // 运维大屏建议打印量
    public static final String SUGGEST_VOLUME = "50043";

    // 运维大屏建议激活率
    public static final String SUGGEST_RATE = "50044";

    // 运维大屏激活数量
    public static final String NUM_ACTIVE = "50045";

    // 运维大屏非激活数量
    public static final String NUM_INACTIVE = "50046";

    // 运维大屏激活率
    public static final String ACTIVE_RATE = "50047";

    // 扫描到pip未激活
    public static final String NOT_SCANNED = "50048";
}
