/*
 * MyBatis-Plus entity for tab_cc_printer. Each row links one cost center id to one printer UUID
 * under a database-generated key.
 */
package com.zaltalor.pipme.model;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;

@Data
@TableName("tab_cc_printer")
public class CostCenterPrinter {
    /**
     * 序号
     */
    @TableId(type = IdType.AUTO)
    private Integer nAutoId;
    /**
     * 成本中心ID
     */
    private Integer nCostCenterId;
    /**
     * 打印机UUID
     */
    private String strPrinterUUID;
}
