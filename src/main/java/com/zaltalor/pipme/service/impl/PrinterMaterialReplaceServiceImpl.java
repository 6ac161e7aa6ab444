/*
 * Spring service over the consumable-replacement table that builds dashboard counts, paged lists
 * of consumable-fault and consumable-alert records, CSV exports, and background cleanup of alert
 * records. Paged queries come back from the mappers with code values that are then replaced by
 * text from a TransContext map chosen by the request's language. The export and share methods
 * reuse the unpaged queries: export writes CSV to the HTTP response, and share writes it under a
 * "/share/" path and emails it. The cleanup chain selects alert entries of one type, loads their
 * printers' remaining amounts, keeps those above a threshold from alertValue and deletes them.
 */
package com.zaltalor.pipme.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.zaltalor.pipme.common.BizException;
import com.zaltalor.pipme.config.ServerConfig;
import com.zaltalor.pipme.constant.AlertTypeEnum;
import com.zaltalor.pipme.constant.Constant;
import com.zaltalor.pipme.dao.MaterialProcurementMapper;
import com.zaltalor.pipme.dao.PrinterMaterialReplaceMapper;
import com.zaltalor.pipme.dao.PrinterMonitorMapper;
import com.zaltalor.pipme.model.PrinterMaterialReplace;
import com.zaltalor.pipme.service.PrinterMaterialReplaceService;
import com.zaltalor.pipme.service.bo.ErrorAlertCount;
import com.zaltalor.pipme.service.bo.MaterialAlert;
import com.zaltalor.pipme.service.bo.MaterialAlertPrinter;
import com.zaltalor.pipme.trans.LanguageReflect;
import com.zaltalor.pipme.trans.TransContext;
import com.zaltalor.pipme.util.ConvertListUtil;
import com.zaltalor.pipme.util.DateTimeUtil;
import com.zaltalor.pipme.util.EmailUtil;
import com.zaltalor.pipme.util.GenerateCsvUtil;
import com.zaltalor.pipme.vo.AlertRecordReVO;
import com.zaltalor.pipme.vo.AlertRecordVO;
import com.zaltalor.pipme.vo.ConsumeExceptionCountVO;
import com.zaltalor.pipme.vo.ConsumeMaterialVO;
import com.zaltalor.pipme.vo.ReConsumeMaterialVO;

import java.io.OutputStream;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 异常耗材替换信息 服务实现类
 * </p>
 *
 */
@Service
public class PrinterMaterialReplaceServiceImpl extends ServiceImpl<PrinterMaterialReplaceMapper, PrinterMaterialReplace> implements PrinterMaterialReplaceService {
    private static final Logger log = LoggerFactory.getLogger(PrinterMaterialReplaceServiceImpl.class);
    @Resource
    private EmailUtil emailUtil;

    @Resource
    private PrinterMonitorMapper printerMonitorMapper;

    @Resource
    MaterialProcurementMapper materialProcurementMapper;

    @Resource
    private GenerateCsvUtil generateCsvUtil;

    /**
     * Gives the language code for a request; each translated list calls it to pick its
     * TransContext.
     */
    @Resource
    ServerConfig serverConfig;

    @Resource
    PrinterMaterialReplaceMapper printerMaterialReplaceMapper;


    /**
     * 获取耗材变更信息
     * @return
     */
    @Override
    @Transactional
    public Map<String, Integer> getMaterialChangeInfo() {
        // Counts come from two mappers: the number of changed consumables and the online printer
        // count. They share one map, so the Long count is narrowed with intValue below.
        Long changeNum = printerMaterialReplaceMapper.queryCountMaterialStatus();
        Integer totalPrinterNum = printerMonitorMapper.getPrinterOnlineNumber();

        // Callers read the keys "changeNum" and "totalPrinterNum" by name, so renaming a key
        // changes the response contract.
        Map<String, Integer> resultMap = new HashMap<>();
        resultMap.put("changeNum", changeNum.intValue());
        resultMap.put("totalPrinterNum", totalPrinterNum);
        return resultMap;
    }

