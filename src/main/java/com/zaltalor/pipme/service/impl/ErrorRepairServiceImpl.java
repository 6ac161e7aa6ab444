/*
 * Serves the fault-report, fault-alert and repair-record views. Each method reads rows through
 * ErrorRepairMapper and swaps stored codes and fixed Chinese labels for display text from a
 * TransContext translation map. It then returns the rows, streams them to the HTTP response as a
 * CSV download, or writes a CSV under a share folder and mails it with EmailUtil. The language
 * comes from the request, from a caller-supplied code or from the server setting, depending on the
 * method. convertFaultRepair and convertRepairList hold the shared reordering and translation
 * rules that the report methods reuse.
 */
package com.zaltalor.pipme.service.impl;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.zaltalor.pipme.config.ServerConfig;
import com.zaltalor.pipme.constant.CSVHeader;
import com.zaltalor.pipme.constant.Constant;
import com.zaltalor.pipme.constant.ReportTypeEnum;
import com.zaltalor.pipme.dao.ErrorRepairMapper;
import com.zaltalor.pipme.service.ErrorRepairService;
import com.zaltalor.pipme.service.bo.FaultRepairHandle;
import com.zaltalor.pipme.service.bo.FaultRepairShare;
import com.zaltalor.pipme.service.bo.PrinterMaterialCommonData;
import com.zaltalor.pipme.trans.LanguageReflect;
import com.zaltalor.pipme.trans.TransContext;
import com.zaltalor.pipme.util.ConvertListUtil;
import com.zaltalor.pipme.util.DateTimeUtil;
import com.zaltalor.pipme.util.EmailUtil;
import com.zaltalor.pipme.util.GenerateCsvUtil;
import com.zaltalor.pipme.util.TransUtil;
import com.zaltalor.pipme.vo.EmailSendInfoVO;
import com.zaltalor.pipme.vo.ErrorRepairVO;
import com.zaltalor.pipme.vo.FaultAlertRecordVO;
import com.zaltalor.pipme.vo.FaultRepairRecordVO;
import com.zaltalor.pipme.vo.FaultRepairReportVO;

import java.io.OutputStream;
import java.time.LocalDateTime;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring service bean. Extending MyBatis-Plus ServiceImpl adds generic CRUD on ErrorRepairVO next
 * to the custom queries, which all go through errorRepairMapper.
 */
@Service
public class ErrorRepairServiceImpl extends ServiceImpl<ErrorRepairMapper, ErrorRepairVO> implements ErrorRepairService {

    private static final Logger log = LoggerFactory.getLogger(ErrorRepairServiceImpl.class);

    /**
     * Runs every report query and the notification updates. The paged overloads take a
     * MyBatis-Plus Page and return their rows in its records.
     */
    @Resource
    private ErrorRepairMapper errorRepairMapper;

    /**
     * Mails a generated file. It is called with the file path, the translated report title and a
     * body text.
     */
    @Resource
    EmailUtil emailUtil;

    /**
     * Instance used to write CSV content, either to a path (exportByFile) or to a stream
     * (exportToLocal). The static helpers of the same class build share paths, open the download
     * stream and close it.
     */
    @Resource
    GenerateCsvUtil generateCsvUtil;

    /**
     * Gives the language code either from the incoming request or from the server-wide setting.
     */
    @Resource
    ServerConfig serverConfig;

    /**
     * Builds the translated CSV header row for a CSVHeader constant and a language code.
     */
    @Resource
    TransUtil transUtil;

