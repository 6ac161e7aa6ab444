/*
 * Serves the printer-material replacement screens and reports: paged and unpaged lists of pending
 * replacements, low-material alerts and past replacement records. Each list is read through
 * MaterialReplaceMapper, then its stored codes are turned into text for the chosen language by
 * lookups in a TransContext translation map. Reports reuse those lists: they are flattened into
 * ordered maps by ConvertListUtil, then either written to a CSV file under the "/share/" path and
 * mailed, or streamed to the HTTP response. updateMaterialEmailInfo records a notice email, mails
 * the selected rows, and stamps their notice date in one transaction.
 */
package com.zaltalor.pipme.service.impl;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.zaltalor.pipme.config.ServerConfig;
import com.zaltalor.pipme.constant.CSVHeader;
import com.zaltalor.pipme.constant.Constant;
import com.zaltalor.pipme.constant.ReportTypeEnum;
import com.zaltalor.pipme.dao.MaterialProcurementMapper;
import com.zaltalor.pipme.dao.MaterialReplaceMapper;
import com.zaltalor.pipme.service.MaterialReplaceService;
import com.zaltalor.pipme.service.bo.MaterialReplaceHandle;
import com.zaltalor.pipme.service.bo.MaterialReplaceShare;
import com.zaltalor.pipme.service.bo.PrinterMaterialCommonData;
import com.zaltalor.pipme.trans.LanguageReflect;
import com.zaltalor.pipme.trans.TransContext;
import com.zaltalor.pipme.util.ConvertListUtil;
import com.zaltalor.pipme.util.DateTimeUtil;
import com.zaltalor.pipme.util.EmailUtil;
import com.zaltalor.pipme.util.GenerateCsvUtil;
import com.zaltalor.pipme.util.TransUtil;
import com.zaltalor.pipme.vo.EmailSendInfoVO;
import com.zaltalor.pipme.vo.MaterialAlertRecordReVO;
import com.zaltalor.pipme.vo.MaterialReplaceNoticeReVO;
import com.zaltalor.pipme.vo.MaterialReplaceRequireReVO;
import com.zaltalor.pipme.vo.MaterialReplaceVO;

import java.io.OutputStream;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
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
 * MyBatis-Plus ServiceImpl base bound to MaterialReplaceMapper and MaterialReplaceVO; the methods
 * below use the injected mapper field directly rather than the base class helpers.
 */
@Service
public class MaterialReplaceServiceImpl extends ServiceImpl<MaterialReplaceMapper, MaterialReplaceVO> implements MaterialReplaceService {

    private static final Logger log = LoggerFactory.getLogger(MaterialReplaceServiceImpl.class);
    @Resource
    private MaterialReplaceMapper materialReplaceMapper;

    /**
     * Reference to this service as a Spring bean; sharelistMaterialAlertReport calls
     * listMaterialAlertReport through it rather than on this.
     */
    @Resource
    private MaterialReplaceService materialReplaceService;

    @Resource
    EmailUtil emailUtil;

    @Resource
    GenerateCsvUtil generateCsvUtil;
    @Resource
    ServerConfig serverConfig;

    @Resource
    MaterialProcurementMapper materialProcurementMapper;

    @Resource
    TransUtil transUtil;

    /**
     * Reads one page of replacement rows filtered by the noticed value and translates the records
     * in place. The return value of convertMaterialList is ignored, so the page keeps the mapper's
     * order, and records whose noticed value matches neither status code keep their raw status
     * text.
     */
    @Override
    public IPage<MaterialReplaceRequireReVO> listMaterialReplaceHandle(int pageNum, int pageSize,  Integer noticed, HttpServletRequest request) {
        Page<MaterialReplaceRequireReVO> page = new Page<>(pageNum, pageSize);
        IPage<MaterialReplaceRequireReVO> materialReplaceRequireVOIPage = materialReplaceMapper.listMaterialReplaceHandle(page, noticed);
        this.convertMaterialList(materialReplaceRequireVOIPage.getRecords(),serverConfig.getLanguage(request));
        return materialReplaceRequireVOIPage;
    }

    /**
     * strArr is a comma-separated list of items joined by an underscore, for example
     * "A_80000,B_80008", and each item yields one mapper lookup with its two parts. An item
     * without an underscore throws ArrayIndexOutOfBoundsException.
     */
    @Override
    public PrinterMaterialCommonData listMaterialReplaceHandleArray(String strArr, HttpServletRequest request) {
        List<MaterialReplaceRequireReVO> materialReplaceHandleArray = new ArrayList<>();
        String[] split  = strArr.split(",");
        for(String s : split){
            String[] split1 = s.split("_");
            // Whatever the mapper returns is added as is; convertMaterialList then reads
            // getNoticed() on every element, so a lookup that finds nothing throws there.
            materialReplaceHandleArray.add(materialReplaceMapper.getMaterialReplaceHandle(split1[0],split1[1]));
        }
        PrinterMaterialCommonData dataList =new PrinterMaterialCommonData();
        // Records holds the regrouped list (unnoticed rows first), which can be shorter than the
        // looked-up list when a row's status matches neither code.
        dataList.setRecords(this.convertMaterialList(materialReplaceHandleArray,serverConfig.getLanguage(request)));
        // Total counts every looked-up row, not the converted list, so it can exceed the number of
        // records.
        dataList.setTotal((long) materialReplaceHandleArray.size());
        return dataList;
    }

