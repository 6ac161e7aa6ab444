/*
 * Serves printer fault and pre-alert data for dashboards, paged tables, CSV downloads, emailed CSV
 * shares and month-by-month charts, reading everything through the injected MyBatis-Plus mappers.
 * List and page methods fetch rows and then rewrite default department and cost-centre names,
 * error types, messages and repair or fix states through a translation map built by TransContext
 * for the caller's language. Export and share methods reuse the unpaged list variants, flatten the
 * rows with ConvertListUtil and hand them to GenerateCsvUtil; the share variants then pass the
 * written file to EmailUtil. Chart methods expand a start-to-end range into month labels, group
 * mapper rows by month, order type names by a mapper ranking, cap them at ten and pad missing
 * months and types with zero entries. No mutable state is kept between calls; each call builds its
 * own translation map and working lists.
 */
package com.zaltalor.pipme.service.impl;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.zaltalor.pipme.common.BizException;
import com.zaltalor.pipme.config.ServerConfig;
import com.zaltalor.pipme.constant.CSVHeader;
import com.zaltalor.pipme.constant.Constant;
import com.zaltalor.pipme.constant.ReportTypeEnum;
import com.zaltalor.pipme.dao.PrinterCommonMapper;
import com.zaltalor.pipme.dao.PrinterErrorMapper;
import com.zaltalor.pipme.dao.PrinterMapper;
import com.zaltalor.pipme.dao.PrinterMonitorMapper;
import com.zaltalor.pipme.model.PrinterErrorRecord;
import com.zaltalor.pipme.service.PrinterErrorService;
import com.zaltalor.pipme.service.bo.ErrorAlertCount;
import com.zaltalor.pipme.service.bo.ErrorHappenDistribution;
import com.zaltalor.pipme.service.bo.ErrorHappenRate;
import com.zaltalor.pipme.service.bo.ErrorHappenWithoutTime;
import com.zaltalor.pipme.trans.LanguageReflect;
import com.zaltalor.pipme.trans.TransContext;
import com.zaltalor.pipme.util.ConvertListUtil;
import com.zaltalor.pipme.util.DateTimeUtil;
import com.zaltalor.pipme.util.EmailUtil;
import com.zaltalor.pipme.util.GenerateCsvUtil;
import com.zaltalor.pipme.util.GenerateMonths;
import com.zaltalor.pipme.util.TransUtil;
import com.zaltalor.pipme.vo.ErrorDistributionMonthVO;
import com.zaltalor.pipme.vo.ErrorHappenRateVO;
import com.zaltalor.pipme.vo.ErrorMonthVO;
import com.zaltalor.pipme.vo.ErrorRecordVO;
import com.zaltalor.pipme.vo.PrinterAlertVO;
import com.zaltalor.pipme.vo.PrinterCountErrorVO;
import com.zaltalor.pipme.vo.PrinterErrorVO;

import java.io.OutputStream;
import java.text.DecimalFormat;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring service bean. Because it extends ServiceImpl, the generic CRUD methods of the base class
 * also run against PrinterErrorMapper and PrinterErrorRecord, alongside the custom queries written
 * below.
 */
@Service
public class PrinterErrorServiceImpl extends ServiceImpl<PrinterErrorMapper, PrinterErrorRecord> implements PrinterErrorService {

    private static final Logger log = LoggerFactory.getLogger(PrinterErrorServiceImpl.class);


    /**
     * Source of every fault, alert, record, distribution and rate query in this class; injected by
     * Spring like the other collaborators.
     */
    @Resource
    private PrinterErrorMapper printerErrorMapper;

    /**
     * Supplies the complete lists of brands, models, printer serial numbers and error types; the
     * chart methods use these lists to add zero entries for types that had no errors.
     */
    @Resource
    private PrinterCommonMapper printerCommonMapper;

    /**
     * Queried only for the online printer count that is returned beside the error count.
     */
    @Resource
    private PrinterMonitorMapper printerMonitorMapper;

    /**
     * Gives total printer counts; selectCount with a null wrapper counts every row, and that total
     * is the divisor in both rate methods.
     */
    @Resource
    private PrinterMapper printerMapper;

    /**
     * Mails the files that the share methods have already written to disk.
     */
    @Resource
    private EmailUtil emailUtil;

    /**
     * Writes CSV rows either to a response stream (export methods) or to a file path (share
     * methods).
     */
    @Resource
    private GenerateCsvUtil generateCsvUtil;

    /**
     * Resolves the caller's language from the request; the result selects the translation map and
     * the header language for the request-based methods.
     */
    @Resource
    ServerConfig serverConfig;

    /**
     * Translates the CSV header sets used by the error record exports and shares.
     */
    @Resource
    TransUtil transUtil;


    /**
     * 根据数据库更新错误机器数量
     */
    @Transactional
    @Override
    public Map<String, Integer> getErrorPrintersInfo() {
        // Starts at zero so that a failing count query leaves zero in the result instead of
        // aborting the whole call.
        int errorNum = 0;
        try {
            Long errorPrinters = printerErrorMapper.countErrorPrinters();
            // The comparison with zero only guards the assignment; the outcome equals taking the
            // count's int value directly.
            if (errorPrinters.intValue() != errorNum) {
                errorNum = errorPrinters.intValue();
            }
        }catch (Exception e) {
            // Any exception from the count, including a NullPointerException from a null result,
            // is printed and swallowed; the online total below is still queried and returned.
            e.printStackTrace();
        }

        Integer totalPrinterNum = printerMonitorMapper.getPrinterOnlineNumber();
        // The keys "errorNum" and "totalPrinterNum" are what callers read; renaming them changes
        // the response shape.
        Map<String,Integer> resultMap = new HashMap<>();
        resultMap.put("errorNum" , errorNum);
        resultMap.put("totalPrinterNum" , totalPrinterNum);
        return resultMap;
    }

    /**
     * 根据数据库更新预警机器数量
     */
    @Transactional
    @Override
    public Map<String, Integer> getAlertPrintersInfo() {
        int alertPrinterNum = 0;
        Map<String,Integer> resultMap = new HashMap<>();
        // Unlike the error variant there is no try block, so a query failure or a null count
        // (which throws on intValue) leaves this transactional method as an exception.
        Long alertPrinters = printerErrorMapper.countAlertPrinters();
        if (alertPrinters.intValue() != alertPrinterNum) {
            alertPrinterNum = alertPrinters.intValue();
        }
        printerMapper.selectList(null);

        // The single key "alertPrinterNum" is the whole response.
        resultMap.put("alertPrinterNum" , alertPrinterNum);
        return resultMap;
    }

    /**
     * 根据错误的或者预警的类型来获取数量
     */
    @Transactional
    @Override
    public List<PrinterCountErrorVO> listErrorCountByType() {
        List<PrinterCountErrorVO> errorList = new ArrayList<>();
        // Each mapper row carries a type key and a total; the same type may appear in more than
        // one row.
        List<ErrorAlertCount> dataList = printerErrorMapper.countErrorAndAlertByType();
        // Groups totals per type, appending when a type repeats, so rows (T,4) then (T,2) give T
        // -> [4, 2]. toMap builds a HashMap, so the order of types in the output is not the row
        // order.
        Map<String,List<Integer>> newMap = dataList.stream().collect(Collectors.toMap(ErrorAlertCount::getCountType , p -> {
            List<Integer> getTypeList = new ArrayList<>();
            getTypeList.add(p.getTotalNum());
            return getTypeList;
        } , (getTypeList,newTypeList) -> {
            getTypeList.addAll(newTypeList);
            return getTypeList;
        } ));

        // listSize doubles as the single-total test and as index 1; totalNum doubles as the value
        // zero and as index 0.
        int listSize = 1;
        int totalNum = 0;

        for (String key:
                newMap.keySet()) {
            // A type with only one total cannot tell which column it belongs to, so the alert
            // count for that type is queried to decide.
            if (newMap.get(key).size() == listSize){
                PrinterCountErrorVO printerCountErrorVO = new PrinterCountErrorVO();
                // A non-zero alert count puts the lone total in the alert column and 0 in
                // occurrences: T -> [5] with alert count 3 gives occur 0, alert 5; with alert
                // count 0 it gives occur 5, alert 0. A null count throws on longValue.
                if (printerErrorMapper.countAlertNumByType(key).longValue() != totalNum) {
                    printerCountErrorVO.setErrorType(key);
                    printerCountErrorVO.setOccurNum(totalNum);
                    printerCountErrorVO.setAlertNum(newMap.get(key).get(totalNum));
                }else {
                    printerCountErrorVO.setErrorType(key);
                    printerCountErrorVO.setOccurNum(newMap.get(key).get(totalNum));
                    printerCountErrorVO.setAlertNum(totalNum);
                }
                errorList.add(printerCountErrorVO);
            }else {
                PrinterCountErrorVO printerCountErrorVO = new PrinterCountErrorVO();
                printerCountErrorVO.setErrorType(key);
                printerCountErrorVO.setOccurNum(newMap.get(key).get(totalNum));
                printerCountErrorVO.setAlertNum(newMap.get(key).get(listSize));
                errorList.add(printerCountErrorVO);
            }
        }
        return errorList;
    }