    // 故障上报 分页
    @Override
    public IPage<FaultRepairReportVO> listFaultRepairReport(int pageNum, int pageSize, Integer noticed, HttpServletRequest request) {
        // MyBatis-Plus pages count from 1, so Page(2, 20) asks for rows 21 to 40.
        Page<FaultRepairReportVO> page = new Page<>(pageNum, pageSize);
        // The noticed argument selects rows by notification state. The records in the returned
        // page are translated in place below.
        IPage<FaultRepairReportVO> faultRepairReport = errorRepairMapper.listFaultRepairReport(page, noticed);
        // Maps message keys to display text in the caller's language. A key with no entry yields
        // null.
        Map<String, String> transMap = new TransContext(LanguageReflect.getType(serverConfig.getLanguage(request))).getTransMap();
        // An error type equal to one of the three keys is replaced by its text. Any other value
        // stays as stored.
        faultRepairReport.getRecords().forEach(record -> {
            if("80013".equals(record.getErrorType())) {
                record.setErrorType(transMap.get("80013"));
            }
            if("80014".equals(record.getErrorType())) {
                record.setErrorType(transMap.get("80014"));
            }
            if("80015".equals(record.getErrorType())) {
                record.setErrorType(transMap.get("80015"));
            }
        });

        // The return value is ignored because convertRepairList edits the same record objects. The
        // page therefore gets translated department, cost centre, error string and notified state,
        // but keeps the mapper's row order. Rows whose noticed value matches neither status code
        // stay untranslated.
        convertRepairList(faultRepairReport.getRecords(), serverConfig.getLanguage(request));

        return faultRepairReport;
    }

    @Override
    public PrinterMaterialCommonData listFaultRepairReportArray(String strArr, HttpServletRequest request) {
        // The language is read once and reused for the conversion.
        int lang = serverConfig.getLanguage(request);
        // strArr is a comma-separated id list, so "7,9,12" becomes three ids. An empty string
        // still gives one id, the empty string.
        List<FaultRepairReportVO> faultRepairReport = errorRepairMapper.listFaultRepairReportArray(strArr.split(","));
        PrinterMaterialCommonData dataList = new PrinterMaterialCommonData();
        // The records are the converted list: rows with status code [0] come first, then rows with
        // code [1]. Rows with any other noticed value are left out.
        dataList.setRecords(convertRepairList(faultRepairReport, lang));
        // The total counts the mapper rows before that filtering.
        dataList.setTotal((long) faultRepairReport.size());

        return dataList;
    }

    /**
     * Writes a CSV of every fault-report row with the given noticed state and mails it. Errors
     * from writing or sending reach the caller as Exception.
     */
    @Override
    public void sharelistFaultRepairReport(Integer noticed, Integer language) throws Exception {
        // 获取数据库数据
        List<FaultRepairReportVO> faultRepairReportVOS = errorRepairMapper.listFaultRepairReport(noticed);
        // 按语言翻译状态等字段
        List<FaultRepairShare> faultRepairShares = convertFaultRepair(faultRepairReportVOS, language);
        // Each share object becomes an ordered field-to-value map, which is the row form the CSV
        // writer takes.
        List<LinkedHashMap<String, Object>> linkedHashMaps = ConvertListUtil.covertListObject(faultRepairShares);
        // 拿到了list之后，发送文件到本地，然后分享出去
        String nowDate = DateTimeUtil.getReportFormatDateTime(LocalDateTime.now());
        // The file goes in the share directory, under the translated report title followed by the
        // current timestamp and ".csv".
        String path = GenerateCsvUtil.generateFilePath("/share/");

        // 文件名称按语言翻译
        Map<String, String> transMap = new TransContext(LanguageReflect.getType(language)).getTransMap();
        // If the title key has no translation, Map.get returns null and string concatenation puts
        // the text "null" into the file name.
        String fileName = path + transMap.get(ReportTypeEnum.REPORT_ERROR_REPAIR_STATUS.getReportName()) + nowDate + ".csv";

        // 设置标题
        String[] headers = transUtil.transReportHeader(CSVHeader.REPORT_ERROR_REPAIR_STATUS, serverConfig.getServerLanguage());
        // 生成本地文件
        generateCsvUtil.exportByFile(fileName, headers, linkedHashMaps);
        // 发送邮件
        emailUtil.sentDocumentMail(fileName, transMap.get(ReportTypeEnum.REPORT_ERROR_REPAIR_STATUS.getReportName()), "");
    }