    /**
     * Paged variant of the lookup above, sending the whole split array to one mapper query; items
     * are passed unsplit here, so the underscore format is up to the mapper's SQL.
     */
    @Override
    public IPage<MaterialReplaceRequireReVO> listMaterialReplaceHandleArray(int pageNum, int pageSize, String strArr, HttpServletRequest request) {
        Page<MaterialReplaceRequireReVO> page = new Page<>(pageNum, pageSize);
        IPage<MaterialReplaceRequireReVO> materialReplaceRequireVOIPage = materialReplaceMapper.listMaterialReplaceHandleArray(page, strArr.split(","));
        this.convertMaterialList(materialReplaceRequireVOIPage.getRecords(),serverConfig.getLanguage(request));
        return materialReplaceRequireVOIPage;
    }

    /**
     * Builds the replacement-status CSV in the given language, saves it under the share path and
     * mails it. The CSV file is written before the mail is sent, so a mail failure can leave the
     * file on disk.
     */
    @Override
    public void sharelistMaterialReplaceHandle(Integer noticed,Integer language) throws Exception {
        // Unpaged mapper overload taking the same noticed filter as the paged list.
        List<MaterialReplaceRequireReVO> materialReplaceRequireVOS = materialReplaceMapper.listMaterialReplaceHandle(noticed);
        List<MaterialReplaceShare> materialReplaceShares = this.convertMaterialReplace(materialReplaceRequireVOS, language);
        // Each bean becomes an ordered map whose keys follow its field order; the headers from
        // transReportHeader must line up with those columns.
        List<LinkedHashMap<String, Object>> linkedHashMaps = ConvertListUtil.covertListObject(materialReplaceShares);
        String nowDate = DateTimeUtil.getReportFormatDateTime(LocalDateTime.now());

        String path =GenerateCsvUtil.generateFilePath("/share/");
        Map<String, String> transMap = new TransContext(LanguageReflect.getType(language)).getTransMap();
        // The file name is the translated report name plus a formatted timestamp, so two exports
        // at the same formatted time give the same name.
        String fileName = path + transMap.get(ReportTypeEnum.REPORT_MATERIAL_REPLACE_STATUS.getReportName()) + nowDate + ".csv";
        String[] headers = transUtil.transReportHeader(CSVHeader.REPORT_MATERIAL_REPLACE_STATUS,language);
        generateCsvUtil.exportByFile(fileName,headers,linkedHashMaps);
        // The translated report name goes to the mail as well; the last argument is empty here,
        // while shareMaterialEmailInfo passes user content.
        emailUtil.sentDocumentMail(fileName,transMap.get(ReportTypeEnum.REPORT_MATERIAL_REPLACE_STATUS.getReportName()),"");
    }

    /**
     * Streams the replacement-status CSV to the HTTP response. Row text uses the language
     * parameter, but the file name and headers use the request's language, so the two can differ.
     */
    @Override
    public void exportMaterialReplaceHandle(HttpServletRequest request, HttpServletResponse response,Integer noticed,Integer language) throws Exception {
        List<MaterialReplaceShare> materialReplaceRequire = printMaterialReplaceHandle(noticed,language);
        List<LinkedHashMap<String, Object>> dataList = ConvertListUtil.covertListObject(materialReplaceRequire);
        String nowDate = DateTimeUtil.getReportFormatDateTime(LocalDateTime.now());
        Map<String, String> transMap = new TransContext(LanguageReflect.getType(serverConfig.getLanguage(request))).getTransMap();
        String fileName = transMap.get(ReportTypeEnum.REPORT_MATERIAL_REPLACE_STATUS.getReportName())+ nowDate + ".csv";
        // generateFileName opens the response stream under the given name; it is closed only after
        // exportToLocal returns normally, so an exception in between skips the close.
        OutputStream outputStream = GenerateCsvUtil.generateFileName(fileName, request, response);
        String[] headers = transUtil.transReportHeader(CSVHeader.REPORT_MATERIAL_REPLACE_STATUS,serverConfig.getLanguage(request));

        generateCsvUtil.exportToLocal(headers,dataList,outputStream);
        GenerateCsvUtil.close(outputStream);
    }

    /**
     * Unpaged replacement list converted into MaterialReplaceShare rows, unnoticed first, with all
     * codes translated.
     */
    @Override
    public List<MaterialReplaceShare> printMaterialReplaceHandle(Integer noticed,Integer language) {
        List<MaterialReplaceRequireReVO> materialReplaceRequireVOS = materialReplaceMapper.listMaterialReplaceHandle(noticed);
        return convertMaterialReplace(materialReplaceRequireVOS,language);
    }

    @Override
    public EmailSendInfoVO listMaterialEmailSendInfo() {
        return materialReplaceMapper.listMaterialEmailSendInfo();
    }

