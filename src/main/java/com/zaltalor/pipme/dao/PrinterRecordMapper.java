package com.zaltalor.pipme.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.zaltalor.pipme.model.PrinterRecord;

/**
 * 打印机记录
 */
public interface PrinterRecordMapper extends BaseMapper<PrinterRecord> {

}
