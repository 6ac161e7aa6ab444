/*
 * Extends the generic MyBatis-Plus service for PaperPrice with one String lookup.
 */
package com.zaltalor.pipme.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.zaltalor.pipme.model.PaperPrice;

/**
 * <p>
 * 纸张价格表 服务类
 * </p>
 *
**/
public interface PaperPriceService extends IService<PaperPrice> {
    String getMoneyUnit();
}
