package com.zaltalor.pipme.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.zaltalor.pipme.dao.ReportNameMapper;
import com.zaltalor.pipme.model.ReportName;
import com.zaltalor.pipme.service.ReportNameService;

import org.springframework.stereotype.Service;

/**
 * <p>
 *  服务实现类
 * </p>
 *
 */
@Service
public class ReportNameServiceImpl extends ServiceImpl<ReportNameMapper, ReportName> implements ReportNameService {

}
