/*
 * Maps one tab_order row: brand, machine model, material type and model, comment and amount. The
 * rest count has no column and is marked @IgnoreGeneralCsv. Lombok's chained setters return the
 * order itself, and compareBMM builds a comparison key from the four identifying fields.
 */
package com.zaltalor.pipme.model;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.zaltalor.pipme.annotation.IgnoreGeneralCsv;
import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 订单
 * 关键字段[brand+model+materialType+materialModel]
 */
@Data
@Accessors(chain = true)
@TableName("tab_order")
public class Order {

    /**
     * 主键
     */
    @TableId(type = IdType.AUTO, value = "nAutoID")
    private Integer autoId;

    /**
     * 品牌
     */
    @TableField(value = "brand")
    private String brand;

    /**
     * 机器型号
     */
    @TableField(value = "model")
    private String model;

    /**
     * 耗材类型
     */
    @TableField(value = "materialType")
    private String materialType;

    /**
     * 耗材型号
     */
    @TableField(value = "materialModel")
    private String materialModel;

    /**
     * 备注
     */
    @TableField(value = "strComment")
    private String comment;

    /**
     * 数量
     */
    @TableField(value = "amount")
    private Integer amount;
    /**
     * 剩余数量
     */
    @IgnoreGeneralCsv
    @TableField(exist = false)
    private Integer rest;


    /**
     * 订单由（品牌，机器型号，耗材类型，耗材型号）四个一起判断是否重复
     *
     * @return String 拼接后的比较键
     */
    public String compareBMM() {
        // The four fields are joined with no separator, a null field becomes "null", and the
        // literal text comment is appended, so the comment field plays no part. For example, HP,
        // M1, toner and 88A give HPM1toner88Acomment, and brand AB with model C gives the same key
        // as brand A with model BC.
        return this.brand + "" + this.model + "" + this.materialType + "" + this.materialModel + "comment";
    }
}