    /**
     * Transactional with rollback on any exception: the base-info insert, the CSV mail and the
     * per-row updates succeed or roll back together, so a failing mail undoes the insert and the
     * updates never run.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void updateMaterialEmailInfo(String tmeUUID, Date strNoticeDate,String strFrom,String strTo,String strSubject,String content,Integer language) throws Exception {
        String[] split = tmeUUID.split(",");
        // A fresh random UUID keys the base-info row; it is generated here and not returned to the
        // caller.
        String uuid = UUID.randomUUID().toString();
        materialReplaceMapper.insertMaterialEmailBaseInfo(uuid,strFrom,strTo,strNoticeDate,strSubject);
        // The mail goes out before the notice dates are written, so the mailed CSV shows each
        // row's status as it was before this update.
        shareMaterialEmailInfo( tmeUUID.split(","),content,language);
        // Each item is "part_code"; the code picks the update statement. Codes 80000–80003 go to
        // the toner update, 80004–80007 to the drum update, 80008 to the waste update, and any
        // other code updates nothing without an error.
        for(String s : split){
            String[] s1 = s.split("_");
            if("80000".equals(s1[1]) || "80001".equals(s1[1]) ||"80002".equals(s1[1]) ||"80003".equals(s1[1]))
                materialReplaceMapper.updateMaterialEmailInfoToner(s1[0],s1[1],strNoticeDate);
            if("80004".equals(s1[1]) || "80005".equals(s1[1]) ||"80006".equals(s1[1]) ||"80007".equals(s1[1]))
                materialReplaceMapper.updateMaterialEmailInfoDrum(s1[0],s1[1],strNoticeDate);
            if("80008".equals(s1[1]) )
                materialReplaceMapper.updateMaterialEmailInfoWaste(s1[0],s1[1],strNoticeDate);


        }

    }

    /**
     * Looks up each "part_code" item, translates it, and mails a CSV built from
     * MaterialReplaceHandle rows with the caller's content. It also throws
     * ArrayIndexOutOfBoundsException for an item without an underscore.
     */
    @Override
    public void shareMaterialEmailInfo(String[] strArr,String content,Integer language) throws Exception {
        List<MaterialReplaceRequireReVO> materialReplaceRequireVOS = new ArrayList<>();
        for(String s : strArr){
            String[] split1 = s.split("_");
            materialReplaceRequireVOS.add(materialReplaceMapper.getMaterialReplaceHandle(split1[0],split1[1]));
        }
        // The return value is ignored: records are translated in place and keep the order of
        // strArr, so rows with an unknown status stay in the mail untranslated instead of being
        // dropped.
        convertMaterialList(materialReplaceRequireVOS,language);
        // MaterialReplaceHandle puts the material type before the replace message, the reverse of
        // MaterialReplaceShare, which is why the headers come from
        // REPORT_MATERIAL_REPLACE_STATUS2.
        List<MaterialReplaceHandle> materialReplaceHandles = materialReplaceRequireVOS.stream().map(s -> new MaterialReplaceHandle(
            s.getPrinterBrand(),s.getPrinterModel(),s.getPrinterSN(),
            s.getPrinterNickName(),s.getPrinterIP(),s.getDepartmentName(),
            s.getCostcenterName(),s.getMaterialType(),s.getStrReplaceMessage(),
                s.getNoticed(),s.getStrNoticeDate()
        )).collect(Collectors.toList());
        List<LinkedHashMap<String, Object>> linkedHashMaps = ConvertListUtil.covertListObject(materialReplaceHandles);
        String nowDate = DateTimeUtil.getReportFormatDateTime(LocalDateTime.now());
        String path =GenerateCsvUtil.generateFilePath("/share/");
        Map<String, String> transMap = new TransContext(LanguageReflect.getType(language)).getTransMap();
        String fileName = path + transMap.get(ReportTypeEnum.REPORT_MATERIAL_REPLACE_STATUS.getReportName()) + nowDate + ".csv";
        String[] headers = transUtil.transReportHeader(CSVHeader.REPORT_MATERIAL_REPLACE_STATUS2,language);
        generateCsvUtil.exportByFile(fileName,headers,linkedHashMaps);
        emailUtil.sentDocumentMail(fileName,transMap.get(ReportTypeEnum.REPORT_MATERIAL_REPLACE_STATUS.getReportName()),content);
    }