    /**
     * 获取所有错误机器
     */
    @Transactional
    @Override
    public IPage<PrinterErrorVO> listAllErrorPrinters(Integer pageNum, Integer pageSize, Integer repairStatus,String keyword, Integer FaultType, HttpServletRequest request) {

        // Page request handed to the mapper, which fills its records and totals; the same object
        // is returned after translation.
        Page<PrinterErrorVO> printerErrorIPage = new Page<>(pageNum,pageSize);
        String status ;
        // repairStatus is unboxed here, so null throws NullPointerException; 0 and 1 select the
        // matching repair status code and any other number sends an empty string to the mapper.
        if (repairStatus == 0){
            status = Constant.REPAIR_STATUS_CODE[0];
        }else if (repairStatus == 1){
            status = Constant.REPAIR_STATUS_CODE[1];
        }else {
            status = "";
        }
        IPage<PrinterErrorVO> errorPrinters;
        // Null and blank keywords reach the mapper unchanged; only a keyword with visible
        // characters is rewritten below.
        if (keyword == null) {
             errorPrinters = printerErrorMapper.listAllErrorPrinters(printerErrorIPage,status,keyword, FaultType);
        }else {
            if (keyword.trim().length() == 0) {
                errorPrinters = printerErrorMapper.listAllErrorPrinters(printerErrorIPage,status,keyword, FaultType);
            }else {
                // Every character of the trimmed keyword gets a backslash in front, e.g. " a_b "
                // becomes "\a\_\b", so characters such as % or _ reach the mapper preceded by a
                // backslash.
                String trim = keyword.trim();
                StringBuilder stringBuilder = new StringBuilder();
                // The loop bound trims again on each pass; it equals the length of trim, so every
                // trimmed character is visited once.
                for (int i = 0 ; i < keyword.trim().length() ; i++) {
                    String value = String.valueOf(trim.charAt(i));
                    value = "\\" + value;
                    stringBuilder.append(value);
                }

                String newKeyword = stringBuilder.toString();
                 errorPrinters = printerErrorMapper.listAllErrorPrinters(printerErrorIPage,status,newKeyword, FaultType);
            }
        }

        // Translation map for the request's language, keyed by translation keys; Map.get returns
        // null for an absent key, and that null then replaces the field being translated.
        Map<String, String> transMap = new TransContext(LanguageReflect.getType(serverConfig.getLanguage(request))).getTransMap();
        for (PrinterErrorVO record : errorPrinters.getRecords()) {
            // Only the built-in default department and cost-centre labels are swapped for
            // translated text; other names pass through untouched.
            if ("默认部门".equals(record.getDepartmentName())) {
                 record.setDepartmentName(transMap.get("80009"));
            }
            if ("默认成本中心".equals(record.getCostCenterName())) {
                record.setCostCenterName(transMap.get("80010"));
            }
            // Stored error message and error type are translation keys and are overwritten in
            // place with their translated text.
            record.setErrorMessage(transMap.get(record.getErrorMessage()));
            record.setErrorType(transMap.get(record.getErrorType()));

            // Repair status codes become display text; the two checks are independent, and a value
            // matching neither code keeps its stored form.
            if (Constant.REPAIR_STATUS_CODE[1].equals(record.getRepairStatus())) {
                record.setRepairStatus(transMap.get("50052"));
            }

            if (Constant.REPAIR_STATUS_CODE[0].equals(record.getRepairStatus())) {
                record.setRepairStatus(transMap.get("50051"));
            }
        }
        // Returns the page the mapper filled, with its records edited in place.
        return errorPrinters;
    }

    /**
     * 获取所有的错误机器  返回list
     */
    @Override
    public List<PrinterErrorVO> listAllErrorPrinters(Integer repairStatus){
        // Unpaged variant: repairStatus goes to the mapper as the raw number without mapping to a
        // status code, and no translation is applied before reordering.
        List<PrinterErrorVO> errorPrinters = printerErrorMapper.listAllErrorPrinters(repairStatus);
        return convertPrinterError(errorPrinters);
    }

    /**
     * 将数据按照修复状态重新排序
     * */
    @Override
    public List<PrinterErrorVO> convertPrinterError(List<PrinterErrorVO> list){
        // Keeps rows whose status equals the unrepaired code first, then those with the repaired
        // code, each in original order; rows with any other status are dropped and a null status
        // throws on equals. Example: [R1, U1, U2] becomes [U1, U2, R1].
        List<PrinterErrorVO> unRepair = list.stream().filter(item -> item.getRepairStatus().equals(Constant.REPAIR_STATUS_CODE[0])).collect(Collectors.toList());

        List<PrinterErrorVO> repair = list.stream().filter(item -> item.getRepairStatus().equals(Constant.REPAIR_STATUS_CODE[1])).collect(Collectors.toList());

        // Appends the repaired rows after the unrepaired ones, giving the combined order returned
        // to export and share.
        unRepair.addAll(repair);
        return unRepair;
    }

    /**
     * Paged alert records with the same default-name and type translation as the error page, but
     * no status or keyword filter.
     */
    @Override
    public IPage<PrinterAlertVO> listPrinterAlertRecords(Integer pageNum, Integer pageSize, HttpServletRequest request) {
        // Page request filled by the mapper and returned after translation.
        Page<PrinterAlertVO> printerAlertIPage = new Page<>(pageNum,pageSize);
        IPage<PrinterAlertVO> alertPrinters = printerErrorMapper.listPrinterAlertRecords(printerAlertIPage);
        Map<String, String> transMap = new TransContext(LanguageReflect.getType(serverConfig.getLanguage(request))).getTransMap();
        for (PrinterAlertVO record : alertPrinters.getRecords()) {
            if ("默认部门".equals(record.getDepartmentName())) {
                record.setDepartmentName(transMap.get("80009"));
            }
            if ("默认成本中心".equals(record.getCostCenterName())) {
                record.setCostCenterName(transMap.get("80010"));
            }

            // Error type and alert message are translation keys replaced with translated text; an
            // unknown key leaves null.
            record.setErrorType(transMap.get(record.getErrorType()));
            record.setAlertMessage(transMap.get(record.getAlertMessage()));
        }
        return alertPrinters;
    }

    /**
     * Unpaged, untranslated alert list that feeds the alert export and share.
     */
    @Override
    public List<PrinterAlertVO> listPrinterAlertRecords(){
        return printerErrorMapper.listPrinterAlertRecords();
    }

    /**
     * 导出错误机器详情表
     */
    @Override
    public void exportErrorPrinter(HttpServletRequest request, HttpServletResponse response, Integer repairStatus) throws  Exception{
        // Uses the unpaged list, so the file holds every matching row in unrepaired-then-repaired
        // order with untranslated values.
        List<PrinterErrorVO> errorPrintersRecords = listAllErrorPrinters(repairStatus);
        // Flattens each VO into a LinkedHashMap, which keeps the field order used for the CSV
        // columns.
        List<LinkedHashMap<String, Object>> dataList = ConvertListUtil.covertListObject(errorPrintersRecords);
        // File name is a fixed label followed by the current time in report format and ".csv".
        String nowDate = DateTimeUtil.getReportFormatDateTime(LocalDateTime.now());
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("故障机器详情表").append(nowDate)
                .append(".csv");
        String fileName = stringBuilder.toString();
        // Prepares the response for a download under that name and returns the stream the rows are
        // written to.
        OutputStream outputStream = GenerateCsvUtil.generateFileName(fileName , request , response);
        // Twelve header keys passed as given; the writer pairs them with the flattened columns.
        String[] headers =  new String[]{"50014" , "50000" , "50001" , "50002" , "50078" , "50004" , "50009" , "50010" ,
                "50021" , "50022" , "50023" , "50024"};
        generateCsvUtil.exportToLocal(headers,dataList,outputStream);
        // Closes the stream after writing; if exportToLocal throws, this line is not reached and
        // the exception leaves the method.
        GenerateCsvUtil.close(outputStream);
    }

    /**
     * 分享错误机器详情表
     */
    @Override
    public void shareAllErrorPrinter(Integer repairStatus) throws Exception{
        // Same data as the error export: unpaged, untranslated, unrepaired rows first.
        List<PrinterErrorVO> errorPrintersRecords = listAllErrorPrinters(repairStatus);
        List<LinkedHashMap<String, Object>> dataList = ConvertListUtil.covertListObject(errorPrintersRecords);
        String nowDate = DateTimeUtil.getReportFormatDateTime(LocalDateTime.now());
        // Share files go under the path generated for the "/share/" folder; the full path becomes
        // the file name handed to the writer and the mailer.
        String path = GenerateCsvUtil.generateFilePath("/share/");
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(path).append("故障机器详情表").append(nowDate)
                .append(".csv");
        String fileName = stringBuilder.toString();
        String[] headers =  new String[]{"50014" , "50000" , "50001" , "50002" , "50078" , "50004" , "50009" , "50010" ,
                "50021" , "50022" , "50023" , "50024"};
        // The file must be written before the mail call, which receives only its path.
        generateCsvUtil.exportByFile(fileName,headers,dataList);
        // Mail subject is the same fixed label used in the file name; the third argument is empty.
        emailUtil.sentDocumentMail(fileName,"故障机器详情表","");
    }

    /**
     * 导出预警机器详情表
     */
    @Override
    public void exportAlertPrinter(HttpServletRequest request, HttpServletResponse response) throws Exception {
        // Alert export uses the untranslated unpaged alert list and ten header keys.
        List<PrinterAlertVO> alertPrintersRecords = listPrinterAlertRecords();
        List<LinkedHashMap<String, Object>> dataList = ConvertListUtil.covertListObject(alertPrintersRecords);
        String nowDate = DateTimeUtil.getReportFormatDateTime(LocalDateTime.now());
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("故障预警机器详情表").append(nowDate)
                .append(".csv");
        String fileName = stringBuilder.toString();
        // Response stream for the download; closed below once the rows are written.
        OutputStream outputStream = GenerateCsvUtil.generateFileName(fileName , request , response);
        String[] headers =  new String[]{ "50019" , "50000" , "50001" , "50002" , "50078" , "50004" , "50009" , "50010" , "50021" , "50020"};
        generateCsvUtil.exportToLocal(headers,dataList,outputStream);
        GenerateCsvUtil.close(outputStream);
    }

    /**
     * 分享预警机器详情表
     */
    @Override
    public void shareAllAlertPrinter() throws Exception {
        // Same alert data as the export, written to the share folder instead of the response.
        List<PrinterAlertVO> alertPrintersRecords = listPrinterAlertRecords();
        List<LinkedHashMap<String, Object>> dataList = ConvertListUtil.covertListObject(alertPrintersRecords);
        String nowDate = DateTimeUtil.getReportFormatDateTime(LocalDateTime.now());
        String path = GenerateCsvUtil.generateFilePath("/share/");
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(path).append("故障预警机器详情表").append(nowDate)
                .append(".csv");
        String fileName = stringBuilder.toString();
        String[] headers =  new String[]{ "50019" , "50000" , "50001" , "50002" , "50078" , "50004" , "50009" , "50010" , "50021" , "50020"};
        // File is written first, then mailed by path below.
        generateCsvUtil.exportByFile(fileName,headers,dataList);
        emailUtil.sentDocumentMail(fileName,"故障预警机器详情表","");
    }

    /**
     * 获取故障机器记录
     */
    @Override
    public IPage<ErrorRecordVO> listPrinterErrorRecord(Integer pageNum, Integer pageSize, Integer fixStatus, String startTime, String endTime, Integer language, Integer FaultType) {
        // Page request filled by the fault-type-aware record query and returned after translation.
        Page<ErrorRecordVO> errorRecordPage = new Page<>(pageNum,pageSize);
        String status;
        // fixStatus is unboxed, so null throws; 0 and 1 select fix status codes, any other number
        // an empty string.
        if (fixStatus == 0){
            status = Constant.FIX_STATUS_CODE[0];
        }else if(fixStatus == 1){
            status = Constant.FIX_STATUS_CODE[1];
        }else {
            status = "";
        }

        // Filters by status, the start and end time strings and the fault type.
        IPage<ErrorRecordVO> printerErrorRecord = printerErrorMapper.listPrinterErrorRecordByFaultType(errorRecordPage, status, startTime, endTime, FaultType);

        // Language comes from the numeric language argument, not from a request.
        Map<String, String> transMap = new TransContext(LanguageReflect.getType(language)).getTransMap();

        printerErrorRecord.getRecords().forEach(
                p -> {
                    if ("默认部门".equals(p.getDepartmentName())){
                        p.setDepartmentName(transMap.get("80009"));
                    }
                    if ("默认成本中心".equals(p.getCostCenterName())){
                        p.setCostCenterName(transMap.get("80010"));
                    }
                    p.setErrorType(transMap.get(p.getErrorType()));
                    p.setErrorMessage(transMap.get(p.getErrorMessage()));
                    // Fix status codes become display text; values matching neither code stay as
                    // stored.
                    if (Constant.FIX_STATUS_CODE[0].equals(p.getFixStatus())) {
                        p.setFixStatus(transMap.get("50049"));
                    }
                    if (Constant.FIX_STATUS_CODE[1].equals(p.getFixStatus())) {
                        p.setFixStatus(transMap.get("50050"));
                    }
                }
        );
        return printerErrorRecord;
    }

