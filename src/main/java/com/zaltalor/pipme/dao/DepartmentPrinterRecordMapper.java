/*
 * Counts printers per brand into DepartmentPrinterRecord objects.
 */
package com.zaltalor.pipme.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.zaltalor.pipme.model.DepartmentPrinterRecord;

import java.util.List;

import org.apache.ibatis.annotations.Select;

public interface DepartmentPrinterRecordMapper extends BaseMapper<DepartmentPrinterRecord> {


    /**
     * The aliases fill printerBrand and printerNum. Each distinct strPrinterBrand gives one row,
     * NULL included, with no department filter.
     */
    @Select("SELECT strPrinterBrand as printerBrand, COUNT(1) as printerNum FROM tab_printer_baseinfo GROUP BY strPrinterBrand")
    List<DepartmentPrinterRecord> getDepartmentPrinterRecord();
}
