/*
 * Maps one row of tab_record_department_printer through MyBatis-Plus, recording how many printers
 * of one brand exist in one year-month.
 */
package com.zaltalor.pipme.model;

import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

/**
 * 当前部门所有打印机型号与数量记录
 * 年月：String
 * 打印机品牌：String  无统一型号概念
 * 打印机数量：Integer
 */
@TableName("tab_record_department_printer")
@Data
public class DepartmentPrinterRecord {
    @TableId
    private String strUUID;
    private String yearMonth;
    private String printerBrand;
    private Integer printerNum;
}