    /**
     * Streams the fault-report CSV straight into the HTTP response, so no share file is written.
     * Rows, file name and headers all follow the request's language.
     */
    @Override
    public void exportFaultRepairReport(HttpServletRequest request, HttpServletResponse response, Integer noticed) throws Exception {
        // Unpaged query that reads every row with the given noticed state.
        List<FaultRepairReportVO> faultRepairReport = errorRepairMapper.listFaultRepairReport(noticed);
        List<FaultRepairShare> faultRepairShares = convertFaultRepair(faultRepairReport,  serverConfig.getLanguage(request));

        // 拿到标题
        Map<String, String> transMap = new TransContext(LanguageReflect.getType(serverConfig.getLanguage(request))).getTransMap();

        // One ordered map per converted row, in the unnotified-then-notified order set by
        // convertFaultRepair.
        List<LinkedHashMap<String, Object>> dataList = ConvertListUtil.covertListObject(faultRepairShares);
        String nowDate = DateTimeUtil.getReportFormatDateTime(LocalDateTime.now());
        String fileName = transMap.get(ReportTypeEnum.REPORT_ERROR_REPAIR_STATUS.getReportName()) + nowDate + ".csv";
        // 获得文件流
        OutputStream outputStream = GenerateCsvUtil.generateFileName(fileName, request, response);
        // 设置标题
        String[] headers = transUtil.transReportHeader(CSVHeader.REPORT_ERROR_REPAIR_STATUS, serverConfig.getLanguage(request));

        // Writes the headers and then the rows to the response stream. If this call throws, the
        // close call after it is skipped.
        generateCsvUtil.exportToLocal(headers, dataList, outputStream);
        GenerateCsvUtil.close(outputStream);
    }

    /**
     * Uses the same query and conversion as the export but returns the objects for printing,
     * without producing a file.
     */
    @Override
    public List<FaultRepairShare> printFaultRepairReport(Integer noticed, Integer language) {
        List<FaultRepairReportVO> faultRepairReportVOS = errorRepairMapper.listFaultRepairReport(noticed);
        return convertFaultRepair(faultRepairReportVOS, language);
    }

    // 故障上报勾选结果
    @Override
    public IPage<FaultRepairReportVO> listFaultRepairReportArray(int pageNum, int pageSize, String strArr, HttpServletRequest request) {
        // The language is resolved before the query so the conversion below uses the request's
        // setting.
        int lang = serverConfig.getLanguage(request);
        Page<FaultRepairReportVO> page = new Page<>(pageNum, pageSize);
        // Paged form of the checked-rows query: only ids listed in strArr are read, one page at a
        // time.
        IPage<FaultRepairReportVO> faultRepairReportVOIPage = errorRepairMapper.listFaultRepairReportArray(page, strArr.split(","));
        // As in the unfiltered paged list, the returned list is discarded and the page records are
        // translated in place.
        convertRepairList(faultRepairReportVOIPage.getRecords(), lang);
        return faultRepairReportVOIPage;
    }

    @Override
    public EmailSendInfoVO listErrorEmailSendInfo() {
        // Returns the mapper's stored mail details unchanged.
        return errorRepairMapper.listErrorEmailSendInfo();
    }

    // 【故障上报】发送邮件
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void updateErrorEmailInfo(String treUUID, Date strRepairedDate, String strFrom, String strTo, String strSubject, String content, HttpServletRequest request) throws Exception {
        // New id for the mail header row inserted below.
        String uuid = UUID.randomUUID().toString();
        // The mail goes out first. If building or sending the file throws, the two database writes
        // never run. rollbackFor = Exception.class undoes the database writes if the later one
        // fails, but it cannot recall a mail already sent.
        shareErrorEmailInfo(treUUID.split(","), content, request);
        // Stamps each id in the comma list with strRepairedDate.
        errorRepairMapper.updateErrorEmailInfo(treUUID.split(","), strRepairedDate);
        // Stores sender, recipients, date and subject under the new uuid.
        errorRepairMapper.insertErrorEmailBaseInfo(uuid, strFrom, strTo, strRepairedDate, strSubject);
    }

