/*
 * Generic MyBatis-Plus CRUD for PaperPrice, plus getMoneyUnit, which returns tab_moneyunit's Name
 * as a single string.
 */
package com.zaltalor.pipme.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.zaltalor.pipme.model.PaperPrice;

import org.apache.ibatis.annotations.Select;

public interface PaperPriceMapper extends BaseMapper<PaperPrice> {
    /**
     * 查询货币单位
     */
    @Select("SELECT Name FROM tab_moneyunit")
    String getMoneyUnit();
}