    /**
     * Paged alert list. Both alert thresholds come from the procurement settings map, whose
     * "Consumable1" and "Consumable2" entries must be present, because comparing against a missing
     * Integer throws NullPointerException on unboxing; getRest() must be non-null as well.
     */
    @Override
    public IPage<MaterialAlertRecordReVO> listMaterialAlertReport(int pageNum, int pageSize,Integer language) {
        Page<MaterialAlertRecordReVO> page = new Page<>(pageNum, pageSize);
        IPage<MaterialAlertRecordReVO> materialAlertRecordReVOIPage = materialReplaceMapper.listMaterialAlertReport(page);
        Map<String, Integer> stringIntegerMap = materialProcurementMapper.queryMaterialAlertSetting();
        Map<String, String> transMap = new TransContext(LanguageReflect.getType(language)).getTransMap();
        for(MaterialAlertRecordReVO record : materialAlertRecordReVOIPage.getRecords()){
            //粉盒的警告
            if("80000".equals(record.getMaterialType()) || "80001".equals(record.getMaterialType()) || "80002".equals(record.getMaterialType()) || "80003".equals(record.getMaterialType())){
                // With Consumable1 = 20 and Consumable2 = 5: rest 10 passes this first-level check
                // (10 ≤ 20 and 10 > 5) and gets key 30056; rest 25 gets no alert text.
                if(  record.getRest().intValue() <= (stringIntegerMap.get("Consumable1") ) && record.getRest().intValue() > (stringIntegerMap.get("Consumable2")  )  ){
                    record.setAlertString(transMap.get("30056"));
                }
                // Runs after the first check, so at or below Consumable2 the second-level key
                // wins; rest 5 fails the first check (5 > 5 is false) and gets 30057 here.
                if(record.getRest().intValue() <= (stringIntegerMap.get("Consumable2") )  ){
                    record.setAlertString(transMap.get("30057"));
                }
            }

            //硒鼓的警告
            if("80004".equals(record.getMaterialType()) || "80005".equals(record.getMaterialType()) || "80006".equals(record.getMaterialType()) || "80007".equals(record.getMaterialType())){
                if(  record.getRest().intValue() <= (stringIntegerMap.get("Consumable1") ) && record.getRest().intValue() > (stringIntegerMap.get("Consumable2")  )  ){
                    record.setAlertString(transMap.get("30058"));
                }
                if(record.getRest().intValue() <= (stringIntegerMap.get("Consumable2") )  ){
                    record.setAlertString(transMap.get("30059"));
                }
            }
            // Waste material ignores Consumable2: with Consumable1 = 20, rest 10 gets 70003 and
            // rest 0 or below gets 70004.
            if("80008".equals(record.getMaterialType()) ){
                //废粉的警告
                if(  record.getRest().intValue() <= (stringIntegerMap.get("Consumable1") ) && record.getRest().intValue() >   0   ){
                    record.setAlertString(transMap.get("70003"));
                }
                if(record.getRest().intValue() <= (0 )  ){
                    record.setAlertString(transMap.get("70004"));
                }
            }


            // Replaces the stored Chinese default-department label with the translation under key
            // 80009; any other department name is left as stored.
            if("默认部门".equals(record.getDepartmentName())) {
                record.setDepartmentName(transMap.get("80009"));
            }

            if("默认成本中心".equals(record.getCostcenterName())) {
                record.setCostcenterName(transMap.get("80010"));
            }
            // Material codes are translated only after the alert checks, which compare the raw
            // codes; translating first would make every alert test miss. Codes outside 80000–80008
            // stay unchanged.
            if("80000".equals(record.getMaterialType()))  record.setMaterialType(transMap.get("80000"));
            if("80001".equals(record.getMaterialType()))  record.setMaterialType(transMap.get("80001"));
            if("80002".equals(record.getMaterialType()))  record.setMaterialType(transMap.get("80002"));
            if("80003".equals(record.getMaterialType()))  record.setMaterialType(transMap.get("80003"));

            if("80004".equals(record.getMaterialType()))  record.setMaterialType(transMap.get("80004"));
            if("80005".equals(record.getMaterialType()))  record.setMaterialType(transMap.get("80005"));
            if("80006".equals(record.getMaterialType()))  record.setMaterialType(transMap.get("80006"));
            if("80007".equals(record.getMaterialType()))  record.setMaterialType(transMap.get("80007"));
            if("80008".equals(record.getMaterialType()))  record.setMaterialType(transMap.get("80008"));



        }
        return materialAlertRecordReVOIPage;
    }