    // 【故障上报】文件分享
    @Override
    public void shareErrorEmailInfo(String[] strArr, String content, HttpServletRequest request) throws Exception {
        // The shared file's text and title follow the server language.
        Map<String, String> transMap = new TransContext(LanguageReflect.getType(serverConfig.getServerLanguage())).getTransMap();

        // 1先拿到文件内容
        List<FaultRepairReportVO> faultRepairReportVOS = errorRepairMapper.listFaultRepairReportArray(strArr);
        // Copies the selected rows into FaultRepairHandle objects, the shape written to the shared
        // file.
        List<FaultRepairHandle> faultRepairHandles = faultRepairReportVOS.stream().map(s -> new FaultRepairHandle(
                        s.getOccurTime(),
                        s.getPrinterBrand(),
                        s.getPrinterModel(),
                        s.getPrinterSN(),
                        s.getPrinterNickName(),
                        s.getPrinterIP(),
                        s.getDepartmentName(),
                        s.getCostcenterName(),
                        s.getErrorType(),
                        s.getErrorString(),
                        s.getNoticed(),
                        s.getRepairReportTime()
                ))
                .collect(Collectors.toList());

        // Error string and error type are replaced by their map entries directly, so values with
        // no translation become null.
        faultRepairHandles.forEach(f -> {
            f.setErrorString(transMap.get(f.getErrorString()));
            f.setErrorType(transMap.get(f.getErrorType()));
            // Only the exact fixed Chinese default-department label is translated. Other
            // department names are kept.
            if("默认部门".equals(f.getDepartmentName())) {
                f.setDepartmentName(transMap.get("80009"));
            }
            // 硬编码替换
            if("默认成本中心".equals(f.getCostCenterName())) {
                f.setCostCenterName(transMap.get("80010"));
            }
            if("80013".equals(f.getErrorType())) {
                f.setErrorType(transMap.get("80013"));
            }
            if("80014".equals(f.getErrorType())) {
                f.setErrorType(transMap.get("80014"));
            }
            if("80015".equals(f.getErrorType())) {
                f.setErrorType(transMap.get("80015"));
            }

            // The [1] check runs before the [0] check, and each one compares the current value,
            // which the first branch may already have replaced with text.
            if(Constant.REPAIR_STATUS_CODE[1].equals(f.getNoticed())) {
                f.setNoticed(transMap.get("50052"));
            }

            if(Constant.REPAIR_STATUS_CODE[0].equals(f.getNoticed())) {
                f.setNoticed(transMap.get("50051"));
            }
        });

        // 转换
        List<LinkedHashMap<String, Object>> linkedHashMaps = ConvertListUtil.covertListObject(faultRepairHandles);
        // 2拿到待保存的路径 -- 自定义文件名称
        // 拿到了list之后，发送文件到本地，然后分享出去
        String nowDate = DateTimeUtil.getReportFormatDateTime(LocalDateTime.now());
        // Same naming scheme as the other share methods: share path, translated title, timestamp,
        // ".csv".
        String path = GenerateCsvUtil.generateFilePath("/share/");

        String fileName = path + transMap.get(ReportTypeEnum.REPORT_ERROR_REPAIR_STATUS.getReportName()) + nowDate  + ".csv";

        // 设置标题
        String[] headers = transUtil.transReportHeader(CSVHeader.REPORT_ERROR_REPLACE_STATUS, serverConfig.getServerLanguage());
        // 生成本地文件
        generateCsvUtil.exportByFile(fileName, headers, linkedHashMaps);
        // 通过路径拿到文件 --- 发送邮件
        emailUtil.sentDocumentMail(fileName, transMap.get(ReportTypeEnum.REPORT_ERROR_REPAIR_STATUS.getReportName()), content);
    }

    // 故障告警记录 分页
    @Override
    public IPage<FaultAlertRecordVO> listFaultAlertRecord(int pageNum, int pageSize, Integer language) {
        // Paged alert records, translated with the language code passed in rather than one read
        // from a request.
        Page<FaultAlertRecordVO> page = new Page<>(pageNum, pageSize);
        // The mapper takes no filter, so pages walk the whole alert table.
        IPage<FaultAlertRecordVO> faultAlertRecordVOIPage = errorRepairMapper.listFaultAlertRecord(page);
        Map<String, String> transMap = new TransContext(LanguageReflect.getType(language)).getTransMap();

        // Alert text is always replaced by its map entry, so alert strings with no key become
        // null. Department, cost centre and error type change only on exact matches.
        faultAlertRecordVOIPage.getRecords().forEach(f -> {
            if("默认部门".equals(f.getDepartmentName())) {
                f.setDepartmentName(transMap.get("80009"));
            }

            if("默认成本中心".equals(f.getCostcenterName())) {
                f.setCostcenterName(transMap.get("80010"));
            }

            f.setAlertString(transMap.get(f.getAlertString()));

            if("80013".equals(f.getErrorType())) {
                f.setErrorType(transMap.get("80013"));
            }
            if("80014".equals(f.getErrorType())) {
                f.setErrorType(transMap.get("80014"));
            }
            if("80015".equals(f.getErrorType())) {
                f.setErrorType(transMap.get("80015"));
            }
        });

        return faultAlertRecordVOIPage;
    }