    /**
     * 获取故障机器记录  返回list
     */
    @Override
    public List<ErrorRecordVO> listPrinterErrorRecord(Integer fixStatus, String startTime, String endTime, Integer language) {
        // Same status mapping as the paged method, including the NullPointerException on a null
        // fixStatus.
        String status;
        if (fixStatus == 0){
            status = Constant.FIX_STATUS_CODE[0];
        }else if(fixStatus == 1){
            status = Constant.FIX_STATUS_CODE[1];
        }else {
            status = "";
        }
        // Unpaged query without a fault-type filter; this list feeds the record export and share.
        List<ErrorRecordVO> printerErrorRecord = printerErrorMapper.listPrinterErrorRecord(status,startTime,endTime);
        // Translation map for the numeric language argument, applied to every row below.
        Map<String, String> transMap = new TransContext(LanguageReflect.getType(language)).getTransMap();
        printerErrorRecord.forEach(
                p -> {
                    if ("默认部门".equals(p.getDepartmentName())){
                        p.setDepartmentName(transMap.get("80009"));
                    }
                    if ("默认成本中心".equals(p.getCostCenterName())){
                        p.setCostCenterName(transMap.get("80010"));
                    }
                    p.setErrorType(transMap.get(p.getErrorType()));
                    p.setErrorMessage(transMap.get(p.getErrorMessage()));
                    if (Constant.FIX_STATUS_CODE[0].equals(p.getFixStatus())) {
                        p.setFixStatus(transMap.get("50049"));
                    }
                    if (Constant.FIX_STATUS_CODE[1].equals(p.getFixStatus())) {
                        p.setFixStatus(transMap.get("50050"));
                    }
                }
        );
        return printerErrorRecord;
    }

    @Override
    public IPage<ErrorRecordVO> listErrorRecordByType(Integer pageNum, Integer pageSize, Integer type, String typeValue , Integer fixStatus,String startTime, String endTime, Integer language, Integer FaultType) {
        // A null or empty typeValue falls back to the plain paged record query with the fault-type
        // filter; past this point FaultType is not used.
        if ("".equals(typeValue) || typeValue == null) {
            return listPrinterErrorRecord(pageNum, pageSize,fixStatus, startTime, endTime, language, FaultType);
        }
        // Placeholder; each branch below replaces it with the mapper's page.
        IPage<ErrorRecordVO> errorRecordByType = new Page<>();
        Page<ErrorRecordVO> errorRecordPage = new Page<>(pageNum,pageSize);
        // Comma-separated selection, e.g. "A,B" becomes ["A","B"]; parts are not trimmed, so "A,
        // B" yields " B".
        String[] value = typeValue.split(",");
        String status;
        // Same fixStatus mapping as the other record queries; a null fixStatus throws.
        if (fixStatus == 0){
            status = Constant.FIX_STATUS_CODE[0];
        }else if(fixStatus == 1){
            status = Constant.FIX_STATUS_CODE[1];
        }else {
            status = "";
        }
        // type selects the column name passed to the mapper: BRAND gives "brand", MODEL gives
        // "model", and any other value "printer".
        if (type == Constant.BRAND) {
            errorRecordByType = printerErrorMapper.listErrorRecordByType(errorRecordPage,value,"brand" , status,startTime,endTime);
        }else if (type == Constant.MODEL) {
            errorRecordByType = printerErrorMapper.listErrorRecordByType(errorRecordPage,value,"model" , status,startTime,endTime);
        }else {
            errorRecordByType = printerErrorMapper.listErrorRecordByType(errorRecordPage,value,"printer" , status,startTime,endTime);
        }

        // Translation is applied only to the rows of the current page.
        Map<String, String> transMap = new TransContext(LanguageReflect.getType(language)).getTransMap();

        errorRecordByType.getRecords().forEach(
            p -> {
                if ("默认部门".equals(p.getDepartmentName())){
                    p.setDepartmentName(transMap.get("80009"));
                }
                if ("默认成本中心".equals(p.getCostCenterName())){
                    p.setCostCenterName(transMap.get("80010"));
                }
                p.setErrorType(transMap.get(p.getErrorType()));
                p.setErrorMessage(transMap.get(p.getErrorMessage()));
                if (Constant.FIX_STATUS_CODE[0].equals(p.getFixStatus())) {
                    p.setFixStatus(transMap.get("50049"));
                }
                if (Constant.FIX_STATUS_CODE[1].equals(p.getFixStatus())) {
                    p.setFixStatus(transMap.get("50050"));
                }
            }
        );
        return errorRecordByType;
    }

    @Override
    public List<ErrorRecordVO> listErrorRecordByType(Integer type, String typeValue , Integer fixStatus,String startTime, String endTime, Integer language) {
        // Starts null; every path below assigns it, and the forEach further down needs a non-null
        // list.
        List<ErrorRecordVO> errorRecordByType = null;
        String status;
        if (fixStatus == 0){
            status = Constant.FIX_STATUS_CODE[0];
        }else if(fixStatus == 1){
            status = Constant.FIX_STATUS_CODE[1];
        }else {
            status = "";
        }
        // Empty or null typeValue uses the unfiltered record list with the same status and time
        // range; otherwise the comma-split values filter by the chosen column.
        if ("".equals(typeValue) || typeValue == null) {
            errorRecordByType = printerErrorMapper.listPrinterErrorRecord(status, startTime, endTime);
        } else {
            String[] value = typeValue.split(",");
            // BRAND and MODEL pick their columns; every other type value filters by printer.
            if (type == Constant.BRAND) {
                errorRecordByType = printerErrorMapper.listErrorRecordByType(value, "brand", status, startTime, endTime);
            } else if (type == Constant.MODEL) {
                errorRecordByType = printerErrorMapper.listErrorRecordByType(value, "model", status, startTime, endTime);
            } else {
                errorRecordByType = printerErrorMapper.listErrorRecordByType(value, "printer", status, startTime, endTime);
            }
        }
        // Translation map for the numeric language argument; rows are edited in place.
        Map<String, String> transMap = new TransContext(LanguageReflect.getType(language)).getTransMap();
        errorRecordByType.forEach(
                p -> {
                    if ("默认部门".equals(p.getDepartmentName())){
                        p.setDepartmentName(transMap.get("80009"));
                    }
                    if ("默认成本中心".equals(p.getCostCenterName())){
                        p.setCostCenterName(transMap.get("80010"));
                    }
                    p.setErrorType(transMap.get(p.getErrorType()));
                    p.setErrorMessage(transMap.get(p.getErrorMessage()));
                    if (Constant.FIX_STATUS_CODE[0].equals(p.getFixStatus())) {
                        p.setFixStatus(transMap.get("50049"));
                    }
                    if (Constant.FIX_STATUS_CODE[1].equals(p.getFixStatus())) {
                        p.setFixStatus(transMap.get("50050"));
                    }
                }
        );
        return errorRecordByType;
    }

    /**
     * 导出故障机器记录表
     */
    @Override
    public void exportErrorRecord(HttpServletRequest request, HttpServletResponse response, Integer fixStatus,String startTime, String endTime, Integer language) throws Exception {
        // Rows are translated with the language argument, while the file name and headers below
        // follow the request's language, so the two can differ.
        List<ErrorRecordVO> records = listPrinterErrorRecord(fixStatus, startTime, endTime, language);
        // Flattened rows keep the VO's field order.
        List<LinkedHashMap<String, Object>> dataList = ConvertListUtil.covertListObject(records);

        String nowDate = DateTimeUtil.getReportFormatDateTime(LocalDateTime.now());
        // Request-language map used only for the file name.
        Map<String, String> transMap = new TransContext(LanguageReflect.getType(serverConfig.getLanguage(request))).getTransMap();

        // File name is the translated report name plus timestamp and ".csv"; if the name is
        // missing, string concatenation writes "null" in its place.
        String fileName = transMap.get(ReportTypeEnum.REPORT_ALL_PRINTER_ERROR.getReportName()) + nowDate + ".csv";
        OutputStream outputStream = GenerateCsvUtil.generateFileName(fileName , request , response);

        // This download uses the ALL_PRINTER_ERROR_FORM header set, whereas the share and by-type
        // methods use REPORT_ALL_PRINTER_ERROR.
        String[] headers = transUtil.transReportHeader(CSVHeader.ALL_PRINTER_ERROR_FORM , serverConfig.getLanguage(request));
        generateCsvUtil.exportToLocal(headers,dataList,outputStream);
        // Closed only when writing succeeds; an exception from the writer leaves before this line.
        GenerateCsvUtil.close(outputStream);
    }

    /**
     * 分享故障机器记录表
     */
    @Override
    public void shareErrorRecord(Integer fixStatus,String startTime, String endTime, Integer language) throws Exception {
        // Rows, file name and headers all use the same numeric language argument.
        List<ErrorRecordVO> printerErrorRecord = listPrinterErrorRecord(fixStatus, startTime, endTime, language);
        List<LinkedHashMap<String, Object>> dataList = ConvertListUtil.covertListObject(printerErrorRecord);

        String nowDate = DateTimeUtil.getReportFormatDateTime(LocalDateTime.now());
        String path = GenerateCsvUtil.generateFilePath( "/share/");
        Map<String, String> transMap = new TransContext(LanguageReflect.getType(language)).getTransMap();

        // Full path under the share folder, translated report name, timestamp and ".csv".
        String fileName = path + transMap.get(ReportTypeEnum.REPORT_ALL_PRINTER_ERROR.getReportName()) + nowDate + ".csv";

        String[] headers = transUtil.transReportHeader(CSVHeader.REPORT_ALL_PRINTER_ERROR, language);
        generateCsvUtil.exportByFile(fileName,headers,dataList);
        // Mail subject is the translated report name; the file is written first so its path can be
        // sent.
        emailUtil.sentDocumentMail(fileName, transMap.get(ReportTypeEnum.REPORT_ALL_PRINTER_ERROR.getReportName()),"");
    }

