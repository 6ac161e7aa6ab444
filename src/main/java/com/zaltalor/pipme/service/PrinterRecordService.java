/*
 * Declares the PrinterRecord service: generic CRUD is inherited from MyBatis-Plus IService, plus
 * one scheduled pull returning a boxed Boolean.
 */
package com.zaltalor.pipme.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.zaltalor.pipme.model.PrinterRecord;

public interface PrinterRecordService extends IService<PrinterRecord> {

    /**
     * 每晚定时拉取打印机数据
     *
     * @return 是否已经拉取到打印机列表
     */
    Boolean scheduledPrinterRecord();
}