    @Override
    public List<FaultAlertRecordVO> listFaultAlertRecord(Integer language) {
        // Applies the same rules as the paged alert list, but to the whole table at once.
        Map<String, String> transMap = new TransContext(LanguageReflect.getType(language)).getTransMap();
        // Unpaged alert rows, reused by the alert share and export methods below.
        List<FaultAlertRecordVO> faultAlertRecordVOS = errorRepairMapper.listFaultAlertRecord();
        faultAlertRecordVOS.forEach(f -> {
            if("默认部门".equals(f.getDepartmentName())) {
                f.setDepartmentName(transMap.get("80009"));
            }
            if("默认成本中心".equals(f.getCostcenterName())) {
                f.setCostcenterName(transMap.get("80010"));
            }

            f.setAlertString(transMap.get(f.getAlertString()));

            if("80013".equals(f.getErrorType())) {
                f.setErrorType(transMap.get("80013"));
            }
            if("80014".equals(f.getErrorType())) {
                f.setErrorType(transMap.get("80014"));
            }
            if("80015".equals(f.getErrorType())) {
                f.setErrorType(transMap.get("80015"));
            }
        });
        return Optional.of(faultAlertRecordVOS).orElse(null);
    }

    /**
     * Mails the full translated alert list as a CSV. Rows and file name use the language argument;
     * headers use the server language.
     */
    @Override
    public void sharelistFaultAlertRecord(Integer language) throws Exception {
        // 获取文件内容, 并且进行翻译
        List<FaultAlertRecordVO> faultAlertRecordVOS = this.listFaultAlertRecord(language);
        // Each translated alert becomes one ordered map, one CSV row.
        List<LinkedHashMap<String, Object>> linkedHashMaps = ConvertListUtil.covertListObject(faultAlertRecordVOS);
        // 获取文件名称 . 文件名称切记也需要转换
        String nowDate = DateTimeUtil.getReportFormatDateTime(LocalDateTime.now());
        Map<String, String> transMap = new TransContext(LanguageReflect.getType(language)).getTransMap();

        // 路径
        String path = GenerateCsvUtil.generateFilePath("/share/");

        // The title key comes from the alert report type, so the share file name differs from the
        // repair reports.
        String fileName = path + transMap.get(ReportTypeEnum.REPORT_ERROR_ALERT_STATUS.getReportName()) + nowDate + ".csv";
        String[] headers = transUtil.transReportHeader(CSVHeader.REPORT_ERROR_ALERT_STATUS, serverConfig.getServerLanguage());
        // The file is written under the share path before it is mailed by that path.
        generateCsvUtil.exportByFile(fileName, headers, linkedHashMaps);
        // 通过路径拿到文件 --- 发送邮件
        emailUtil.sentDocumentMail(fileName, transMap.get(ReportTypeEnum.REPORT_ERROR_ALERT_STATUS.getReportName()), "");
    }