    /**
     * Unpaged twin of the paged alert list, with the same thresholds, keys and ordering rules;
     * feeds the alert share and the alert export.
     */
    @Override
    public List<MaterialAlertRecordReVO> listMaterialAlertReport(Integer language) {
        List<MaterialAlertRecordReVO> materialAlertRecordReVOS = materialReplaceMapper.listMaterialAlertReport();
        Map<String, String> transMap = new TransContext(LanguageReflect.getType(language)).getTransMap();
        Map<String, Integer> stringIntegerMap = materialProcurementMapper.queryMaterialAlertSetting();
        for(MaterialAlertRecordReVO record : materialAlertRecordReVOS){

            //粉盒的警告
            if("80000".equals(record.getMaterialType()) || "80001".equals(record.getMaterialType()) || "80002".equals(record.getMaterialType()) || "80003".equals(record.getMaterialType())){
                if(  record.getRest().intValue() <= (stringIntegerMap.get("Consumable1") ) && record.getRest().intValue() > (stringIntegerMap.get("Consumable2")  )  ){
                    record.setAlertString(transMap.get("30056"));
                }
                if(record.getRest().intValue() <= (stringIntegerMap.get("Consumable2") )  ){
                    record.setAlertString(transMap.get("30057"));
                }
            }

            //硒鼓的警告
            if("80004".equals(record.getMaterialType()) || "80005".equals(record.getMaterialType()) || "80006".equals(record.getMaterialType()) || "80007".equals(record.getMaterialType())){
                if(  record.getRest().intValue() <= (stringIntegerMap.get("Consumable1") ) && record.getRest().intValue() > (stringIntegerMap.get("Consumable2")  )  ){
                    record.setAlertString(transMap.get("30058"));
                }
                if(record.getRest().intValue() <= (stringIntegerMap.get("Consumable2") )  ){
                    record.setAlertString(transMap.get("30059"));
                }
            }

            // Waste material is measured against zero, as in the paged list.
            if("80008".equals(record.getMaterialType()) ){
                //废粉的警告
                if(  record.getRest().intValue() <= (stringIntegerMap.get("Consumable1") ) && record.getRest().intValue() >   0   ){
                    record.setAlertString(transMap.get("70003"));
                }
                if(record.getRest().intValue() <= 0 ){
                    record.setAlertString(transMap.get("70004"));
                }
            }

            if("默认部门".equals(record.getDepartmentName())) {
                record.setDepartmentName(transMap.get("80009"));
            }

            if("默认成本中心".equals(record.getCostcenterName())) {
                record.setCostcenterName(transMap.get("80010"));
            }
            if("80000".equals(record.getMaterialType()))  record.setMaterialType(transMap.get("80000"));
            if("80001".equals(record.getMaterialType()))  record.setMaterialType(transMap.get("80001"));
            if("80002".equals(record.getMaterialType()))  record.setMaterialType(transMap.get("80002"));
            if("80003".equals(record.getMaterialType()))  record.setMaterialType(transMap.get("80003"));

            if("80004".equals(record.getMaterialType()))  record.setMaterialType(transMap.get("80004"));
            if("80005".equals(record.getMaterialType()))  record.setMaterialType(transMap.get("80005"));
            if("80006".equals(record.getMaterialType()))  record.setMaterialType(transMap.get("80006"));
            if("80007".equals(record.getMaterialType()))  record.setMaterialType(transMap.get("80007"));
            if("80008".equals(record.getMaterialType()))  record.setMaterialType(transMap.get("80008"));
        }
        return materialAlertRecordReVOS;
    }

    @Override
    public void sharelistMaterialAlertReport(Integer language) throws Exception {
        // Calls the list through the injected service bean; the result is already translated in
        // the given language before it is flattened.
        List<MaterialAlertRecordReVO> materialAlertRecordVOS = materialReplaceService.listMaterialAlertReport(language);
        List<LinkedHashMap<String, Object>> linkedHashMaps = ConvertListUtil.covertListObject(materialAlertRecordVOS);
        String nowDate = DateTimeUtil.getReportFormatDateTime(LocalDateTime.now());
        String path = GenerateCsvUtil.generateFilePath("/share/");
        Map<String, String> transMap = new TransContext(LanguageReflect.getType(language)).getTransMap();
        String fileName = path + transMap.get(ReportTypeEnum.REPORT_MATERIAL_ALERT_STATUS.getReportName())  + nowDate + ".csv";
        String[] headers = transUtil.transReportHeader(CSVHeader.REPORT_MATERIAL_ALERT_STATUS,language);
        generateCsvUtil.exportByFile(fileName,headers,linkedHashMaps);
        emailUtil.sentDocumentMail(fileName,transMap.get(ReportTypeEnum.REPORT_MATERIAL_ALERT_STATUS.getReportName()),"");
    }

    /**
     * Row text follows the language parameter, while the file name and headers follow the
     * request's language.
     */
    @Override
    public void exportMaterialAlertHandleReport(HttpServletRequest request, HttpServletResponse response,Integer language) throws Exception {
        List<MaterialAlertRecordReVO> materialAlertRecord = listMaterialAlertReport(language);
        List<LinkedHashMap<String, Object>> dataList = ConvertListUtil.covertListObject(materialAlertRecord);
        String nowDate = DateTimeUtil.getReportFormatDateTime(LocalDateTime.now());
        Map<String, String> transMap = new TransContext(LanguageReflect.getType(serverConfig.getLanguage(request))).getTransMap();
        String fileName = transMap.get(ReportTypeEnum.REPORT_MATERIAL_ALERT_STATUS.getReportName())+ nowDate + ".csv";
        OutputStream outputStream = GenerateCsvUtil.generateFileName(fileName, request, response);
        String[] headers = transUtil.transReportHeader(CSVHeader.REPORT_MATERIAL_ALERT_STATUS,serverConfig.getLanguage(request));
        generateCsvUtil.exportToLocal(headers,dataList,outputStream);
        GenerateCsvUtil.close(outputStream);
    }