    @Override
    public void exportErrorRecordByType(HttpServletRequest request, HttpServletResponse response, Integer type , String typeValue , Integer fixStatus,String startTime, String endTime, Integer language) throws  Exception{
        // Rows translated with the language argument; the name and headers follow the request's
        // language.
        List<ErrorRecordVO> errorRecordByType = listErrorRecordByType(type, typeValue , fixStatus,startTime,endTime, language);
        String nowDate = DateTimeUtil.getReportFormatDateTime(LocalDateTime.now());
        Map<String, String> transMap = new TransContext(LanguageReflect.getType(serverConfig.getLanguage(request))).getTransMap();

        // Same translated report name as the full record export.
        String fileName = transMap.get(ReportTypeEnum.REPORT_ALL_PRINTER_ERROR.getReportName()) + nowDate + ".csv";
        List<LinkedHashMap<String, Object>> dataList = ConvertListUtil.covertListObject(errorRecordByType);
        // Response stream for the download, closed after writing.
        OutputStream outputStream = GenerateCsvUtil.generateFileName(fileName , request , response);
        String[] headers = transUtil.transReportHeader(CSVHeader.REPORT_ALL_PRINTER_ERROR, serverConfig.getLanguage(request));
        generateCsvUtil.exportToLocal(headers,dataList,outputStream);
        GenerateCsvUtil.close(outputStream);
    }

    @Override
    public void shareErrorRecordByType(Integer type , String typeValue , Integer fixStatus,String startTime, String endTime, Integer language) throws Exception {
        // Share variant of the by-type export, entirely in the language argument.
        List<ErrorRecordVO> errorRecordByType = listErrorRecordByType(type, typeValue , fixStatus, startTime, endTime, language);
        List<LinkedHashMap<String, Object>> dataList = ConvertListUtil.covertListObject(errorRecordByType);

        String nowDate = DateTimeUtil.getReportFormatDateTime(LocalDateTime.now());
        String path = GenerateCsvUtil.generateFilePath( "/share/");
        Map<String, String> transMap = new TransContext(LanguageReflect.getType(language)).getTransMap();
        // File lands in the share folder and is mailed after being written.
        String fileName = path + transMap.get(ReportTypeEnum.REPORT_ALL_PRINTER_ERROR.getReportName()) + nowDate + ".csv";
        String[] headers = transUtil.transReportHeader(CSVHeader.REPORT_ALL_PRINTER_ERROR, language);
        generateCsvUtil.exportByFile(fileName,headers,dataList);
        emailUtil.sentDocumentMail(fileName, transMap.get(ReportTypeEnum.REPORT_ALL_PRINTER_ERROR.getReportName()),"");
    }

    /**
     * 将数据按照修复状态重新排序
     * */
    @Override
    public List<ErrorRecordVO> convertErrorRecord(List<ErrorRecordVO> list){
        // Keeps unfixed rows first, then fixed rows, each in original order; rows with other
        // statuses are dropped and a null status throws. Example: [F1, U1] becomes [U1, F1].
        List<ErrorRecordVO> unFixed = list.stream().filter(item -> item.getFixStatus().equals(Constant.FIX_STATUS_CODE[0])).collect(Collectors.toList());

        List<ErrorRecordVO> fixed = list.stream().filter(item -> item.getFixStatus().equals(Constant.FIX_STATUS_CODE[1])).collect(Collectors.toList());

        // Appends fixed rows after unfixed ones to form the returned order.
        unFixed.addAll(fixed);
        return unFixed;
    }

    /**
     * 查询所有状态的机器
     * */
    @Override
    public List<ErrorMonthVO> listAllStateErrors(String startTime, String endTime) {
        // Month labels between startTime and endTime as produced by GenerateMonths; they decide
        // which months must appear in the result.
        List<String> yearMonth = GenerateMonths.getBetweenMonths(startTime,endTime);
        // Error count given to padded months.
        int minHappenNum = 0;
        List<ErrorMonthVO> errors = printerErrorMapper.listAllStateErrors(startTime, endTime);
        // No error rows at all: every month in the range gets a zero entry.
        if (errors.isEmpty()) {
            List<ErrorMonthVO> returnData = new ArrayList<>();
            yearMonth.forEach(
                    y -> {
                        ErrorMonthVO listWithYear = new ErrorMonthVO()
                                .setOccurDate(y)
                                .setErrorNum(minHappenNum);
                        returnData.add(listWithYear);
                    }
            );
            return returnData;
        }
        List<String> yearMonthList = errors.stream().map(ErrorMonthVO::getOccurDate).collect(Collectors.toList());
        // Months that have no row get zero entries, e.g. range [M1, M2, M3] with a row only for M2
        // adds M1 and M3 with 0.
        List<String> newDateList = yearMonth.stream().filter(item -> !yearMonthList.contains(item)).collect(Collectors.toList());
        List<ErrorMonthVO> returnNewList = new ArrayList<>();
        newDateList.forEach(
                y -> {
                    ErrorMonthVO listWithYear = new ErrorMonthVO()
                            .setOccurDate(y)
                            .setErrorNum(minHappenNum);
                    returnNewList.add(listWithYear);
                }
        );
        errors.addAll(returnNewList);
        // Sorts by the month string, so mapper rows and padded months interleave by label; rows
        // for months outside the range are kept.
        errors.sort(Comparator.comparing(ErrorMonthVO::getOccurDate));

        return errors;
    }

    /**
     * 根据品牌维度查询错误机器
     * */
    @Transactional
    @Override
    public List<ErrorDistributionMonthVO> listAllErrorsByBrand(String startTime, String endTime, HttpServletRequest request) {
        // Month labels that every returned month list must cover.
        List<String> yearMonth = GenerateMonths.getBetweenMonths(startTime, endTime);

        // Request-language map, used only for the placeholder name when there are no brands.
        Map<String, String> transMap = new TransContext(LanguageReflect.getType(serverConfig.getLanguage(request))).getTransMap();

        // Complete brand list; removeAll below changes it in place.
        List<String> brands = printerCommonMapper.queryAllBrand();
        int minHappenNum = 0;
        // With no brands at all, the placeholder branch at the end is used instead.
        if (!brands.isEmpty()) {
            List<ErrorHappenDistribution> allErrorsByBrand = printerErrorMapper.listAllErrorsByBrand(startTime, endTime);
            // Brands exist but no errors: every month lists every brand with zero, in brand-query
            // order.
            if (allErrorsByBrand.isEmpty()) {
                List<ErrorDistributionMonthVO> returnData = new ArrayList<>();
                yearMonth.forEach(
                        y -> {
                            List<ErrorHappenWithoutTime> list1 = new ArrayList<>();
                            brands.forEach(b -> {
                                ErrorHappenWithoutTime errorList = new ErrorHappenWithoutTime()
                                        .setTypeName(b)
                                        .setTypeNum(minHappenNum);
                                list1.add(errorList);
                            });
                            ErrorDistributionMonthVO listWithYear = new ErrorDistributionMonthVO()
                                    .setYearMonth(y)
                                    .setDataList(list1)
                                    .setTypeList(brands);
                            returnData.add(listWithYear);
                        }
                );
                return returnData;

            }
            // Groups rows by month, appending entries for the same month, e.g. (M1,A,2) and
            // (M1,B,1) give M1 -> [A:2, B:1].
            Map<String, List<ErrorHappenWithoutTime>> convertMap = allErrorsByBrand.stream()
                    .collect(Collectors.toMap(ErrorHappenDistribution::getOccurDate, p -> {
                        List<ErrorHappenWithoutTime> getTypeList = new ArrayList<>();
                        getTypeList.add(new ErrorHappenWithoutTime().setTypeName(p.getTypeName()).setTypeNum(p.getErrorNum()));
                        return getTypeList;
                    }, (getTypeList, newTypeList) -> {
                        getTypeList.addAll(newTypeList);
                        return getTypeList;
                    }));
            // Month keys sorted as strings, kept in that order by the returned map.
            HashMap<String, List<ErrorHappenWithoutTime>> sortMap = sortErrorDistribution(convertMap);


            // One chart entry per month that has data; type lists are set below.
            List<ErrorDistributionMonthVO> returnData = sortMap.entrySet().stream().map(
                    e -> new ErrorDistributionMonthVO().setYearMonth(e.getKey()).setDataList(e.getValue())
            ).collect(Collectors.toList());
            // Ranked brand names from the mapper; this order becomes the chart's type order.
            List<ErrorHappenWithoutTime> printerCount = printerErrorMapper.countErrorsByNumber("brand");
            List<String> errorPrinters = printerCount.stream().map(ErrorHappenWithoutTime::getTypeName).collect(Collectors.toList());
            List<String> yearMonthList = returnData.stream().map(ErrorDistributionMonthVO::getYearMonth).collect(Collectors.toList());
            // Months in the range that had no rows; they are padded with zero entries below.
            List<String> newDateList = yearMonth.stream().filter(item -> !yearMonthList.contains(item)).collect(Collectors.toList());
            List<ErrorDistributionMonthVO> returnNewList = new ArrayList<>();


            // Drops ranked names from the full list and appends the rest, giving ranked brands
            // first then never-counted ones: ranked [B, A], all [A, B, C] gives [B, A, C].
            brands.removeAll(errorPrinters);
            errorPrinters.addAll(brands);
            // Ten or fewer names are all shown; otherwise only the first ten of the merged order
            // are kept.
            if (errorPrinters.size() <= 10) {
                returnData.forEach(item -> {
                    item.setTypeList(errorPrinters);
                    // Rebuilds each month's data in type-list order, using the month's entry for a
                    // name or a zero entry when there is none; entries for names outside the list
                    // are dropped.
                    List<ErrorHappenWithoutTime> dataList = item.getDataList();
                    List<ErrorHappenWithoutTime> newList = new ArrayList<>();
                    errorPrinters.forEach(e -> {
                        // The inner loop repeats the same lookup once per stored entry; the
                        // contains check keeps a found entry from being added twice, and for a
                        // missing name it relies on the element type's equals to spot the repeated
                        // zero entries.
                        dataList.forEach(d -> {
                            ErrorHappenWithoutTime errorHappenWithoutTime = dataList.stream().filter(d1 -> e.equals(d1.getTypeName())).findAny().orElse(new ErrorHappenWithoutTime().setTypeName(e).setTypeNum(minHappenNum));
                            if (!newList.contains(errorHappenWithoutTime)) {
                                newList.add(errorHappenWithoutTime);
                            }
                        });
                    });
                    item.setDataList(newList);
                });
                // Months without data get one zero entry per listed brand and the same type list.
                newDateList.forEach(y -> {
                    List<ErrorHappenWithoutTime> errorList = new ArrayList<>();
                    errorPrinters.forEach(e -> {
                        ErrorHappenWithoutTime errorNum = new ErrorHappenWithoutTime().setTypeName(e).setTypeNum(minHappenNum);
                        errorList.add(errorNum);
                    });
                    ErrorDistributionMonthVO listWithYear = new ErrorDistributionMonthVO()
                            .setYearMonth(y)
                            .setDataList(errorList)
                            .setTypeList(errorPrinters);
                    returnNewList.add(listWithYear);
                });
            } else {
                // subList is a view of the first ten merged names; every month shares it as its
                // type list.
                List<String> revertPrinter = errorPrinters.subList(0, 10);
                returnData.forEach(item -> {
                    item.setTypeList(revertPrinter);
                    List<ErrorHappenWithoutTime> dataList = item.getDataList();
                    List<ErrorHappenWithoutTime> newList = new ArrayList<>();
                    revertPrinter.forEach(r -> {
                        dataList.forEach(d -> {
                            // Same lookup as above, restricted to the ten shown names.
                            ErrorHappenWithoutTime errorHappenWithoutTime = dataList.stream().filter(d1 -> r.equals(d1.getTypeName())).findAny().orElse(new ErrorHappenWithoutTime().setTypeName(r).setTypeNum(minHappenNum));
                            if (!newList.contains(errorHappenWithoutTime)) {
                                newList.add(errorHappenWithoutTime);
                            }
                        });
                    });
                    item.setDataList(newList);
                });
                // Padded months use the same ten names, all with zero.
                newDateList.forEach(y -> {
                    List<ErrorHappenWithoutTime> errorList = new ArrayList<>();
                    revertPrinter.forEach(r -> {
                        ErrorHappenWithoutTime errorNum = new ErrorHappenWithoutTime().setTypeName(r).setTypeNum(minHappenNum);
                        errorList.add(errorNum);
                    });
                    ErrorDistributionMonthVO listWithYear = new ErrorDistributionMonthVO()
                            .setYearMonth(y)
                            .setDataList(errorList)
                            .setTypeList(revertPrinter);
                    returnNewList.add(listWithYear);
                });
            }
            // Adds padded months to those with data and sorts all by month string.
            returnData.addAll(returnNewList);
            returnData.sort(Comparator.comparing(ErrorDistributionMonthVO::getYearMonth));
            return returnData;
        } else {
            // No brands: each month gets the same single-entry list, named by translation key
            // 50040 with zero, and an empty type list.
            List<ErrorDistributionMonthVO> returnData = new ArrayList<>();
            List<ErrorHappenWithoutTime> list = new ArrayList<>();
            list.add(new ErrorHappenWithoutTime().setTypeName(transMap.get("50040")).setTypeNum(minHappenNum));
            yearMonth.forEach(y -> returnData.add(new ErrorDistributionMonthVO().setYearMonth(y).setDataList(list).setTypeList(brands)));
            return returnData;
        }
    }