    /**
     * Rows are translated with the language argument, while the file name and headers follow the
     * request's language.
     */
    @Override
    public void exportFaultAlertRecord(HttpServletRequest request, HttpServletResponse response, Integer language) throws Exception {
        // 导出文件处理
        List<FaultAlertRecordVO> faultAlertRecord = listFaultAlertRecord(language);
        List<LinkedHashMap<String, Object>> dataList = ConvertListUtil.covertListObject(faultAlertRecord);
        String nowDate = DateTimeUtil.getReportFormatDateTime(LocalDateTime.now());

        // 拿到标题
        Map<String, String> transMap = new TransContext(LanguageReflect.getType(serverConfig.getLanguage(request))).getTransMap();
        // The download name is the translated title, the timestamp and ".csv", without a directory
        // path.
        String fileName = transMap.get(ReportTypeEnum.REPORT_ERROR_ALERT_STATUS.getReportName()) +  nowDate + ".csv";

        // 获得文件流并设置标题
        OutputStream outputStream = GenerateCsvUtil.generateFileName(fileName, request, response);
        String[] headers = transUtil.transReportHeader(CSVHeader.REPORT_ERROR_ALERT_STATUS, serverConfig.getLanguage(request));
        // The stream is closed only after the write returns normally.
        generateCsvUtil.exportToLocal(headers, dataList, outputStream);
        GenerateCsvUtil.close(outputStream);
    }

    // 故障维修记录 分页
    @Override
    public IPage<FaultRepairRecordVO> listFaultRepairRecord(String startTime, String endTime, int pageNum, int pageSize, HttpServletRequest request) {
        // startTime and endTime are passed to the mapper as given.
        Page<FaultRepairRecordVO> page = new Page<>(pageNum, pageSize);
        IPage<FaultRepairRecordVO> faultRepairRecordVOIPage = errorRepairMapper.listFaultRepairRecord(page, startTime, endTime);

        Map<String, String> transMap = new TransContext(LanguageReflect.getType(serverConfig.getLanguage(request))).getTransMap();
        // Numeric error codes 1, 2 and 3 are replaced in errorCode itself by the texts for keys
        // 80013, 80014 and 80015. Other codes stay as stored.
        faultRepairRecordVOIPage.getRecords().forEach(p -> {

            if("默认部门".equals(p.getDepartmentName())) {
                p.setDepartmentName(transMap.get("80009"));
            }
            // 默认成本中心需要转换
            if("默认成本中心".equals(p.getCostcenterName())) {
                p.setCostcenterName(transMap.get("80010"));
            }
            // An error string with no map entry becomes null.
            p.setErrorString(transMap.get(p.getErrorString()));

            if("1".equals(p.getErrorCode())) {
                p.setErrorCode(transMap.get("80013"));
            }
            if("2".equals(p.getErrorCode())) {
                p.setErrorCode(transMap.get("80014"));
            }
            if("3".equals(p.getErrorCode())) {
                p.setErrorCode(transMap.get("80015"));
            }
        });
        return faultRepairRecordVOIPage;
    }

    @Override
    public List<FaultRepairRecordVO> listFaultRepairRecordNoPage(String startTime, String endTime, Integer language) {
        Map<String, String> transMap = new TransContext(LanguageReflect.getType(language)).getTransMap();
        // Same time-range query without paging, used by the share and export methods that follow.
        List<FaultRepairRecordVO> faultRepairRecordVOS = errorRepairMapper.listFaultRepairRecord(startTime, endTime);
        faultRepairRecordVOS.forEach(f -> {
            if("默认部门".equals(f.getDepartmentName())) {
                f.setDepartmentName(transMap.get("80009"));
            }

            if("默认成本中心".equals(f.getCostcenterName())) {
                f.setCostcenterName(transMap.get("80010"));
            }
            f.setErrorString(transMap.get(f.getErrorString()));

            // Unlike the paged version, errorCode keeps its value and the text goes into
            // errorType. For example, code "2" stays "2" and errorType gets the key-80014 text.
            if("1".equals(f.getErrorCode())) {
                f.setErrorType(transMap.get("80013"));
            }
            if("2".equals(f.getErrorCode())) {
                f.setErrorType(transMap.get("80014"));
            }
            if("3".equals(f.getErrorCode())) {
                f.setErrorType(transMap.get("80015"));
            }
        });
        return faultRepairRecordVOS;
    }

