/*
 * Row type for toner status records in tab_printer_toner; MyBatis-Plus binds each field to a
 * column, and Lombok's @Data generates accessors, equals, hashCode and toString.
 */
package com.zaltalor.pipme.model;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;

/**
 * tab_printer_toner: 耗材状态信息
 */

@Data
@TableName("tab_printer_toner")
public class PrinterToner {
    /**
     * The database assigns this key on insert because of IdType.AUTO.
     */
    @TableId(value = "nAutoID", type = IdType.AUTO)
    private Long nAutoId;

    /**
     * The column name differs from the field name, so this annotation binds them.
     */
    @TableField(value = "strMissonUUID")
    private String strMissionUUID;              // 任务UUID

    private String strPrinterUUID;              // 打印机UUID

    private Integer nTonerID;                   // 耗材ID

    private Integer nTonerColorID;              // 耗材颜色ID

    private String strTonerNameCn;              // 耗材名(中文)

    private String strTonerModel;               // 耗材型号

    private Integer nTonerRest;                 // 耗材剩余

    private Integer nStatus;
}
