/*
 * Builds the current month's snapshot of per-department printer records. It loads the rows from
 * the mapper and stamps each with a new UUID and the current year-month string. It then removes
 * any rows already saved for that month and batch-saves the new ones, so a rerun in the same month
 * replaces that month's rows instead of adding a second copy.
 */
package com.zaltalor.pipme.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.zaltalor.pipme.dao.DepartmentPrinterRecordMapper;
import com.zaltalor.pipme.model.DepartmentPrinterRecord;
import com.zaltalor.pipme.service.DepartmentPrinterRecordService;
import com.zaltalor.pipme.util.DateTimeUtil;

import java.time.LocalDateTime;
import java.util.List;
import java.util.UUID;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class DepartmentPrinterRecordServiceImpl extends ServiceImpl<DepartmentPrinterRecordMapper, DepartmentPrinterRecord>
        implements DepartmentPrinterRecordService {
    private final static Logger log = LoggerFactory.getLogger(DepartmentPrinterRecordServiceImpl.class);

    @Resource
    DepartmentPrinterRecordMapper departmentPrinterRecordMapper;

    @Override
    public Boolean scheduledDepartmentPrinterRecord() {
        log.info("开始统计品牌打印机数量");
        List<DepartmentPrinterRecord> departmentPrinterRecord = departmentPrinterRecordMapper.getDepartmentPrinterRecord();
        // A null list returns false before anything is deleted, but an empty list still goes on to
        // the delete step for the month.
        if (departmentPrinterRecord == null) {
            return false;
        }
        //得到当前年月
        LocalDateTime now = LocalDateTime.now();
        String ym = DateTimeUtil.getYMFormatDateTime(now);
        departmentPrinterRecord.forEach(o -> {
            // 生成UUID
            UUID uuid = UUID.randomUUID();
            o.setStrUUID(uuid.toString());
            o.setYearMonth(ym);
        });
        //检查是否已经插入过，是则重新插入
        QueryWrapper<DepartmentPrinterRecord> queryWrapper = new QueryWrapper<>();
        // The filter uses the same ym that was stamped on the new rows, so only the current
        // month's rows are removed before the batch insert.
        queryWrapper.eq("yearMonth", ym);
        Integer num = departmentPrinterRecordMapper.selectCount(queryWrapper);
        if (num >= 1) {
            departmentPrinterRecordMapper.delete(queryWrapper);
        }
        return saveBatch(departmentPrinterRecord);
    }
}