    @Override
    public void sharelistFaultRepairRecord(String startTime, String endTime, Integer language) throws Exception {
        // Shares the repair records in the time range. Rows, title and headers here all use the
        // one language argument.
        List<FaultRepairRecordVO> faultRepairRecordVOS = listFaultRepairRecordNoPage(startTime, endTime, language);
        List<LinkedHashMap<String, Object>> linkedHashMaps = ConvertListUtil.covertListObject(faultRepairRecordVOS);
        // 获取当前时间
        String nowDate = DateTimeUtil.getReportFormatDateTime(LocalDateTime.now());
        String path = GenerateCsvUtil.generateFilePath("/share/");

        Map<String, String> transMap = new TransContext(LanguageReflect.getType(language)).getTransMap();

        // The file name is the share path, the translated repair-record title, the timestamp and
        // ".csv".
        String fileName = path + transMap.get(ReportTypeEnum.REPORT_ERROR_REPAIR_RECORD.getReportName()) + nowDate + ".csv";
        String[] headers = transUtil.transReportHeader(CSVHeader.REPORT_ERROR_REPAIR_RECORD, language);
        generateCsvUtil.exportByFile(fileName, headers, linkedHashMaps);
        // The mail subject is the same translated title, with an empty body.
        emailUtil.sentDocumentMail(fileName, transMap.get(ReportTypeEnum.REPORT_ERROR_REPAIR_RECORD.getReportName()), "");
    }

    @Override
    public void exportFaultRepairRecord(HttpServletRequest request, HttpServletResponse response, String startTime, String endTime, Integer language) throws Exception {
        // Rows are translated with the language argument. The title and headers below follow the
        // request's language.
        List<FaultRepairRecordVO> faultRepairRecord = listFaultRepairRecordNoPage(startTime, endTime, language);
        List<LinkedHashMap<String, Object>> dataList = ConvertListUtil.covertListObject(faultRepairRecord);
        String nowDate = DateTimeUtil.getReportFormatDateTime(LocalDateTime.now());

        // 拿到标题
        Map<String, String> transMap = new TransContext(LanguageReflect.getType(serverConfig.getLanguage(request))).getTransMap();
        String fileName = transMap.get(ReportTypeEnum.REPORT_ERROR_REPAIR_RECORD.getReportName()) + nowDate + ".csv";

        // Opens the download stream under fileName. It is closed only if the write succeeds.
        OutputStream outputStream = GenerateCsvUtil.generateFileName(fileName, request, response);

        // 设置标题
        String[] headers = transUtil.transReportHeader(CSVHeader.REPORT_ERROR_REPAIR_RECORD, serverConfig.getLanguage(request));

        generateCsvUtil.exportToLocal(headers, dataList, outputStream);
        GenerateCsvUtil.close(outputStream);
    }