    /**
     * 获取耗材预警信息
     * @return
     */
    @Override
    public Map<String, Integer> getMaterialAlertInfo() {

        Integer integer = printerMaterialReplaceMapper.countMaterialAlertPrinter();

        // Single-key map under "alertMaterialNum", holding the mapper's count of alert printers as
        // returned.
        Map<String, Integer> resultMap = new HashMap<>();
        resultMap.put("alertMaterialNum", integer);
        return resultMap;
    }

    /**
     * 统计所有耗材异常数据
     * @return
     */
    @Override
    @Transactional
    public List<ConsumeExceptionCountVO> listAllMaterialException() {
        List<ConsumeExceptionCountVO> returnData = new ArrayList<>();
        // Each row carries a consumable type (countType) and a count (totalNum); one type may
        // appear in up to two rows, one for exceptions and one for alerts.
        List<ErrorAlertCount> errorAlertCounts = printerMaterialReplaceMapper.countExceptionsByModel();
        // Groups counts by type, merging duplicate keys into one list in row order. For example,
        // rows (A,5),(A,2),(B,3) give A->[5,2] and B->[3]. The value lists are mutable ArrayLists
        // so the merge can addAll into them.
        Map<String, List<Integer>> newMap = errorAlertCounts.stream()
                .collect(Collectors.toMap(ErrorAlertCount::getCountType,
                        p -> {
                            List<Integer> getTypeList = new ArrayList<>();
                            getTypeList.add(p.getTotalNum());
                            return getTypeList;
                        },
                        (getTypeList,newTypeList)-> {
                            getTypeList.addAll(newTypeList);
                            return getTypeList;
                        }
                ));
        // These constants serve as a size, a list index, a zero count and the nChanged value at
        // once: listSize is 1 and index 1, and totalNum is 0 and index 0.
        final int listSize = 1;
        final int totalNum = 0;

        // Iterates a HashMap, so the order of the returned entries is not fixed.
        for (String key : newMap.keySet()) {
            //判断耗材类型中有几类异常:0为异常，1为预警
            if (newMap.get(key).size() == listSize) {
                //一种异常的话，判断异常或预警的数目
                QueryWrapper<PrinterMaterialReplace> queryWrapper = new QueryWrapper<>();
                // With only one count for a type, this query decides its meaning by counting rows
                // of that material whose nChanged is not 1. No such rows means the single count is
                // an alert count, otherwise an exception count. Example: B->[3] with zero matching
                // rows gives exception 0 and alert 3.
                queryWrapper.and(q -> q.eq("strMaterialName",key)
                        .ne("nChanged",listSize));
                ConsumeExceptionCountVO consumeExceptionCountVO = new ConsumeExceptionCountVO();
                if (printerMaterialReplaceMapper.selectCount(queryWrapper) == totalNum) {
                    consumeExceptionCountVO.setCosumeMaterialType(key);
                    consumeExceptionCountVO.setExceptionTotalNum(totalNum);
                    consumeExceptionCountVO.setAlertTotalNum(newMap.get(key).get(totalNum));
                }else {
                    consumeExceptionCountVO.setCosumeMaterialType(key);
                    consumeExceptionCountVO.setExceptionTotalNum(newMap.get(key).get(totalNum));
                    consumeExceptionCountVO.setAlertTotalNum(totalNum);

                }
                returnData.add(consumeExceptionCountVO);
            }else {
                //两种异常
                ConsumeExceptionCountVO consumeExceptionCountVO = new ConsumeExceptionCountVO();
                // With two or more counts, index 0 is taken as the exception total and index 1 as
                // the alert total, so the row order from countExceptionsByModel decides which is
                // which. Any further entries are ignored.
                consumeExceptionCountVO.setCosumeMaterialType(key);
                consumeExceptionCountVO.setExceptionTotalNum(newMap.get(key).get(totalNum));
                consumeExceptionCountVO.setAlertTotalNum(newMap.get(key).get(listSize));
                returnData.add(consumeExceptionCountVO);
            }
        }
        return returnData;
    }

