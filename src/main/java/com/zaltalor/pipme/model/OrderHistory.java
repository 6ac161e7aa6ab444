package com.zaltalor.pipme.model;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.time.LocalDateTime;

/**
 * 历史订单
 */
@TableName("tab_history_order")
@Data
public class OrderHistory {

    /**
     * 主键
     */
    @TableId(type = IdType.AUTO, value = "nAutoID")
    private Long nAutoID;

    /**
     * 订单编号
     */
    @TableField("strOrderSn")
    private String strOrderSn;

    /**
     * 订单名字
     */
    @TableField("strOrderName")
    private String strOrderName;

    /**
     * 订单日期
     */
    @TableField("OrderDate")
    private LocalDateTime orderDate;
}
