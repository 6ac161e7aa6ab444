package com.zaltalor.pipme.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.zaltalor.pipme.model.ReportName;

/**
 * @description ReportName业务服务类
 **/
public interface ReportNameService extends IService<ReportName> {
}
