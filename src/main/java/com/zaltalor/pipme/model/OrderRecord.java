package com.zaltalor.pipme.model;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;

/**
 * 需求清单明细 (tab_record_order, key nAutoID): one item of a generated list, linked to
 * tab_history_order.strOrderSn by orderID. Written by MaterialProcurementMapper.insertProcurementList.
 */
@Data
@TableName("tab_record_order")
public class OrderRecord {

    /**
     * 清单编号
     */
    @TableField("OrderID")
    private String orderID;

    /**
     * 品牌
     */
    @TableField("brand")
    private String brand;

    /**
     * 机器型号
     */
    @TableField("model")
    private String model;

    /**
     * 耗材类型
     */
    @TableField("materialType")
    private String materialType;

    /**
     * 耗材型号
     */
    @TableField("materialModel")
    private String materialModel;

    /**
     * 数量
     */
    @TableField("amount")
    private Integer amount;

    /**
     * 备注
     */
    @TableField("strComment")
    private String comment;
}
