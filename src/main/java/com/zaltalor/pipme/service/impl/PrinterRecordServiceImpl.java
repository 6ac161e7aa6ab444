/*
 * Stores one row of printer counts per year-month: error printers, consumable alerts, active
 * printers and the total. The method runs in one transaction and returns false without writing
 * when the printer mapper reports no scan record for the current month. Otherwise it gathers the
 * counts from four sources and upserts them into the month's row, choosing update, insert or
 * delete-and-insert by how many rows already exist. Afterwards the month has a single row.
 */
package com.zaltalor.pipme.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.zaltalor.pipme.dao.PrinterErrorMapper;
import com.zaltalor.pipme.dao.PrinterMapper;
import com.zaltalor.pipme.dao.PrinterMaterialReplaceMapper;
import com.zaltalor.pipme.dao.PrinterRecordMapper;
import com.zaltalor.pipme.model.PrinterRecord;
import com.zaltalor.pipme.service.PrinterGroupCountService;
import com.zaltalor.pipme.service.PrinterRecordService;
import com.zaltalor.pipme.util.DateTimeUtil;
import com.zaltalor.pipme.vo.AlivePrinterVO;

import java.time.LocalDateTime;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 打印机状态趋势表 服务实现类
 * </p>
 *
 */
@Service
public class PrinterRecordServiceImpl extends ServiceImpl<PrinterRecordMapper, PrinterRecord> implements PrinterRecordService {
    private static final Logger log = LoggerFactory.getLogger(PrinterRecordServiceImpl.class);
    @Resource
    PrinterRecordMapper printerRecordMapper;
    @Resource
    PrinterGroupCountService printerGroupCountService;
    @Resource
    PrinterMaterialReplaceMapper printerMaterialReplaceMapper;
    @Resource
    PrinterErrorMapper printerErrorMapper;
    @Resource
    PrinterMapper printerMapper;
    @Override
    @Transactional
    public Boolean scheduledPrinterRecord() {
        //实时统计 不同状态打印机的数量
        log.info("开始统计不同状态打印机数量");
        // The clock is read once so the month string stays the same across the check, the queries
        // and the write.
        LocalDateTime now = LocalDateTime.now();
        String ym = DateTimeUtil.getYMFormatDateTime(now);
        //先通过年月获得当前月是否有监控记录
        String scanCurrentMonth = printerMapper.getScanCurrentMonth(ym);
        if(scanCurrentMonth==null){
            //没有监控记录 不进行记录
            return false;
        }
        QueryWrapper<PrinterRecord> queryWrapper = new QueryWrapper<>();
        // This one wrapper drives the row count, the update and the delete below, so all three
        // touch only this month's rows.
        queryWrapper.eq("yearMonth",ym);
        //活跃打印机数量
        AlivePrinterVO alivePrinter = printerGroupCountService.getAlivePrinter();
        //是否存在本月数据
        Integer flag = printerRecordMapper.selectCount(queryWrapper);
        //耗材报警打印机数量
        Integer consume = Integer.parseInt(String.valueOf(printerMaterialReplaceMapper.queryCountMaterialStatus()));
        //需处理报错的打印机数量
       Integer error = Integer.parseInt(String.valueOf(printerErrorMapper.countErrorPrinters()));
       //活跃打印机数量
        Integer active = alivePrinter.getActive();
        //总打印机数量
        Integer sum = printerMapper.selectCount(null);
        PrinterRecord printerRecord = new PrinterRecord();
        // No id is set, so the update path finds its target row through the wrapper.
        printerRecord.setErrorNum(error).setConsumeNum(consume).setAllNum(sum).setActiveNum(active).setYearMonth(ym);
        int res;
        log.info("本月数据数量为"+flag);
        //更新数据
        if(flag==1){
            res = printerRecordMapper.update(printerRecord,queryWrapper);
        }else if(flag==0){
            res = printerRecordMapper.insert(printerRecord);
        }else{
            // Duplicate rows for the month are collapsed. For example, flag 3 deletes all three
            // rows and inserts one. An exception from the insert rolls back the delete as well.
            printerRecordMapper.delete(queryWrapper);
            res = printerRecordMapper.insert(printerRecord);
        }
        // On the delete-and-insert path, only the insert's count decides the result.
        return  res>0;
    }
}
