/*
 * MyBatis-Plus entity for one row of tab_printer_baseinfo, keyed by the string column strUUID.
 * Lombok generates accessors, an empty constructor and a constructor taking every field in
 * declaration order, so reordering fields changes that constructor's signature.
 */
package com.zaltalor.pipme.model;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 打印机实体建
 */
@TableName("tab_printer_baseinfo")
@Data
@AllArgsConstructor
@NoArgsConstructor
public class Printer {
    /**
     * With no IdType given, how the string key is filled on insert follows MyBatis-Plus global
     * configuration.
     */
    @TableId(value = "strUUID")
    private String strUUID;
    @TableField(value = "strPrinterBrand")
    private String strPrinterBrand;
    @TableField(value = "strPrinterModel")
    private String strPrinterModel;
    @TableField(value = "strPrinterSN")
    private String strPrinterSN;

    @TableField(value = "strFWVersion")
    private String strFWVersion;

    @TableField(value = "strPrinterNickName")
    private String strPrinterNickName;

    @TableField(value = "nPrinterSize")
    private Integer nPrinterSize;

    @TableField(value = "nPrinterColor")
    private Integer nPrinterColor;

    @TableField(value = "nDrumCount")
    private Integer nDrumCount;

    @TableField(value = "nTonerCount")
    private Integer nTonerCount;

    @TableField(value = "nRollerCount")
    private Integer nRollerCount;

    @TableField(value = "nFuserCount")
    private Integer nFuserCount;

    @TableField(value = "nSuggestCount")
    private Long nSuggestCount;

    @TableField(value = "nIniteCount")
    private Long nIniteCount;

    @TableField(value = "nSafe")
    private Integer nSafe;

    @TableField(value = "strPrinterAddr")
    private String strPrinterAddr;

    @TableField(value = "strPrinterLocation")
    private String strPrinterLocation;

    @TableField(value = "nPrinterMoniter")
    private Integer nPrinterMoniter;

    /**
     * Scan and monitor times are held as plain strings, so no date parsing or format check happens
     * in this entity.
     */
    @TableField(value = "ScanDate")
    private String scanDate;

    @TableField(value = "MoniterDate")
    private String moniterDate;

    /**
     * The names status and connectType differ from their columns nAlive and nPrinterType, so
     * conditions written against column names must use the latter.
     */
    @TableField(value = "nAlive")
    private Integer status;

    @TableField(value = "nPrinterType")
    private Integer connectType;
}