    /**
     * Paged replacement history between startTime and endTime, translated into the request's
     * language; the time strings are passed to the mapper unchanged.
     */
    @Override
    public IPage<MaterialReplaceNoticeReVO> listMaterialReplaceRecord(String startTime, String endTime,int pageNum, int pageSize,HttpServletRequest request) {
        Page<MaterialReplaceNoticeReVO> page = new Page<>(pageNum, pageSize);
        IPage<MaterialReplaceNoticeReVO> materialReplaceNoticeVOIPage = materialReplaceMapper.listMaterialReplaceRecord(page,startTime,endTime);
        Map<String, String> transMap = new TransContext(LanguageReflect.getType(serverConfig.getLanguage(request))).getTransMap();
        for(MaterialReplaceNoticeReVO record : materialReplaceNoticeVOIPage.getRecords()){
            if("默认部门".equals(record.getDepartmentName())) {
                record.setDepartmentName(transMap.get("80009"));
            }
            if("默认成本中心".equals(record.getCostcenterName())) {
                record.setCostcenterName(transMap.get("80010"));
            }

            if("80000".equals(record.getMaterialType()))  record.setMaterialType(transMap.get("80000"));
            if("80001".equals(record.getMaterialType()))  record.setMaterialType(transMap.get("80001"));
            if("80002".equals(record.getMaterialType()))  record.setMaterialType(transMap.get("80002"));
            if("80003".equals(record.getMaterialType()))  record.setMaterialType(transMap.get("80003"));

            if("80004".equals(record.getMaterialType()))  record.setMaterialType(transMap.get("80004"));
            if("80005".equals(record.getMaterialType()))  record.setMaterialType(transMap.get("80005"));
            if("80006".equals(record.getMaterialType()))  record.setMaterialType(transMap.get("80006"));
            if("80007".equals(record.getMaterialType()))  record.setMaterialType(transMap.get("80007"));
            if("80008".equals(record.getMaterialType()))  record.setMaterialType(transMap.get("80008"));
            // Builds the change text from old and new model and level, for example model "A" at 30
            // and model "B" at 100 give "A: 30% → B: 100%"; a null part prints as "null".
            record.setStrReplaceMessage(record.getMaterialModel() + ": " + record.getMaterialRest() + "% \u2192 " + record.getMaterialNewModel() + ": " + record.getMaterialNewRest() + "%");

        }
        return materialReplaceNoticeVOIPage;
    }

    /**
     * Unpaged history in the given language, used by the share and export of replacement records.
     */
    @Override
    public List<MaterialReplaceNoticeReVO> listMaterialReplaceRecordNoPage(String startTime, String endTime,Integer language) {
        List<MaterialReplaceNoticeReVO> materialReplaceNoticeVOS = materialReplaceMapper.listMaterialReplaceRecord(startTime, endTime);

        Map<String, String> transMap = new TransContext(LanguageReflect.getType(language)).getTransMap();
        for(MaterialReplaceNoticeReVO record : materialReplaceNoticeVOS){
            if("默认部门".equals(record.getDepartmentName())) {
                record.setDepartmentName(transMap.get("80009"));
            }
            if("默认成本中心".equals(record.getCostcenterName())) {
                record.setCostcenterName(transMap.get("80010"));
            }
           record.setStrReplaceMessage(record.getMaterialModel() + ": " + record.getMaterialRest() + "% \u2192 " + record.getMaterialNewModel() + ": " + record.getMaterialNewRest() + "%");
            // Looks up the raw code directly, unlike the paged list's nine fixed checks, so a code
            // missing from the translation map becomes null here instead of staying as is.
            record.setMaterialType(transMap.get(record.getMaterialType()));
        }
        return materialReplaceNoticeVOS;
    }

    /**
     * Saves the history CSV for the time range under the share path and mails it with the
     * translated record report name.
     */
    @Override
    public void sharelistMaterialReplaceRecord(String startTime, String endTime,Integer language) throws Exception {
        List<LinkedHashMap<String, Object>> linkedHashMaps = ConvertListUtil.covertListObject(listMaterialReplaceRecordNoPage(startTime, endTime,language));
        String nowDate = DateTimeUtil.getReportFormatDateTime(LocalDateTime.now());
        String path =GenerateCsvUtil.generateFilePath("/share/");
        Map<String, String> transMap = new TransContext(LanguageReflect.getType(language)).getTransMap();
        String fileName = path + transMap.get(ReportTypeEnum.REPORT_MATERIAL_REPLACE_RECORD.getReportName() )  + nowDate + ".csv";
        String[] headers = transUtil.transReportHeader(CSVHeader.REPORT_MATERIAL_REPLACE_RECORD,language);
        generateCsvUtil.exportByFile(fileName,headers,linkedHashMaps);
        emailUtil.sentDocumentMail(fileName,transMap.get(ReportTypeEnum.REPORT_MATERIAL_REPLACE_RECORD.getReportName()),"");
    }

    @Override
    public void exportMaterialReplaceNoticeRecord(HttpServletRequest request, HttpServletResponse response, String startTime, String endTime,Integer language) throws Exception {
        List<MaterialReplaceNoticeReVO> materialReplaceNotice = listMaterialReplaceRecordNoPage(startTime, endTime,language );
        // The file name and headers use the request's language, while row text uses the language
        // parameter.
        Map<String, String> transMap = new TransContext(LanguageReflect.getType(serverConfig.getLanguage(request))).getTransMap();
        List<LinkedHashMap<String, Object>> dataList = ConvertListUtil.covertListObject(materialReplaceNotice);
        String nowDate = DateTimeUtil.getReportFormatDateTime(LocalDateTime.now());
        String fileName = transMap.get(ReportTypeEnum.REPORT_MATERIAL_REPLACE_RECORD.getReportName())+ nowDate + ".csv";
        OutputStream outputStream = GenerateCsvUtil.generateFileName(fileName, request, response);
        String[] headers = transUtil.transReportHeader(CSVHeader.REPORT_MATERIAL_REPLACE_RECORD,serverConfig.getLanguage(request));
        generateCsvUtil.exportToLocal(headers,dataList,outputStream);
        GenerateCsvUtil.close(outputStream);
    }