    /**
     * 查询打印机耗材异常信息
     * @return
     */
    @Override
    @Transactional
    public IPage<ReConsumeMaterialVO> listMaterialErrorPrinter(Integer pageNum, Integer pageSize, Integer noticeStatus, String keyword,
                                                               Integer ConsumableType, Integer ConsumableInfor,HttpServletRequest request) {
        // Language code read once for the mapper query; the translation map below reads it again
        // from the same request.
        int lang = serverConfig.getLanguage(request);
        Page<ReConsumeMaterialVO> printerInfo = new Page<>(pageNum, pageSize);
        IPage<ReConsumeMaterialVO> materialErrorPrinter;
        // A null or blank keyword goes to the mapper unchanged, so the query receives it
        // untouched.
        if (keyword == null) {
            materialErrorPrinter = printerMaterialReplaceMapper.queryMaterialErrorPrinterByKeywordRe(printerInfo, noticeStatus, keyword, ConsumableType, ConsumableInfor, lang);
        }else{
            if ( keyword.trim().length() == 0) {
                materialErrorPrinter = printerMaterialReplaceMapper.queryMaterialErrorPrinterByKeywordRe(printerInfo, noticeStatus, keyword, ConsumableType, ConsumableInfor, lang);
            } else {
                // fuzzy_query
                TransContext context = new TransContext(LanguageReflect.getType(serverConfig.getLanguage(request)));
                Map<String, String> map = context.getTransMap();

                // Each character of the trimmed keyword gets a leading backslash, e.g. "a%"
                // becomes "\a\%". The mapper receives this escaped form instead of the raw text,
                // so every character, wildcards included, is escaped.
                String trim = keyword.trim();
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0;i < keyword.trim().length();i++) {
                    String value = String.valueOf(trim.charAt(i));
                    value = "\\" + value;
                    stringBuilder.append(value);
                }
                String newKeyword = stringBuilder.toString();
                materialErrorPrinter = printerMaterialReplaceMapper.queryMaterialErrorPrinterByKeywordRe(printerInfo, noticeStatus, newKeyword, ConsumableType, ConsumableInfor, lang);
            }
        }

        // 国际化处理
        Map<String, String> transMap = new TransContext(LanguageReflect.getType(serverConfig.getLanguage(request))).getTransMap();

        // Rewrites each record on the page in place, turning stored codes into display text from
        // transMap. A code missing from the map becomes null.
        for (ReConsumeMaterialVO record : materialErrorPrinter.getRecords()) {
            // 修改通知信息
            if (Constant.NOTICE_STATUS_CODE[1].equals(record.getIsNoticed())) {
                // Only the status equal to NOTICE_STATUS_CODE[1] counts as noticed. Any other
                // value gets the not-noticed label and a blank noticed time.
                record.setIsNoticed(transMap.get("50054"));
            } else {
                record.setIsNoticed(transMap.get("50053"));
                record.setNoticedTime("");
            }
            //修改耗材异常信息
            if ("0".equals(record.getMaterialMessage())) {
                // Message codes "0" to "4" map to translation keys 70000 to 70004. Each check
                // compares the current value, so a text already replaced no longer matches later
                // checks.
                record.setMaterialMessage(transMap.get("70000"));
            }
            if ("1".equals(record.getMaterialMessage())) {
                record.setMaterialMessage(transMap.get("70001"));
            }
            if ("2".equals(record.getMaterialMessage())) {
                record.setMaterialMessage(transMap.get("70002"));
            }
            //Consumable
            if ("80008".equals(record.getMaterialType())) {
                // Both branches of the material-type check apply the same 3 and 4 mappings.
                if ("3".equals(record.getMaterialMessage())) {
                    record.setMaterialMessage(transMap.get("70003"));
                }
                if ("4".equals(record.getMaterialMessage())) {
                    record.setMaterialMessage(transMap.get("70004"));
                }
            }else{
                if ("3".equals(record.getMaterialMessage())) {
                    record.setMaterialMessage(transMap.get("70003"));
                }
                if ("4".equals(record.getMaterialMessage())) {
                    record.setMaterialMessage(transMap.get("70004"));
                }
            }
            //没有部门和成本中心时
            if ("默认部门".equals(record.getDepartmentName())) {
                // The stored default department and cost-center names are literal Chinese strings,
                // swapped for the translated labels 80009 and 80010. The material type is
                // translated last, after the checks above have used its raw code.
                record.setDepartmentName(transMap.get("80009"));
            }
            if ("默认成本中心".equals(record.getCostCenterName())) {
                record.setCostCenterName(transMap.get("80010"));
            }
            //修改耗材类型
            record.setMaterialType(transMap.get(record.getMaterialType()));
        }