    /**
     * 根据型号维度查询错误机器
     * */
    @Transactional
    @Override
    public List<ErrorDistributionMonthVO> listAllErrorsByModel(String startTime, String endTime, HttpServletRequest request) {
        // Month labels the model chart must cover.
        List<String> yearMonth = GenerateMonths.getBetweenMonths(startTime, endTime);
        // Complete model list; removeAll below changes it in place.
        List<String> models = printerCommonMapper.queryAllModel();

        Map<String, String> transMap = new TransContext(LanguageReflect.getType(serverConfig.getLanguage(request))).getTransMap();
        int minHappenNum = 0;
        if (!models.isEmpty()) {
            // Only runs when at least one model exists.
            List<ErrorHappenDistribution> allErrorsByModel = printerErrorMapper.listAllErrorsByModel(startTime, endTime);
            // No errors in range: each month lists every model with zero.
            if (allErrorsByModel.isEmpty()) {
                List<ErrorDistributionMonthVO> returnData = new ArrayList<>();
                yearMonth.forEach(
                        y -> {
                            List<ErrorHappenWithoutTime> list1 = new ArrayList<>();
                            models.forEach(b -> {
                                ErrorHappenWithoutTime errorList = new ErrorHappenWithoutTime()
                                        .setTypeName(b)
                                        .setTypeNum(minHappenNum);
                                list1.add(errorList);
                            });
                            ErrorDistributionMonthVO listWithYear = new ErrorDistributionMonthVO()
                                    .setYearMonth(y)
                                    .setDataList(list1)
                                    .setTypeList(models);
                            returnData.add(listWithYear);
                        }
                );
                return returnData;

            }
            // Groups model rows by month the same way as the brand chart.
            Map<String, List<ErrorHappenWithoutTime>> convertMap = allErrorsByModel.stream()
                    .collect(Collectors.toMap(ErrorHappenDistribution::getOccurDate, p -> {
                        List<ErrorHappenWithoutTime> getTypeList = new ArrayList<>();
                        getTypeList.add(new ErrorHappenWithoutTime().setTypeName(p.getTypeName()).setTypeNum(p.getErrorNum()));
                        return getTypeList;
                    }, (getTypeList, newTypeList) -> {
                        getTypeList.addAll(newTypeList);
                        return getTypeList;
                    }));
            // Month keys in string order.
            HashMap<String, List<ErrorHappenWithoutTime>> sortMap = sortErrorDistribution(convertMap);


            List<ErrorDistributionMonthVO> returnData = sortMap.entrySet().stream().map(
                    e -> new ErrorDistributionMonthVO().setYearMonth(e.getKey()).setDataList(e.getValue())
            ).collect(Collectors.toList());
            // Model ranking from the mapper sets the chart's type order.
            List<ErrorHappenWithoutTime> printerCount = printerErrorMapper.countErrorsByNumber("model");
            List<String> errorPrinters = printerCount.stream().map(ErrorHappenWithoutTime::getTypeName).collect(Collectors.toList());
            List<String> yearMonthList = returnData.stream().map(ErrorDistributionMonthVO::getYearMonth).collect(Collectors.toList());
            List<String> newDateList = yearMonth.stream().filter(item -> !yearMonthList.contains(item)).collect(Collectors.toList());
            List<ErrorDistributionMonthVO> returnNewList = new ArrayList<>();


            // Ranked models first, then models never counted, as in the brand chart.
            models.removeAll(errorPrinters);
            errorPrinters.addAll(models);
            // Ten-name cap, as in the brand chart.
            if (errorPrinters.size() <= 10) {
                returnData.forEach(item -> {
                    item.setTypeList(errorPrinters);
                    // Month data rebuilt in type-list order with zero entries for missing models.
                    List<ErrorHappenWithoutTime> dataList = item.getDataList();
                    List<ErrorHappenWithoutTime> newList = new ArrayList<>();
                    errorPrinters.forEach(e -> {
                        dataList.forEach(d -> {
                            ErrorHappenWithoutTime errorHappenWithoutTime = dataList.stream().filter(d1 -> e.equals(d1.getTypeName())).findAny().orElse(new ErrorHappenWithoutTime().setTypeName(e).setTypeNum(minHappenNum));
                            if (!newList.contains(errorHappenWithoutTime)) {
                                newList.add(errorHappenWithoutTime);
                            }
                        });
                    });
                    item.setDataList(newList);
                });
                // Months without data padded with zeros for every listed model.
                newDateList.forEach(y -> {
                    List<ErrorHappenWithoutTime> errorList = new ArrayList<>();
                    errorPrinters.forEach(e -> {
                        ErrorHappenWithoutTime errorNum = new ErrorHappenWithoutTime().setTypeName(e).setTypeNum(minHappenNum);
                        errorList.add(errorNum);
                    });
                    ErrorDistributionMonthVO listWithYear = new ErrorDistributionMonthVO()
                            .setYearMonth(y)
                            .setDataList(errorList)
                            .setTypeList(errorPrinters);
                    returnNewList.add(listWithYear);
                });
            } else {
                // First ten merged models, shared by all months.
                List<String> revertPrinter = errorPrinters.subList(0, 10);
                returnData.forEach(item -> {
                    item.setTypeList(revertPrinter);
                    List<ErrorHappenWithoutTime> dataList = item.getDataList();
                    List<ErrorHappenWithoutTime> newList = new ArrayList<>();
                    revertPrinter.forEach(r -> {
                        dataList.forEach(d -> {
                            ErrorHappenWithoutTime errorHappenWithoutTime = dataList.stream().filter(d1 -> r.equals(d1.getTypeName())).findAny().orElse(new ErrorHappenWithoutTime().setTypeName(r).setTypeNum(minHappenNum));
                            if (!newList.contains(errorHappenWithoutTime)) {
                                newList.add(errorHappenWithoutTime);
                            }
                        });
                    });
                    item.setDataList(newList);
                });
                newDateList.forEach(y -> {
                    List<ErrorHappenWithoutTime> errorList = new ArrayList<>();
                    revertPrinter.forEach(r -> {
                        ErrorHappenWithoutTime errorNum = new ErrorHappenWithoutTime().setTypeName(r).setTypeNum(minHappenNum);
                        errorList.add(errorNum);
                    });
                    ErrorDistributionMonthVO listWithYear = new ErrorDistributionMonthVO()
                            .setYearMonth(y)
                            .setDataList(errorList)
                            .setTypeList(revertPrinter);
                    returnNewList.add(listWithYear);
                });
            }
            // Padded months merged and sorted by month string.
            returnData.addAll(returnNewList);
            returnData.sort(Comparator.comparing(ErrorDistributionMonthVO::getYearMonth));
            return returnData;
        } else {
            // No models: the shared placeholder list with zero, for every month.
            List<ErrorDistributionMonthVO> returnData = new ArrayList<>();
            List<ErrorHappenWithoutTime> list = new ArrayList<>();
            list.add(new ErrorHappenWithoutTime().setTypeName(transMap.get("50040")).setTypeNum(minHappenNum));
            yearMonth.forEach(y -> returnData.add(new ErrorDistributionMonthVO().setYearMonth(y).setDataList(list).setTypeList(models)));
            return returnData;
        }
    }

