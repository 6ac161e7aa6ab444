/*
 * MyBatis-Plus entity for rows of tab_paper_price, with Lombok @Data generating accessors.
 */
package com.zaltalor.pipme.model;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

@TableName("tab_paper_price")
@Data
public class PaperPrice {
    @TableId(value = "nAutoID")
    private Integer nAutoId;
    /**
     * paperId and colorId map to the columns paper and color.
     */
    @TableField(value = "paper")
    private Integer paperId;
    @TableField(value = "color")
    private Integer colorId;
    private String strPaperName;
    private Double nPaperPrice;
}