        return materialErrorPrinter;
    }

    @Override
    public List<ConsumeMaterialVO> listMaterialErrorPrinter(Integer noticeStatus) {
        String status ;
        // 0 and 1 select the matching notice-status code. Any other value sends an empty string to
        // queryMaterialErrorPrinter.
        if (noticeStatus == 0) {
            status = Constant.NOTICE_STATUS_CODE[0];
        } else if (noticeStatus == 1) {
            status = Constant.NOTICE_STATUS_CODE[1];
        } else {
            status = "";
        }
        return printerMaterialReplaceMapper.queryMaterialErrorPrinter(status);
    }

    @Override
    public List<ConsumeMaterialVO> convertMaterialError(List<ConsumeMaterialVO> list) {
        // Reorders records so not-noticed ones come first, then noticed ones, keeping relative
        // order. [N,U,N,U] gives [U,U,N,N]. A record whose status matches neither code is dropped.
        List<ConsumeMaterialVO> unNotice = list.stream().filter(item -> item.getIsNoticed().equals(Constant.NOTICE_STATUS_CODE[0])).collect(Collectors.toList());
        List<ConsumeMaterialVO> notice = list.stream().filter(item -> item.getIsNoticed().equals(Constant.NOTICE_STATUS_CODE[1])).collect(Collectors.toList());
        unNotice.addAll(notice);
        return unNotice;
    }

    @Override
    public IPage<AlertRecordReVO> getMaterialAlertRecord(Integer pageNum, Integer pageSize, HttpServletRequest request) {
        Page<AlertRecordReVO> alertPrinterInfo = new Page<>(pageNum, pageSize);
        // Alert thresholds from the procurement settings. "Consumable1" is the upper bound and
        // "Consumable2" the lower bound used for the first and second alert levels below.
        Map<String, Integer> stringIntegerMap = materialProcurementMapper.queryMaterialAlertSetting();

        IPage<AlertRecordReVO> alertRecordReVOIPage = printerMaterialReplaceMapper.queryMaterialAlertPrinterRe(alertPrinterInfo);

        //修改预警信息
        Map<String, String> transMap = new TransContext(LanguageReflect.getType(serverConfig.getLanguage(request))).getTransMap();

        // Each record's alert message is set from its remaining amount and type range. Example
        // with Consumable1=20 and Consumable2=10: rest 15 gives the first-level message, rest 10
        // or less the second-level one, and rest 25 keeps the value from the mapper.
        for (AlertRecordReVO record : alertRecordReVOIPage.getRecords()) {
            if ("80000".equals(record.getMaterialType()) || "80001".equals(record.getMaterialType()) || "80002".equals(record.getMaterialType()) || "80003".equals(record.getMaterialType())) {
                if (record.getRest() <= stringIntegerMap.get("Consumable1") && record.getRest() > stringIntegerMap.get("Consumable2")) {
                    record.setAlertMessage(transMap.get("30056"));
                }
                if (record.getRest() <= stringIntegerMap.get("Consumable2")) {
                    record.setAlertMessage(transMap.get("30057"));
                }
            }
            // Types 80004 to 80007 use the same two thresholds as 80000 to 80003, but with message
            // keys 30058 and 30059.
            if ("80004".equals(record.getMaterialType()) || "80005".equals(record.getMaterialType()) || "80006".equals(record.getMaterialType()) || "80007".equals(record.getMaterialType())) {
                if (record.getRest() <= stringIntegerMap.get("Consumable1") && record.getRest() > stringIntegerMap.get("Consumable2")) {
                    record.setAlertMessage(transMap.get("30058"));
                }
                if (record.getRest()<= stringIntegerMap.get("Consumable2")) {
                    record.setAlertMessage(transMap.get("30059"));
                }
            }
            //Consumable
            if ("80008".equals(record.getMaterialType())) {
                // Type 80008 uses 0 as its lower bound instead of Consumable2: 70003 for rest in
                // (0, Consumable1] and 70004 for rest at or below 0.
                if (record.getRest() <= stringIntegerMap.get("Consumable1") && record.getRest() > 0) {
                    record.setAlertMessage(transMap.get("70003"));
                }
                if (record.getRest() <= 0) {
                    record.setAlertMessage(transMap.get("70004"));
                }
            }

            //没有部门和成本中心时
            if ("默认部门".equals(record.getDepartmentName())) {
                record.setDepartmentName(transMap.get("80009"));
            }
            if ("默认成本中心".equals(record.getCostCenterName())) {
                record.setCostCenterName(transMap.get("80010"));
            }

            //修改耗材类型
            record.setMaterialType(transMap.get(record.getMaterialType()));
        }
        // Logs every record on the page after translation.
        log.info("Alert PrintersInfo is {}", alertRecordReVOIPage.getRecords().toString());
        return alertRecordReVOIPage;
    }

    @Override
    public List<AlertRecordVO> getMaterialAlertRecord() {
        // Unpaged, untranslated list used by the alert export and share methods.
        return printerMaterialReplaceMapper.queryMaterialAlertPrinter();
    }

    /**
     * 导出打印机耗材异常信息表
     * @param request
     * @param response
     * @throws Exception
     */
    @Override
    public void exportMaterialErrorPrinter(HttpServletRequest request, HttpServletResponse response, Integer noticeStatus) throws Exception {
        // The export uses the unpaged mapper result and skips the translation pass of the paged
        // method, so codes stay as stored.
        List<ConsumeMaterialVO> printerRecords = this.listMaterialErrorPrinter(noticeStatus);
        // Turns each VO into an ordered field-name-to-value map for the CSV writer.
        List<LinkedHashMap<String, Object>> dataList = ConvertListUtil.covertListObject(printerRecords);
        String nowDate = DateTimeUtil.getReportFormatDateTime(LocalDateTime.now());
        StringBuilder stringBuilder1 =new StringBuilder();
        stringBuilder1.append("耗材更换一览表").append(nowDate).append(".csv");
        String fileName = stringBuilder1.toString();
        // Prepares the response for a download under this file name and returns the stream that
        // receives the CSV. The stream is closed after writing.
        OutputStream outputStream = GenerateCsvUtil.generateFileName(fileName, request, response);
        // Twelve headers: eleven translation codes and one literal Chinese label. Their order is
        // the column order given to exportToLocal.
        String[] headers = new String[]{"50014", "50000", "50001", "50002", "50078", "50004", "50009", "50010", "50013", "耗材更换信息", "50017", "50018"};
        generateCsvUtil.exportToLocal(headers, dataList, outputStream);
        GenerateCsvUtil.close(outputStream);

    }

    /**
     * 邮件导出打印机耗材异常信息表
     * @throws Exception
     */
    @Override
    public void shareMaterialErrorPrinter(Integer noticeStatus) throws Exception {
        List<ConsumeMaterialVO> printerRecords = this.listMaterialErrorPrinter(noticeStatus);
        List<LinkedHashMap<String, Object>> dataList = ConvertListUtil.covertListObject(printerRecords);
        String nowDate = DateTimeUtil.getReportFormatDateTime(LocalDateTime.now());
        // Builds the export directory from "/share/". The file is written to disk there rather
        // than streamed, so it can be attached to the mail.
        String path = GenerateCsvUtil.generateFilePath("/share/");

        StringBuilder stringBuilder1 =new StringBuilder();
        stringBuilder1.append(path).append("耗材更换一览表").append(nowDate).append(".csv");
        String fileName = stringBuilder1.toString();
        String[] headers = new String[]{"50014", "50000", "50001", "50002", "50078", "50004", "50009", "50010", "50013", "耗材更换信息", "50017", "50018"};
        generateCsvUtil.exportByFile(fileName, headers, dataList);
        // Mails the written file, using the same Chinese title as the file name prefix.
        emailUtil.sentDocumentMail(fileName,"耗材更换一览表","");

    }

    /**
     * 导出打印机耗材预警记录信息表
     * @param request
     * @param response
     * @throws Exception
     */
    @Override
    public void exportAlertRecord(HttpServletRequest request, HttpServletResponse response) throws Exception {
        // Same flow as the fault export, but over alert records and with ten headers.
        List<AlertRecordVO> alertPrinterRecords = this.getMaterialAlertRecord();
        List<LinkedHashMap<String, Object>> dataList = ConvertListUtil.covertListObject(alertPrinterRecords);
        String nowDate = DateTimeUtil.getReportFormatDateTime(LocalDateTime.now());
        StringBuilder stringBuilder1 =new StringBuilder();
        stringBuilder1.append("耗材预警详情表").append(nowDate).append(".csv");
        String fileName = stringBuilder1.toString();
        OutputStream outputStream = GenerateCsvUtil.generateFileName(fileName, request, response);
        String[] headers = new String[]{"50019", "50000", "50001", "50002", "50078", "50004", "50009", "50010", "50013", "50020"};
        generateCsvUtil.exportToLocal(headers, dataList, outputStream);
        GenerateCsvUtil.close(outputStream);
    }

    /**
     * 邮件导出打印机耗材预警记录信息表
     * @throws Exception
     */
    @Override
    public void shareAlertRecord() throws Exception {
        List<AlertRecordVO> alertPrinterRecords = this.getMaterialAlertRecord();
        List<LinkedHashMap<String, Object>> dataList = ConvertListUtil.covertListObject(alertPrinterRecords);
        String nowDate = DateTimeUtil.getReportFormatDateTime(LocalDateTime.now());
        // Alert counterpart of shareMaterialErrorPrinter: writes the CSV under the share path and
        // then mails it.
        String path = GenerateCsvUtil.generateFilePath("/share/");
        StringBuilder stringBuilder1 =new StringBuilder();
        stringBuilder1.append(path).append("耗材预警详情表").append(nowDate).append(".csv");
        String fileName = stringBuilder1.toString();
        String[] headers = new String[]{"50019", "50000", "50001", "50002", "50078", "50004", "50009", "50010", "50013", "50020"};
        generateCsvUtil.exportByFile(fileName, headers, dataList);
        emailUtil.sentDocumentMail(fileName,"耗材预警详情表","");
    }



    /**
     * 多线程批量处理信息
     * @param alertValue
     */
    @Override
    @Transactional
    @Async("asyncTaskExecutor")
    public void handleFirstAlertThread(int[] alertValue) {
        // Collects entries across the future chain; it is captured by the lambda and filled on
        // whatever thread runs thenApplyAsync.
        List<MaterialAlert> alertPrinters = new ArrayList<>();
        // Chain: load first-only alert entries, load their printers' remaining amounts, keep those
        // with rest above alertValue[0], then delete them. Example with alertValue {20,10}: rest
        // 35 is deleted and rest 15 stays. An empty selection fails the chain at selectAlertInfo,
        // so later stages are skipped.
        selectAlertInfo(AlertTypeEnum.ONLY_FIRST.getAlertCnName()).thenCompose(list ->
                alertPrinterInfo(list).thenApplyAsync(res -> {
                    res.forEach(item -> {
                        if (item.getRest() > alertValue[0]) {
                            alertPrinters.add(new MaterialAlert()
                                    .setPrinterId(item.getPrinterId())
                                    .setMaterialId(item.getMaterialId())
                                    .setMaterialName(item.getMaterialName()));
                        }
                    });
                    System.out.println(Thread.currentThread().getName() + "耗材第一次预警处理");
                    return alertPrinters;
                })).whenCompleteAsync((res,ex) -> {
                    // Deletion runs only when entries were collected and no stage failed.
                    if (res.size() != 0 && ex == null) {
                        deleteMaterialAlertInfo(res);
                    }
        });
    }

    @Override
    @Transactional
    @Async("asyncTaskExecutor")
    public void handleSecondAlertThread(int[] alertValue) {
        // Second-alert pass: the same chain as the first, but it selects ONLY_SECOND entries and
        // compares rest with alertValue[1], so alertValue needs at least two elements.
        List<MaterialAlert> alertPrinters = new ArrayList<>();
        selectAlertInfo(AlertTypeEnum.ONLY_SECOND.getAlertCnName()).thenCompose(list ->
                alertPrinterInfo(list).thenApplyAsync(res -> {
                    res.forEach(item -> {
                        if (item.getRest() > alertValue[1]) {
                            alertPrinters.add(new MaterialAlert()
                                    .setPrinterId(item.getPrinterId())
                                    .setMaterialId(item.getMaterialId())
                                    .setMaterialName(item.getMaterialName()));
                        }
                    });
                    return alertPrinters;
                })).whenCompleteAsync((res,ex) -> {
            if (res.size() != 0 && ex == null) {
                deleteMaterialAlertInfo(res);
            }
        });
    }

    @Override
    @Transactional
    @Async("asyncTaskExecutor")
    public void handleAlertInfoThread(int[] alertValue) {
        // Starts the first-alert and then the second-alert pass. Each builds its own future chain
        // and returns without waiting, so the two deletions are not ordered with respect to each
        // other.
        this.handleFirstAlertThread(alertValue);
        this.handleSecondAlertThread(alertValue);
    }


    @Override
    @Transactional
    @Async("asyncTaskExecutor")
    public CompletableFuture<Void> deleteMaterialAlertInfo(List<MaterialAlert> list) {
        // supplyAsync without an executor runs the delete on ForkJoinPool.commonPool(). The lambda
        // returns null only to fit the Void result type.
        return CompletableFuture.supplyAsync(() -> {
            printerMaterialReplaceMapper.deleteMaterialAlertInfo(list);
            return null;
        });
    }

    @Override
    @Transactional
    @Async("asyncTaskExecutor")
    public CompletableFuture<List<MaterialAlert>> selectAlertInfo (String type) {
        // The query runs on the calling thread before any future exists. The future only passes
        // the fetched list along.
        List<MaterialAlert> alertPrinters = printerMaterialReplaceMapper.selectAlertInfo(type);
        return CompletableFuture.supplyAsync(() -> alertPrinters)
                .whenCompleteAsync((list,ex) -> {
                   // Throwing inside whenCompleteAsync completes the returned future exceptionally
                   // with the BizException when no alert entries are found, which stops the
                   // thenCompose chain in the handlers.
                   if (list.size() == 0) {
                       throw new BizException("没有找到预警记录..");
                   }
                });
    }

    @Override
    @Transactional
    @Async("asyncTaskExecutor")
    public CompletableFuture<List<MaterialAlertPrinter>> alertPrinterInfo (List<MaterialAlert> list) {
        // Runs the printer lookup for the given alert entries right away, then wraps the list in
        // an already-computed future for the thenCompose step.
        List<MaterialAlertPrinter> alertPrinters = printerMaterialReplaceMapper.alertPrinterInfo(list);
        return CompletableFuture.supplyAsync(() -> alertPrinters);
    }


}