    /**
     * 根据设备维度查询错误机器
     * */
    @Transactional
    @Override
    public List<ErrorDistributionMonthVO> listAllErrorsByPrinter(String startTime, String endTime, HttpServletRequest request) {
        // Month labels the printer chart must cover.
        List<String> yearMonth = GenerateMonths.getBetweenMonths(startTime, endTime);

        Map<String, String> transMap = new TransContext(LanguageReflect.getType(serverConfig.getLanguage(request))).getTransMap();

        // Complete printer serial-number list; changed in place by removeAll below.
        List<String> printers = printerCommonMapper.queryAllPrinterSN();
        int minHappenNum = 0;
        if (!printers.isEmpty()) {
            // Per-month, per-printer error rows for the range.
            List<ErrorHappenDistribution> allErrorsByPrinter = printerErrorMapper.listAllErrorsByPrinter(startTime, endTime);
            // No errors: each month lists every printer with zero.
            if (allErrorsByPrinter.isEmpty()) {
                List<ErrorDistributionMonthVO> returnData = new ArrayList<>();
                yearMonth.forEach(
                        y -> {
                            List<ErrorHappenWithoutTime> list1 = new ArrayList<>();
                            printers.forEach(p -> {
                                ErrorHappenWithoutTime errorList = new ErrorHappenWithoutTime()
                                        .setTypeName(p)
                                        .setTypeNum(minHappenNum);
                                list1.add(errorList);
                            });
                            ErrorDistributionMonthVO listWithYear = new ErrorDistributionMonthVO()
                                    .setYearMonth(y)
                                    .setDataList(list1)
                                    .setTypeList(printers);
                            returnData.add(listWithYear);
                        }
                );
                return returnData;

            }
            // Groups printer rows by month.
            Map<String, List<ErrorHappenWithoutTime>> convertMap = allErrorsByPrinter.stream()
                    .collect(Collectors.toMap(ErrorHappenDistribution::getOccurDate, p -> {
                        List<ErrorHappenWithoutTime> getTypeList = new ArrayList<>();
                        getTypeList.add(new ErrorHappenWithoutTime().setTypeName(p.getTypeName()).setTypeNum(p.getErrorNum()));
                        return getTypeList;
                    }, (getTypeList, newTypeList) -> {
                        getTypeList.addAll(newTypeList);
                        return getTypeList;
                    }));
            HashMap<String, List<ErrorHappenWithoutTime>> sortMap = sortErrorDistribution(convertMap);


            List<ErrorDistributionMonthVO> returnData = sortMap.entrySet().stream().map(
                    e -> new ErrorDistributionMonthVO().setYearMonth(e.getKey()).setDataList(e.getValue())
            ).collect(Collectors.toList());
            // Printer ranking from the mapper sets the type order.
            List<ErrorHappenWithoutTime> printerCount = printerErrorMapper.countErrorsByNumber("printer");
            List<String> errorPrinters = printerCount.stream().map(ErrorHappenWithoutTime::getTypeName).collect(Collectors.toList());
            List<String> yearMonthList = returnData.stream().map(ErrorDistributionMonthVO::getYearMonth).collect(Collectors.toList());
            List<String> newDateList = yearMonth.stream().filter(item -> !yearMonthList.contains(item)).collect(Collectors.toList());
            List<ErrorDistributionMonthVO> returnNewList = new ArrayList<>();


            // Ranked printers first, then the rest of the serial numbers.
            printers.removeAll(errorPrinters);
            errorPrinters.addAll(printers);
            // At most ten printers appear per month.
            if (errorPrinters.size() <= 10) {
                returnData.forEach(item -> {
                    item.setTypeList(errorPrinters);
                    // Month data rebuilt in type-list order, zero for printers absent that month.
                    List<ErrorHappenWithoutTime> dataList = item.getDataList();
                    List<ErrorHappenWithoutTime> newList = new ArrayList<>();
                    errorPrinters.forEach(p -> {
                        dataList.forEach(d -> {
                            ErrorHappenWithoutTime errorHappenWithoutTime = dataList.stream().filter(d1 -> p.equals(d1.getTypeName())).findAny().orElse(new ErrorHappenWithoutTime().setTypeName(p).setTypeNum(minHappenNum));
                            if (!newList.contains(errorHappenWithoutTime)) {
                                newList.add(errorHappenWithoutTime);
                            }
                        });
                    });
                    item.setDataList(newList);
                });
                // Months without data padded with zeros.
                newDateList.forEach(y -> {
                    List<ErrorHappenWithoutTime> errorList = new ArrayList<>();
                    errorPrinters.forEach(p -> {
                        ErrorHappenWithoutTime errorNum = new ErrorHappenWithoutTime().setTypeName(p).setTypeNum(minHappenNum);
                        errorList.add(errorNum);
                    });
                    ErrorDistributionMonthVO listWithYear = new ErrorDistributionMonthVO()
                            .setYearMonth(y)
                            .setDataList(errorList)
                            .setTypeList(errorPrinters);
                    returnNewList.add(listWithYear);
                });
            } else {
                // First ten merged printers, shared by all months.
                List<String> revertPrinter = errorPrinters.subList(0, 10);
                returnData.forEach(item -> {
                    item.setTypeList(revertPrinter);
                    List<ErrorHappenWithoutTime> dataList = item.getDataList();
                    List<ErrorHappenWithoutTime> newList = new ArrayList<>();
                    revertPrinter.forEach(r -> {
                        dataList.forEach(d -> {
                            ErrorHappenWithoutTime errorHappenWithoutTime = dataList.stream().filter(d1 -> r.equals(d1.getTypeName())).findAny().orElse(new ErrorHappenWithoutTime().setTypeName(r).setTypeNum(minHappenNum));
                            if (!newList.contains(errorHappenWithoutTime)) {
                                newList.add(errorHappenWithoutTime);
                            }
                        });
                    });
                    item.setDataList(newList);
                });
                newDateList.forEach(y -> {
                    List<ErrorHappenWithoutTime> errorList = new ArrayList<>();
                    revertPrinter.forEach(r -> {
                        ErrorHappenWithoutTime errorNum = new ErrorHappenWithoutTime().setTypeName(r).setTypeNum(minHappenNum);
                        errorList.add(errorNum);
                    });
                    ErrorDistributionMonthVO listWithYear = new ErrorDistributionMonthVO()
                            .setYearMonth(y)
                            .setDataList(errorList)
                            .setTypeList(revertPrinter);
                    returnNewList.add(listWithYear);
                });
            }
            // Padded months merged and sorted by month string.
            returnData.addAll(returnNewList);
            returnData.sort(Comparator.comparing(ErrorDistributionMonthVO::getYearMonth));
            return returnData;
        } else {
            // No printers: placeholder entry with zero for each month.
            List<ErrorDistributionMonthVO> returnData = new ArrayList<>();
            List<ErrorHappenWithoutTime> list = new ArrayList<>();
            list.add(new ErrorHappenWithoutTime().setTypeName(transMap.get("50040")).setTypeNum(minHappenNum));
            yearMonth.forEach(y -> returnData.add(new ErrorDistributionMonthVO().setYearMonth(y).setDataList(list).setTypeList(printers)));
            return returnData;
        }
    }

    /**
     * 根据错误类型维度查询错误机器
     * */
    @Transactional
    @Override
    public List<ErrorDistributionMonthVO> listAllErrorsByType(String startTime, String endTime, HttpServletRequest request) {
        // Month labels the error type chart must cover.
        List<String> yearMonth = GenerateMonths.getBetweenMonths(startTime, endTime);
        // Raw error type keys; matching below uses these untranslated keys.
        List<String> errorType = printerCommonMapper.queryAllPrinterErrorType();

        Map<String, String> transMap = new TransContext(LanguageReflect.getType(serverConfig.getLanguage(request))).getTransMap();
        List<String> newErrorType = new ArrayList<>();
        // Translated names of all error types in query order; at the end every month's type list
        // is replaced with this list.
        errorType.forEach(e -> newErrorType.add(transMap.get(e)));

        // Rows for this chart are fetched whether or not any error types exist.
        List<ErrorHappenDistribution> allErrorsByType = printerErrorMapper.listAllErrorsByType(startTime, endTime);
        // No rows: every month lists all translated type names with zero.
        if (allErrorsByType.isEmpty()) {
            List<ErrorDistributionMonthVO> returnData = new ArrayList<>();
            yearMonth.forEach(
                    y -> {
                        List<ErrorHappenWithoutTime> list = new ArrayList<>();
                        newErrorType.forEach(e -> {
                            ErrorHappenWithoutTime errorList = new ErrorHappenWithoutTime()
                                    .setTypeName(e)
                                    .setTypeNum(0);
                            list.add(errorList);
                        });
                        ErrorDistributionMonthVO listWithYear = new ErrorDistributionMonthVO()
                                .setYearMonth(y)
                                .setDataList(list)
                                .setTypeList(newErrorType);
                        returnData.add(listWithYear);
                    }
            );
            return returnData;
        }
        // Groups rows by month; type names here are still translation keys.
        Map<String, List<ErrorHappenWithoutTime>> convertMap = allErrorsByType.stream()
                .collect(Collectors.toMap(ErrorHappenDistribution::getOccurDate, p -> {
                    List<ErrorHappenWithoutTime> getTypeList = new ArrayList<>();
                    getTypeList.add(new ErrorHappenWithoutTime().setTypeName(p.getTypeName()).setTypeNum(p.getErrorNum()));
                    return getTypeList;
                }, (getTypeList, newTypeList) -> {
                    getTypeList.addAll(newTypeList);
                    return getTypeList;
                }));
        // Month keys in string order.
        HashMap<String, List<ErrorHappenWithoutTime>> sortMap = sortErrorDistribution(convertMap);


        List<ErrorDistributionMonthVO> returnData = sortMap.entrySet().stream().map(
                e -> new ErrorDistributionMonthVO().setYearMonth(e.getKey()).setDataList(e.getValue())
        ).collect(Collectors.toList());
        // Error type ranking from the mapper sets the order used for matching.
        List<ErrorHappenWithoutTime> printerCount = printerErrorMapper.countErrorsByNumber("errorType");
        List<String> errorPrinters = printerCount.stream().map(ErrorHappenWithoutTime::getTypeName).collect(Collectors.toList());
        List<String> yearMonthList = returnData.stream().map(ErrorDistributionMonthVO::getYearMonth).collect(Collectors.toList());
        List<String> newDateList = yearMonth.stream().filter(item -> !yearMonthList.contains(item)).collect(Collectors.toList());
        List<ErrorDistributionMonthVO> returnNewList = new ArrayList<>();


        // Ranked keys first, then the remaining error type keys.
        errorType.removeAll(errorPrinters);
        errorPrinters.addAll(errorType);
        // Ten-key cap, as in the other charts.
        if (errorPrinters.size() <= 10) {
            returnData.forEach(item -> {
                item.setTypeList(errorPrinters);
                // Month data rebuilt in ranked order, zero for keys absent that month.
                List<ErrorHappenWithoutTime> dataList = item.getDataList();
                List<ErrorHappenWithoutTime> newList = new ArrayList<>();
                errorPrinters.forEach(e -> {
                    dataList.forEach(d -> {
                        ErrorHappenWithoutTime errorHappenWithoutTime = dataList.stream().filter(d1 -> e.equals(d1.getTypeName())).findAny().orElse(new ErrorHappenWithoutTime().setTypeName(e).setTypeNum(0));
                        if (!newList.contains(errorHappenWithoutTime)) {
                            newList.add(errorHappenWithoutTime);
                        }
                    });
                });
                item.setDataList(newList);
            });
            // Months without data padded with zero entries named by key.
            newDateList.forEach(y -> {
                List<ErrorHappenWithoutTime> errorList = new ArrayList<>();
                errorPrinters.forEach(e -> {
                    ErrorHappenWithoutTime errorNum = new ErrorHappenWithoutTime().setTypeName(e).setTypeNum(0);
                    errorList.add(errorNum);
                });
                ErrorDistributionMonthVO listWithYear = new ErrorDistributionMonthVO()
                        .setYearMonth(y)
                        .setDataList(errorList)
                        .setTypeList(errorPrinters);
                returnNewList.add(listWithYear);
            });
        } else {
            // First ten merged keys, shared by all months until the final replacement.
            List<String> revertPrinter = errorPrinters.subList(0, 10);
            returnData.forEach(item -> {
                item.setTypeList(revertPrinter);
                List<ErrorHappenWithoutTime> dataList = item.getDataList();
                List<ErrorHappenWithoutTime> newList = new ArrayList<>();
                revertPrinter.forEach(r -> {
                    dataList.forEach(d -> {
                        ErrorHappenWithoutTime errorHappenWithoutTime = dataList.stream().filter(d1 -> r.equals(d1.getTypeName())).findAny().orElse(new ErrorHappenWithoutTime().setTypeName(r).setTypeNum(0));
                        if (!newList.contains(errorHappenWithoutTime)) {
                            newList.add(errorHappenWithoutTime);
                        }
                    });
                });
                item.setDataList(newList);
            });
            newDateList.forEach(y -> {
                List<ErrorHappenWithoutTime> errorList = new ArrayList<>();
                revertPrinter.forEach(r -> {
                    ErrorHappenWithoutTime errorNum = new ErrorHappenWithoutTime().setTypeName(r).setTypeNum(0);
                    errorList.add(errorNum);
                });
                ErrorDistributionMonthVO listWithYear = new ErrorDistributionMonthVO()
                        .setYearMonth(y)
                        .setDataList(errorList)
                        .setTypeList(revertPrinter);
                returnNewList.add(listWithYear);
            });
        }
        // Padded months merged and sorted by month string.
        returnData.addAll(returnNewList);
        returnData.sort(Comparator.comparing(ErrorDistributionMonthVO::getYearMonth));
        // Every month's type list becomes the full translated list, even when the data was cut to
        // ten, and each entry's name is translated in place; a key missing from the map leaves a
        // null name.
        returnData.forEach(r -> {
            r.setTypeList(newErrorType);
            r.getDataList().forEach(rr -> rr.setTypeName(transMap.get(rr.getTypeName())));
        });

        return returnData;
    }


