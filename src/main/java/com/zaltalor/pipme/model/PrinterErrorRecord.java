/*
 * Maps one row of tab_record_error, a logged printer error tied to a printer, a mission and a
 * serial number, and tracks how often it happened and when it was noticed, repaired and fixed.
 * Every column name is given explicitly through @TableField, so the Java field names need not
 * match the database columns.
 */
package com.zaltalor.pipme.model;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.zaltalor.pipme.annotation.IgnoreGeneralCsv;
import lombok.Data;

import java.time.LocalDateTime;

@Data
@TableName("tab_record_error")
public class PrinterErrorRecord {
    /**
     * Integer key generated by the database on insert (IdType.AUTO), stored in the strUUID column.
     */
    @TableId(value = "strUUID", type = IdType.AUTO)
    private Integer strUUID;

    @TableField(value = "strPrinterUUID")
    private String strPrinterUUID;

    @TableField(value = "strMissonUUID")
    private String strMissonUUID;

    @TableField(value = "strPrinterSN")
    private String strPrinterSN;

    @TableField(value = "ErrorCode")
    @IgnoreGeneralCsv
    private Integer errorCode;

    @TableField(value = "ErrorString")
    private String errorString;

    @TableField(value = "strMaterialAlertMD5")
    private String strMaterialAlertMD5;

    @TableField(value = "nHappenedTimes")
    private Integer nHappenedTimes;

    @TableField(value = "strHappendDate")
    private LocalDateTime strHappendDate;

    /**
     * From here each stage pairs an Integer flag with a LocalDateTime stamp.
     */
    @TableField(value = "nNoticed")
    private Integer nNoticed;

    @TableField(value = "strNoticeID")
    private Integer  strNoticeID;

    @TableField(value = "strNoticeDate")
    private LocalDateTime strNoticeDate;

    @TableField(value = "nRepaired")
    private Integer nRepaired;

    @TableField(value = "strRepairedDate")
    private LocalDateTime strRepairedDate;

    @TableField(value = "nFixed")
    private Integer nFixed;

    @TableField(value = "strFixedDate")
    private LocalDateTime strFixedDate;
}
