/*
 * Maps tab_recommend_material rows, pairing a printer model with a recommended material's id,
 * color id and model, with accessors generated by Lombok.
 */
package com.zaltalor.pipme.model;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;

/**
 * tab_recommend_material: 推荐耗材
 */
@Data
@TableName("tab_recommend_material")
public class RecommendMaterial {
    /**
     * The database fills in this key on insert because of IdType.AUTO.
     */
    @TableId(value = "nAutoID", type = IdType.AUTO)
    private Integer nAutoID;

    @TableField(value = "strPrinterModel")
    private String strPrinterModel;

    /**
     * Each of these fields is bound explicitly to the column of the same name.
     */
    @TableField(value = "materialId")
    private Integer materialId;

    @TableField(value = "colorId")
    private Integer colorId;

    @TableField(value = "materialModel")
    private String materialModel;
}