    /**
     * Copies each record into a MaterialReplaceShare, translates its status, department, cost
     * center, replace-message code and material code, and returns a new list. Every record's
     * noticed value must be non-null, and rows whose status matches neither NOTICE_STATUS_CODE
     * entry are left out.
     */
    @Override
    public List<MaterialReplaceShare> convertMaterialReplace(List<MaterialReplaceRequireReVO> list,int lang) {
        Map<String, String> transMap = new TransContext(LanguageReflect.getType(lang)).getTransMap();
        List<MaterialReplaceShare> materialReplaceShares = list.stream().map(s -> new MaterialReplaceShare(s.getPrinterBrand(), s.getPrinterModel(),s.getPrinterSN(),
                s.getPrinterNickName(), s.getPrinterIP(),s.getDepartmentName(),
                s.getCostcenterName(),s.getStrReplaceMessage(),
                s.getMaterialType(),s.getNoticed(),s.getStrNoticeDate()
        )).collect(Collectors.toList());

        // Same status split as convertMaterialList, with unnoticed rows returned ahead of noticed
        // ones. Replace-message codes 0 to 4 are translated.
        List<MaterialReplaceShare> unNotice = materialReplaceShares.stream().filter(item ->item.getNoticed().equals(Constant.NOTICE_STATUS_CODE[0])).collect(Collectors.toList());
        // Records matching the second status code are grouped after the first; the order inside
        // each group follows the input.
        List<MaterialReplaceShare> notice = materialReplaceShares.stream().filter(item ->item.getNoticed().equals(Constant.NOTICE_STATUS_CODE[1])).collect(Collectors.toList());
        unNotice.forEach(item -> {
            item.setNoticed(transMap.get("50053"));
            // Unnoticed rows get an empty notice date so the report shows no date for them.
            item.setStrNoticeDate("");
            if("默认部门".equals(item.getDepartmentName())) {
                item.setDepartmentName(transMap.get("80009"));
            }
            if("默认成本中心".equals(item.getCostcenterName())) {
                item.setCostcenterName(transMap.get("80010"));
            }
            // Codes 3 and 4 map to 70003 and 70004 whatever the material type, since both branches
            // pick the same key.
            if("3".equals(item.getStrReplaceMessage())  ) {
                if("80008".equals(item.getMaterialType())){
                    item.setStrReplaceMessage(transMap.get("70003"));
                }else {
                    item.setStrReplaceMessage(transMap.get("70003"));
                }

            }
            if("4".equals(item.getStrReplaceMessage())  ) {
                if("80008".equals(item.getMaterialType())){
                    item.setStrReplaceMessage(transMap.get("70004"));
                }else{
                    item.setStrReplaceMessage(transMap.get("70004"));
                }

            }
            // Codes 0, 1 and 2 map to keys 70000, 70001 and 70002; any other message value is kept
            // as stored.
            if("0".equals(item.getStrReplaceMessage())) item.setStrReplaceMessage(transMap.get("70000") );
            if("1".equals(item.getStrReplaceMessage())) item.setStrReplaceMessage(transMap.get("70001") );
            if("2".equals(item.getStrReplaceMessage())) item.setStrReplaceMessage(transMap.get("70002") );
            if("80000".equals(item.getMaterialType()))  item.setMaterialType(transMap.get("80000"));
            if("80001".equals(item.getMaterialType()))  item.setMaterialType(transMap.get("80001"));
            if("80002".equals(item.getMaterialType()))  item.setMaterialType(transMap.get("80002"));
            if("80003".equals(item.getMaterialType()))  item.setMaterialType(transMap.get("80003"));

            if("80004".equals(item.getMaterialType()))  item.setMaterialType(transMap.get("80004"));
            if("80005".equals(item.getMaterialType()))  item.setMaterialType(transMap.get("80005"));
            if("80006".equals(item.getMaterialType()))  item.setMaterialType(transMap.get("80006"));
            if("80007".equals(item.getMaterialType()))  item.setMaterialType(transMap.get("80007"));
            if("80008".equals(item.getMaterialType()))  item.setMaterialType(transMap.get("80008"));




        });
        // Noticed rows keep their notice date; the other translations match the unnoticed group.
        notice.forEach(item -> {
            item.setNoticed(transMap.get("50054"));
            if("默认部门".equals(item.getDepartmentName())) {
                item.setDepartmentName(transMap.get("80009"));
            }
            if("默认成本中心".equals(item.getCostcenterName())) {
                item.setCostcenterName(transMap.get("80010"));
            }
            if("3".equals(item.getStrReplaceMessage())) {
                if("80008".equals(item.getMaterialType())){
                    item.setStrReplaceMessage(transMap.get("70003"));
                }else {
                    item.setStrReplaceMessage(transMap.get("70003"));
                }

            }
            if("4".equals(item.getStrReplaceMessage()) ) {
                if("80008".equals(item.getMaterialType())){
                    item.setStrReplaceMessage(transMap.get("70004"));
                }else {
                    item.setStrReplaceMessage(transMap.get("70004"));
                }

            }
            if("0".equals(item.getStrReplaceMessage())) item.setStrReplaceMessage(transMap.get("70000") );
            if("1".equals(item.getStrReplaceMessage())) item.setStrReplaceMessage(transMap.get("70001") );
            if("2".equals(item.getStrReplaceMessage())) item.setStrReplaceMessage(transMap.get("70002") );
            if("80000".equals(item.getMaterialType()))  item.setMaterialType(transMap.get("80000"));
            if("80001".equals(item.getMaterialType()))  item.setMaterialType(transMap.get("80001"));
            if("80002".equals(item.getMaterialType()))  item.setMaterialType(transMap.get("80002"));
            if("80003".equals(item.getMaterialType()))  item.setMaterialType(transMap.get("80003"));

            if("80004".equals(item.getMaterialType()))  item.setMaterialType(transMap.get("80004"));
            if("80005".equals(item.getMaterialType()))  item.setMaterialType(transMap.get("80005"));
            if("80006".equals(item.getMaterialType()))  item.setMaterialType(transMap.get("80006"));
            if("80007".equals(item.getMaterialType()))  item.setMaterialType(transMap.get("80007"));
            if("80008".equals(item.getMaterialType()))  item.setMaterialType(transMap.get("80008"));
        });

        // The unnoticed list doubles as the result, so the order is unnoticed rows first, then
        // noticed rows.
        unNotice.addAll(notice);
        return unNotice;
    }