    /**
     * 型号出错率
     * */
    @Transactional
    @Override
    public List<ErrorHappenRateVO> listErrorRateByModel(String startTime, String endTime, HttpServletRequest request) {
        // Rate given to months and types without data; formatted as "0".
        int minErrorRate = 0;
        List<String> yearMonth = GenerateMonths.getBetweenMonths(startTime, endTime);
        // Total printers, the divisor for every rate in this method.
        Integer countPrinter = printerMapper.selectCount(null);
        Map<String, String> transMap = new TransContext(LanguageReflect.getType(serverConfig.getLanguage(request))).getTransMap();
        // Complete model list; removeAll below changes it in place.
        List<String> models = printerCommonMapper.queryAllModel();
        // Zero printers skips all rate work and returns the placeholder months.
        if (countPrinter > 0) {
            if (models.isEmpty()) {
                // Printers exist but no models: BizException with this message.
                throw new BizException("型号不能为空!");
            }
            List<ErrorHappenDistribution> errorRateByModel = printerErrorMapper.listErrorRateByModel(startTime, endTime);
            // No error rows: every month lists every model at rate "0".
            if (errorRateByModel.isEmpty()) {
                List<ErrorHappenRateVO> returnData = new ArrayList<>();
                yearMonth.forEach(
                        y -> {
                            List<ErrorHappenRate> list1 = new ArrayList<>();
                            models.forEach(m -> {
                                ErrorHappenRate errorRate = new ErrorHappenRate()
                                        .setTypeName(m)
                                        .setOccurRate(String.valueOf(minErrorRate));
                                list1.add(errorRate);
                            });
                            ErrorHappenRateVO listWithYear = new ErrorHappenRateVO()
                                    .setYearMonth(y)
                                    .setDataList(list1)
                                    .setTypeList(models);
                            returnData.add(listWithYear);
                        }
                );
                return returnData;

            }
            Map<String, List<ErrorHappenRate>> convertMap = errorRateByModel.stream()
                    .collect(Collectors.toMap(ErrorHappenDistribution::getOccurDate, p -> {

                        List<ErrorHappenRate> getTypeList = new ArrayList<>();
                        // Converting via toString turns the count objects into doubles; a null
                        // error number throws here.
                        double errorNum = Double.parseDouble(p.getErrorNum().toString());
                        double totalNum = Double.parseDouble(countPrinter.toString());
                        // Percentage used only to choose how many decimals the fraction gets.
                        double rateRange = errorNum / totalNum * 100;
                        String formatPattern = null;
                        // Pattern is chosen from the percentage but applied to the fraction: 1
                        // error of 200 printers gives 0.5 percent, pattern "0.000", output
                        // "0.005"; 1 of 2000 gives "0.0005"; 3 of 10 gives "0.30".
                        if (rateRange < 0.1) {
                            formatPattern = "0.0000";
                        } else if (rateRange < 1) {
                            formatPattern = "0.000";
                        } else {
                            formatPattern = "0.00";
                        }


                        // DecimalFormat uses the default locale's symbols and half-even rounding,
                        // so the decimal separator follows the JVM locale.
                        DecimalFormat decimalFormat = new DecimalFormat(formatPattern);
                        String errorRate = decimalFormat.format(errorNum / totalNum);
                        getTypeList.add(new ErrorHappenRate().setTypeName(p.getTypeName()).setOccurRate(errorRate));
                        return getTypeList;
                    }, (getTypeList, newTypeList) -> {
                        getTypeList.addAll(newTypeList);
                        return getTypeList;
                    }));
            // Month keys in string order, kept by the returned map.
            HashMap<String, List<ErrorHappenRate>> map = sortErrorHappenRate(convertMap);


            List<ErrorHappenRateVO> returnData = map.entrySet().stream().map(
                    e -> new ErrorHappenRateVO().setYearMonth(e.getKey()).setDataList(e.getValue())
            ).collect(Collectors.toList());
            // Model ranking comes from countErrorsByPrinter, not the countErrorsByNumber query the
            // distribution charts use.
            List<ErrorHappenWithoutTime> printerCount = printerErrorMapper.countErrorsByPrinter("model");
            List<String> errorPrinters = printerCount.stream().map(ErrorHappenWithoutTime::getTypeName).collect(Collectors.toList());
            List<String> dateList = returnData.stream().map(ErrorHappenRateVO::getYearMonth).collect(Collectors.toList());
            List<String> newDateList = yearMonth.stream().filter(item -> !dateList.contains(item)).collect(Collectors.toList());
            List<ErrorHappenRateVO> newList = new ArrayList<>();


            // Ranked models first, then models never counted.
            models.removeAll(errorPrinters);
            errorPrinters.addAll(models);
            // At most ten models appear; beyond that the first ten of the merged order are used.
            if (errorPrinters.size() <= 10) {
                returnData.forEach(
                        item -> {
                            item.setTypeList(errorPrinters);
                            List<ErrorHappenRate> dataList = item.getDataList();
                            List<ErrorHappenRate> list1 = new ArrayList<>();
                            errorPrinters.forEach(e -> {
                                dataList.forEach(d -> {
                                    // Uses the month's rate for the model or a new "0" entry; the
                                    // contains check keeps found entries single.
                                    ErrorHappenRate type = dataList.stream().filter(d1 -> e.equals(d1.getTypeName())).findAny().orElse(new ErrorHappenRate().setTypeName(e).setOccurRate(String.valueOf(minErrorRate)));
                                    if (!list1.contains(type)) {
                                        list1.add(type);
                                    }
                                });
                                // Called once per name with the same list, so the final data list
                                // is list1 in type-list order.
                                item.setDataList(list1);
                            });
                        }
                );
                // Months with no rows get a "0" rate for every listed model.
                newDateList.forEach(
                        y -> {
                            List<ErrorHappenRate> list1 = new ArrayList<>();
                            errorPrinters.forEach(
                                    e -> {
                                        ErrorHappenRate errorHappenRate = new ErrorHappenRate()
                                                .setOccurRate(String.valueOf(minErrorRate))
                                                .setTypeName(e);
                                        list1.add(errorHappenRate);
                                    }
                            );
                            ErrorHappenRateVO errorHappenRateVO = new ErrorHappenRateVO()
                                    .setYearMonth(y)
                                    .setDataList(list1)
                                    .setTypeList(errorPrinters);
                            newList.add(errorHappenRateVO);
                        }
                );
            } else {
                // View of the first ten merged models shared as each month's type list.
                List<String> revertPrinter = errorPrinters.subList(0, 10);
                returnData.forEach(
                        item -> {
                            item.setTypeList(revertPrinter);
                            List<ErrorHappenRate> dataList = item.getDataList();
                            List<ErrorHappenRate> list1 = new ArrayList<>();
                            revertPrinter.forEach(e -> {
                                dataList.forEach(d -> {
                                    ErrorHappenRate type = dataList.stream().filter(d1 -> e.equals(d1.getTypeName())).findAny().orElse(new ErrorHappenRate().setTypeName(e).setOccurRate(String.valueOf(minErrorRate)));
                                    if (!list1.contains(type)) {
                                        list1.add(type);
                                    }
                                });
                                item.setDataList(list1);
                            });
                        }
                );
                // Padded months use the ten shown models.
                newDateList.forEach(
                        y -> {
                            List<ErrorHappenRate> list1 = new ArrayList<>();
                            revertPrinter.forEach(
                                    e -> {
                                        ErrorHappenRate errorHappenRate = new ErrorHappenRate()
                                                .setOccurRate(String.valueOf(minErrorRate))
                                                .setTypeName(e);
                                        list1.add(errorHappenRate);
                                    }
                            );
                            ErrorHappenRateVO errorHappenRateVO = new ErrorHappenRateVO()
                                    .setYearMonth(y)
                                    .setDataList(list1)
                                    .setTypeList(revertPrinter);
                            newList.add(errorHappenRateVO);
                        }
                );
            }
            // Padded months merged and sorted by month string.
            returnData.addAll(newList);
            returnData.sort(Comparator.comparing(ErrorHappenRateVO::getYearMonth));
            return returnData;
        } else {
            // No printers: one shared placeholder entry per month, named by translation key 50040,
            // with the model list as type list.
            List<ErrorHappenRateVO> returnData = new ArrayList<>();
            List<ErrorHappenRate> list = new ArrayList<>();
            list.add(new ErrorHappenRate().setTypeName(transMap.get("50040")).setOccurRate(String.valueOf(minErrorRate)));
            yearMonth.forEach(y -> returnData.add(new ErrorHappenRateVO().setYearMonth(y).setDataList(list).setTypeList(models)));
            return returnData;
        }
    }