    @Override
    public List<FaultRepairShare> convertFaultRepair(List<FaultRepairReportVO> list, int lang) {
        // 记录map
        Map<String, String> transMap = new TransContext(LanguageReflect.getType(lang)).getTransMap();

        // Copies the report rows into FaultRepairShare objects, which carry the error code,
        // message, type and repair status used below.
        List<FaultRepairShare> faultRepairShares = list.stream()
                .map(s -> new FaultRepairShare(
                        s.getOccurTime(),
                        s.getPrinterBrand(),
                        s.getPrinterModel(),
                        s.getPrinterSN(),
                        s.getPrinterNickName(),
                        s.getPrinterIP(),
                        s.getDepartmentName(),
                        s.getCostcenterName(),
                        s.getErrorCode(),
                        s.getErrorString(),
                        s.getErrorType(),
                        s.getNoticed(),
                        s.getRepairReportTime()
                ))
                .collect(Collectors.toList());

        // Splits the rows by repair status: code [0] rows in one list and code [1] rows in the
        // other. A row with any other status is in neither list and is left out of the result. A
        // null status makes equals throw NullPointerException.
        List<FaultRepairShare> unRepair = faultRepairShares.stream().filter(item -> item.getRepairStatus().equals(Constant.REPAIR_STATUS_CODE[0])).collect(Collectors.toList());
        List<FaultRepairShare> repair = faultRepairShares.stream().filter(item -> item.getRepairStatus().equals(Constant.REPAIR_STATUS_CODE[1])).collect(Collectors.toList());

        unRepair.forEach(item -> {
            // The first group's status text comes from key 50051. The second group at the next
            // loop uses key 50052.
            item.setRepairStatus(transMap.get("50051"));
            // An error message with no map entry becomes null.
            item.setErrorMessage(transMap.get(item.getErrorMessage()));

            if("默认部门".equals(item.getDepartmentName())) {
                item.setDepartmentName(transMap.get("80009"));
            }
            // 默认成本中心需要转换
            if("默认成本中心".equals(item.getCostCenterName())) {
                item.setCostCenterName(transMap.get("80010"));
            }

            if("80013".equals(item.getErrorType())) {
                item.setErrorType(transMap.get("80013"));
            }
            if("80014".equals(item.getErrorType())) {
                item.setErrorType(transMap.get("80014"));
            }
            if("80015".equals(item.getErrorType())) {
                item.setErrorType(transMap.get("80015"));
            }
        });

        // Applies the same translations as the first group; only the status key differs.
        repair.forEach(item -> {
            item.setRepairStatus(transMap.get("50052"));
            item.setErrorMessage(transMap.get(item.getErrorMessage()));
            if("默认部门".equals(item.getDepartmentName())) {
                item.setDepartmentName(transMap.get("80009"));
            }
            // 默认成本中心需要转换
            if("默认成本中心".equals(item.getCostCenterName())) {
                item.setCostCenterName(transMap.get("80010"));
            }

            if("80013".equals(item.getErrorType())) {
                item.setErrorType(transMap.get("80013"));
            }
            if("80014".equals(item.getErrorType())) {
                item.setErrorType(transMap.get("80014"));
            }
            if("80015".equals(item.getErrorType())) {
                item.setErrorType(transMap.get("80015"));
            }
        });

        // Concatenation fixes the order. For statuses [1, 0, 0, 1], the result is the two code-[0]
        // rows, then the two code-[1] rows, each group in its original order.
        unRepair.addAll(repair);
        return unRepair;
    }

    // 转换list
    @Override
    public List<FaultRepairReportVO> convertRepairList(List<FaultRepairReportVO> list, int lang) {
        // 未通知 和 已通知
        List<FaultRepairReportVO> unRepair = list.stream().filter(item ->  item.getNoticed().equals(Constant.REPAIR_STATUS_CODE[0])).collect(Collectors.toList());
        // Same split as convertFaultRepair but on noticed. Rows matching neither code are dropped,
        // and a null noticed throws.
        List<FaultRepairReportVO> repair = list.stream().filter(item ->  item.getNoticed().equals(Constant.REPAIR_STATUS_CODE[1])).collect(Collectors.toList());

        // 拿到国际化map
        Map<String, String> transMap = new TransContext(LanguageReflect.getType(lang)).getTransMap();
        // The merged list holds the same objects as the input, so the edits below also show
        // through the caller's list or page.
        unRepair.addAll(repair);

        // Each record is edited in place. The department and cost centre change only on the exact
        // Chinese default labels.
        for(FaultRepairReportVO record : unRepair) {
            if("默认部门".equals(record.getDepartmentName())) {
                record.setDepartmentName(transMap.get("80009"));
            }
            // 默认成本中心需要转换
            if("默认成本中心".equals(record.getCostcenterName())) {
                record.setCostcenterName(transMap.get("80010"));
            }
            // An error string with no map entry becomes null.
            record.setErrorString(transMap.get(record.getErrorString()));

            // The [1] check runs first. The [0] check then compares whatever value the record
            // holds at that point.
            if(Constant.REPAIR_STATUS_CODE[1].equals(record.getNoticed())) {
                record.setNoticed(transMap.get("50052"));
            }

            if(Constant.REPAIR_STATUS_CODE[0].equals(record.getNoticed())) {
                record.setNoticed(transMap.get("50051"));
            }

            // Error types still holding one of the three raw keys are swapped for their text.
            if("80013".equals(record.getErrorType())) {
                record.setErrorType(transMap.get("80013"));
            }
            if("80014".equals(record.getErrorType())) {
                record.setErrorType(transMap.get("80014"));
            }
            if("80015".equals(record.getErrorType())) {
                record.setErrorType(transMap.get("80015"));
            }
        }
        // Returns the reordered subset. Callers that ignore it still see the in-place edits on the
        // records.
        return unRepair;
    }



}