    /**
     * Translates MaterialReplaceRequireReVO records in place and also returns them regrouped,
     * unnoticed first. Every noticed value must be non-null; rows matching neither status code are
     * missing from the returned list but stay untranslated in the input list, which matters to
     * callers that ignore the return value.
     */
    @Override
    public List<MaterialReplaceRequireReVO> convertMaterialList(List<MaterialReplaceRequireReVO> list,int lang) {
        List<MaterialReplaceRequireReVO> unNotice = list.stream().filter(item ->item.getNoticed().equals(Constant.NOTICE_STATUS_CODE[0])).collect(Collectors.toList());
        List<MaterialReplaceRequireReVO> notice = list.stream().filter(item ->item.getNoticed().equals(Constant.NOTICE_STATUS_CODE[1])).collect(Collectors.toList());
        Map<String, String> transMap = new TransContext(LanguageReflect.getType(lang)).getTransMap();
        // The status text is set only after both filters have run, so changing noticed here cannot
        // affect which group a record lands in.
        unNotice.forEach(item -> { item.setNoticed(transMap.get("50053") );});
        unNotice.forEach(item -> { item.setStrNoticeDate("");});
        notice.forEach(item -> {item.setNoticed(transMap.get("50054") );});
        // Joining the groups before the shared pass means department, message and type are
        // translated only for rows that have a known status.
        unNotice.addAll(notice);
        unNotice.forEach(item ->{
            if("默认部门".equals(item.getDepartmentName())) {
                item.setDepartmentName(transMap.get("80009"));
            }
            if("默认成本中心".equals(item.getCostcenterName())) {
                item.setCostcenterName(transMap.get("80010"));
            }
            if("0".equals(item.getStrReplaceMessage())) item.setStrReplaceMessage(transMap.get("70000") );
            if("1".equals(item.getStrReplaceMessage())) item.setStrReplaceMessage(transMap.get("70001") );
            if("2".equals(item.getStrReplaceMessage())) item.setStrReplaceMessage(transMap.get("70002") );

            // Message codes are checked against the raw material code, so this test must come
            // before the material type is translated; both branches use keys 70003 and 70004.
            if("80008".equals(item.getMaterialType())){
                if("3".equals(item.getStrReplaceMessage()))  item.setStrReplaceMessage(transMap.get("70003") );
                if("4".equals(item.getStrReplaceMessage()))item.setStrReplaceMessage(transMap.get("70004") );
            }else {
                if("3".equals(item.getStrReplaceMessage())  ) item.setStrReplaceMessage(transMap.get("70003") );
                if("4".equals(item.getStrReplaceMessage())  ) item.setStrReplaceMessage(transMap.get("70004") );

            }
            if("80000".equals(item.getMaterialType()))  item.setMaterialType(transMap.get("80000"));
            if("80001".equals(item.getMaterialType()))  item.setMaterialType(transMap.get("80001"));
            if("80002".equals(item.getMaterialType()))  item.setMaterialType(transMap.get("80002"));
            if("80003".equals(item.getMaterialType()))  item.setMaterialType(transMap.get("80003"));

            if("80004".equals(item.getMaterialType()))  item.setMaterialType(transMap.get("80004"));
            if("80005".equals(item.getMaterialType()))  item.setMaterialType(transMap.get("80005"));
            if("80006".equals(item.getMaterialType()))  item.setMaterialType(transMap.get("80006"));
            if("80007".equals(item.getMaterialType()))  item.setMaterialType(transMap.get("80007"));
            if("80008".equals(item.getMaterialType()))  item.setMaterialType(transMap.get("80008"));

        });


        // Same record objects as the input, regrouped; the input list is not reordered.
        return unNotice;
    }
}
