/*
 * Runs background jobs on the asyncTaskExecutor pool: two collection jobs every 30 seconds after a
 * 30-second start delay, a data check every 4 hours, and a connect-log export with no schedule
 * that runs only when called. The export reads rows through ConnectLogMapper, appends them as
 * UTF-8 lines to a file, then truncates the table.
 */
package com.zaltalor.pipme.schedule;

import cn.hutool.core.io.FileUtil;

import com.zaltalor.pipme.dao.ConnectLogMapper;
import com.zaltalor.pipme.service.DepartmentPrinterRecordService;
import com.zaltalor.pipme.service.PrinterRecordService;
import com.zaltalor.pipme.service.VolumeService;
import com.zaltalor.pipme.util.ProPathUtil;
import com.zaltalor.pipme.vo.ConnectLogVO;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.annotation.Resource;

import lombok.extern.slf4j.Slf4j;
import org.springframework.scheduling.annotation.Async;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

@Component
@Slf4j
public class ScheduledTask {
    @Resource
    PrinterRecordService printerRecordService;

    @Resource
    DepartmentPrinterRecordService departmentPrinterRecordService;

    @Resource
    VolumeService volumeService;

    @Resource
    ProPathUtil proPathUtil;

    @Resource
    ConnectLogMapper connectLogMapper;

    /**
     * 每30秒执行采集打印机信息的任务
     */
    @Scheduled(fixedRate = 30000, initialDelay = 30000)
    @Async("asyncTaskExecutor")
    public void executePrinterCollectTask() {
        printerRecordService.scheduledPrinterRecord();
    }

    /**
     * 每30秒执行采集打印机信息的任务，按品牌打印机
     */
    @Scheduled(fixedRate = 30000, initialDelay = 30000)
    @Async("asyncTaskExecutor")
    public void executeBrandPrinterCollectTask() {
        departmentPrinterRecordService.scheduledDepartmentPrinterRecord();
    }

    /**
     * 每4小时执行一次，检查数据项
     */
    @Scheduled(fixedRate = 4*60*60*1000)
    @Async("asyncTaskExecutor")
    public void deleteErrorData() {
        log.info("定时任务执行-检查数据正确性...");
        volumeService.deleteErrorData();
    }

    @Async("asyncTaskExecutor")
    public void generalLoginLog() {
        log.info("定时任务执行-生成ConnectLog");
        List<ConnectLogVO> connectLogVOS = connectLogMapper.listGeneralLogs();
        String connectPath = null;
        try {
            // An encoding failure is rethrown unchecked, so the run stops before writing or
            // truncating anything.
            connectPath = proPathUtil.getProPathOrTouch("./../../connect.log");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
        FileUtil.appendLines(
                connectLogVOS,
                new File(connectPath),
                StandardCharsets.UTF_8);
        // Runs only after the append returns, so a failed write leaves the rows in the table.
        connectLogMapper.truncateConnectLog();
    }
}