    /**
     * 设备出错率
     * */
    @Transactional
    @Override
    public List<ErrorHappenRateVO> listErrorRateByPrinter(String startTime, String endTime, HttpServletRequest request) {
        // Zero rate used for padding, formatted as "0".
        int minErrorRate = 0;
        List<String> yearMonth = GenerateMonths.getBetweenMonths(startTime, endTime);
        // Total printers, the divisor for every printer rate.
        Integer countPrinter = printerMapper.selectCount(null);
        Map<String, String> transMap = new TransContext(LanguageReflect.getType(serverConfig.getLanguage(request))).getTransMap();
        // Complete serial-number list; changed in place by removeAll below.
        List<String> printerSN = printerCommonMapper.queryAllPrinterSN();
        if (countPrinter > 0) {
            // Printers counted but no serial numbers listed: BizException with this message.
            if (printerSN.isEmpty()) {
                throw new BizException("SN不能为空!");
            }
            List<ErrorHappenDistribution> errorRateByPrinter = printerErrorMapper.listErrorRateByPrinter(startTime, endTime);
            // No rows: every month lists every serial number at rate "0".
            if (errorRateByPrinter.isEmpty()) {
                List<ErrorHappenRateVO> returnData = new ArrayList<>();
                yearMonth.forEach(
                        y -> {
                            List<ErrorHappenRate> list1 = new ArrayList<>();
                            printerSN.forEach(s -> {
                                ErrorHappenRate errorRate = new ErrorHappenRate()
                                        .setTypeName(s)
                                        .setOccurRate(String.valueOf(minErrorRate));
                                list1.add(errorRate);
                            });
                            ErrorHappenRateVO listWithYear = new ErrorHappenRateVO()
                                    .setYearMonth(y)
                                    .setDataList(list1)
                                    .setTypeList(printerSN);
                            returnData.add(listWithYear);
                        }
                );
                return returnData;

            }
            Map<String, List<ErrorHappenRate>> convertMap = errorRateByPrinter.stream()
                    .collect(Collectors.toMap(ErrorHappenDistribution::getOccurDate, p -> {
                        List<ErrorHappenRate> getTypeList = new ArrayList<>();
                        // Same conversion and divisor as the model rates; a null error number
                        // throws.
                        double errorNum = Double.parseDouble(p.getErrorNum().toString());
                        double totalNum = Double.parseDouble(countPrinter.toString());
                        double rateRange = errorNum / totalNum * 100;
                        String formatPattern = null;
                        // Same decimal choice as the model rates: under 0.1 percent four decimals,
                        // under 1 percent three, otherwise two.
                        if (rateRange < 0.1) {
                            formatPattern = "0.0000";
                        } else if (rateRange < 1) {
                            formatPattern = "0.000";
                        } else {
                            formatPattern = "0.00";
                        }

                        DecimalFormat decimalFormat = new DecimalFormat(formatPattern);
                        // Formats the plain fraction, not the percentage, e.g. 2 of 40 printers
                        // gives "0.05".
                        String errorRate = decimalFormat.format(errorNum / totalNum);
                        getTypeList.add(new ErrorHappenRate().setTypeName(p.getTypeName()).setOccurRate(errorRate));
                        return getTypeList;
                    }, (getTypeList, newTypeList) -> {
                        getTypeList.addAll(newTypeList);
                        return getTypeList;
                    }));
            // Month keys in string order.
            HashMap<String, List<ErrorHappenRate>> map = sortErrorHappenRate(convertMap);


            List<ErrorHappenRateVO> returnData = map.entrySet().stream().map(
                    e -> new ErrorHappenRateVO().setYearMonth(e.getKey()).setDataList(e.getValue())
            ).collect(Collectors.toList());
            // Printer ranking from countErrorsByPrinter sets the type order.
            List<ErrorHappenWithoutTime> printerCount = printerErrorMapper.countErrorsByPrinter("printer");
            List<String> errorPrinters = printerCount.stream().map(ErrorHappenWithoutTime::getTypeName).collect(Collectors.toList());
            List<String> dateList = returnData.stream().map(ErrorHappenRateVO::getYearMonth).collect(Collectors.toList());
            List<String> newDateList = yearMonth.stream().filter(item -> !dateList.contains(item)).collect(Collectors.toList());
            List<ErrorHappenRateVO> newList = new ArrayList<>();


            // Ranked printers first, then the remaining serial numbers.
            printerSN.removeAll(errorPrinters);
            errorPrinters.addAll(printerSN);
            // Ten-printer cap, as in the model rates.
            if (errorPrinters.size() <= 10) {
                returnData.forEach(
                        item -> {
                            item.setTypeList(errorPrinters);
                            List<ErrorHappenRate> dataList = item.getDataList();
                            List<ErrorHappenRate> list1 = new ArrayList<>();
                            errorPrinters.forEach(e -> {
                                dataList.forEach(d -> {
                                    // Month's rate for the printer or a new "0" entry, kept once
                                    // per name.
                                    ErrorHappenRate type = dataList.stream().filter(d1 -> e.equals(d1.getTypeName())).findAny().orElse(new ErrorHappenRate().setTypeName(e).setOccurRate(String.valueOf(minErrorRate)));
                                    if (!list1.contains(type)) {
                                        list1.add(type);
                                    }
                                });
                                item.setDataList(list1);
                            });
                        }
                );
                // Months without rows padded with "0" rates.
                newDateList.forEach(
                        y -> {
                            List<ErrorHappenRate> list1 = new ArrayList<>();
                            errorPrinters.forEach(
                                    e -> {
                                        ErrorHappenRate errorHappenRate = new ErrorHappenRate()
                                                .setOccurRate(String.valueOf(minErrorRate))
                                                .setTypeName(e);
                                        list1.add(errorHappenRate);
                                    }
                            );
                            ErrorHappenRateVO errorHappenRateVO = new ErrorHappenRateVO()
                                    .setYearMonth(y)
                                    .setDataList(list1)
                                    .setTypeList(errorPrinters);
                            newList.add(errorHappenRateVO);
                        }
                );
            } else {
                // First ten merged printers shared by all months.
                List<String> revertPrinter = errorPrinters.subList(0, 10);
                returnData.forEach(
                        item -> {
                            item.setTypeList(revertPrinter);
                            List<ErrorHappenRate> dataList = item.getDataList();
                            List<ErrorHappenRate> list1 = new ArrayList<>();
                            revertPrinter.forEach(e -> {
                                dataList.forEach(d -> {
                                    ErrorHappenRate type = dataList.stream().filter(d1 -> e.equals(d1.getTypeName())).findAny().orElse(new ErrorHappenRate().setTypeName(e).setOccurRate(String.valueOf(minErrorRate)));
                                    if (!list1.contains(type)) {
                                        list1.add(type);
                                    }
                                });
                                item.setDataList(list1);
                            });
                        }
                );
                newDateList.forEach(
                        y -> {
                            List<ErrorHappenRate> list1 = new ArrayList<>();
                            revertPrinter.forEach(
                                    e -> {
                                        ErrorHappenRate errorHappenRate = new ErrorHappenRate()
                                                .setOccurRate(String.valueOf(minErrorRate))
                                                .setTypeName(e);
                                        list1.add(errorHappenRate);
                                    }
                            );
                            ErrorHappenRateVO errorHappenRateVO = new ErrorHappenRateVO()
                                    .setYearMonth(y)
                                    .setDataList(list1)
                                    .setTypeList(revertPrinter);
                            newList.add(errorHappenRateVO);
                        }
                );
            }
            // Padded months merged and sorted by month string.
            returnData.addAll(newList);
            returnData.sort(Comparator.comparing(ErrorHappenRateVO::getYearMonth));
            return returnData;
        } else {
            // No printers: shared placeholder entry per month with the serial list as type list.
            List<ErrorHappenRateVO> returnData = new ArrayList<>();
            List<ErrorHappenRate> list = new ArrayList<>();
            list.add(new ErrorHappenRate().setTypeName(transMap.get("50040")).setOccurRate(String.valueOf(minErrorRate)));
            yearMonth.forEach(y -> returnData.add(new ErrorHappenRateVO().setYearMonth(y).setDataList(list).setTypeList(printerSN)));
            return returnData;
        }
    }

    /**
     * Orders month groups by key and returns a LinkedHashMap, which the HashMap return type
     * accepts because LinkedHashMap extends HashMap; callers depend on its iteration order, so
     * copying it into a plain HashMap would lose the order.
     */
    @Override
    public HashMap<String, List<ErrorHappenWithoutTime>> sortErrorDistribution(Map<String, List<ErrorHappenWithoutTime>> convertMap) {
        List<Map.Entry<String, List<ErrorHappenWithoutTime>>> convertList = new ArrayList<>(convertMap.entrySet());
        convertList.sort(
                new Comparator<Map.Entry<String, List<ErrorHappenWithoutTime>>>() {
                    @Override
                    public int compare(Map.Entry<String, List<ErrorHappenWithoutTime>> o1,
                                       Map.Entry<String, List<ErrorHappenWithoutTime>> o2) {
                        // Plain string comparison; it matches calendar order only when the month
                        // labels are fixed-width, zero-padded text.
                        return o1.getKey().compareTo(o2.getKey());
                    }

                }
        );
        // Insertion order here is the sorted order the callers read back.
        LinkedHashMap<String, List<ErrorHappenWithoutTime>> linkedHashMap = new LinkedHashMap<>();
        for (Map.Entry<String, List<ErrorHappenWithoutTime>> entry : convertList) {
            linkedHashMap.put(entry.getKey(), entry.getValue());
        }
        return linkedHashMap;
    }

    /**
     * Same ordering as sortErrorDistribution, for the rate charts' month groups.
     */
    @Override
    public HashMap<String, List<ErrorHappenRate>> sortErrorHappenRate(Map<String, List<ErrorHappenRate>> convertMap) {
        List<Map.Entry<String, List<ErrorHappenRate>>> convertList = new ArrayList<>(convertMap.entrySet());
        convertList.sort(
                new Comparator<Map.Entry<String, List<ErrorHappenRate>>>() {
                    @Override
                    public int compare(Map.Entry<String, List<ErrorHappenRate>> o1,
                                       Map.Entry<String, List<ErrorHappenRate>> o2) {
                        // String comparison of month keys, with the same fixed-width requirement.
                        return o1.getKey().compareTo(o2.getKey());
                    }

                }
        );
        // Keeps the sorted order for the rate charts' stream over entrySet.
        LinkedHashMap<String, List<ErrorHappenRate>> linkedHashMap = new LinkedHashMap<>();
        for (Map.Entry<String, List<ErrorHappenRate>> entry : convertList) {
            linkedHashMap.put(entry.getKey(), entry.getValue());
        }
        return linkedHashMap;
    }

}
