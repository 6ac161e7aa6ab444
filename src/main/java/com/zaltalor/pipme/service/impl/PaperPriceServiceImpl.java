/*
 * Spring service for paper-price entities that inherits MyBatis-Plus CRUD and adds getMoneyUnit,
 * which returns the result of the mapper query of the same name unchanged.
 */
package com.zaltalor.pipme.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.zaltalor.pipme.dao.PaperPriceMapper;
import com.zaltalor.pipme.model.PaperPrice;
import com.zaltalor.pipme.service.PaperPriceService;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class PaperPriceServiceImpl extends ServiceImpl<PaperPriceMapper, PaperPrice> implements PaperPriceService {

    @Resource
    PaperPriceMapper paperPriceMapper;

    @Override
    public String getMoneyUnit() {
        return paperPriceMapper.getMoneyUnit();
    }
}
