/*
 * Maps one row of tab_printer_status, holding a printer's current status code together with its
 * error and alert codes, texts and levels; Lombok @Data generates accessors, equals, hashCode and
 * toString.
 */
package com.zaltalor.pipme.model;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

@Data
@TableName("tab_printer_status")
public class PrinterError {

    /**
     * Key generated by the database on insert (IdType.AUTO), so new rows are inserted without
     * setting it.
     */
    @TableId(value = "nAutoID", type = IdType.AUTO)
    private Integer nAutoId;
    private String strPrinterUUID;
    private Integer nStatus;
    private Integer nErrorCode;
    private String strErrorString;
    private Integer nErrorLevel;
    private Integer nAlertCode;
    private String strAlertString;
    private Integer nAlertLevel;
}
