/*
 * Builds, lists, downloads, mails and deletes report files on printer usage, cost, consumables,
 * faults and procurement, and keeps one database row for each saved report. Most export methods
 * follow the same steps. They pass the time arguments through strTimeTrans, fetch rows from a
 * domain service or mapper and flatten them to ordered maps with ConvertListUtil. They then build
 * a path from the report directory, the translated report name and a timestamp, insert a report
 * row with a fresh UUID and the save path, and write the CSV with translated headers. The language
 * argument picks one translation map, which renames labels, file names and headers. Download and
 * share methods send data through the HTTP response or by mail, and none of them inserts a report
 * row.
 */
package com.zaltalor.pipme.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.zaltalor.pipme.config.ServerConfig;
import com.zaltalor.pipme.constant.CSVHeader;
import com.zaltalor.pipme.constant.ReportTypeEnum;
import com.zaltalor.pipme.dao.MaterialProcurementMapper;
import com.zaltalor.pipme.dao.PaperPriceMapper;
import com.zaltalor.pipme.dao.PrinterMapper;
import com.zaltalor.pipme.dao.ReportFormsMapper;
import com.zaltalor.pipme.model.ReportForms;
import com.zaltalor.pipme.service.CostDistributeService;
import com.zaltalor.pipme.service.ErrorRepairService;
import com.zaltalor.pipme.service.MaterialHistoryService;
import com.zaltalor.pipme.service.MaterialReplaceService;
import com.zaltalor.pipme.service.PrinterErrorService;
import com.zaltalor.pipme.service.PrinterMonitorService;
import com.zaltalor.pipme.service.ReportFormsService;
import com.zaltalor.pipme.service.VolumeService;
import com.zaltalor.pipme.service.bo.FaultRepairShare;
import com.zaltalor.pipme.service.bo.MaterialReplaceShare;
import com.zaltalor.pipme.trans.LanguageReflect;
import com.zaltalor.pipme.trans.TransContext;
import com.zaltalor.pipme.util.ConvertListUtil;
import com.zaltalor.pipme.util.DateTimeUtil;
import com.zaltalor.pipme.util.EmailUtil;
import com.zaltalor.pipme.util.GenerateCsvUtil;
import com.zaltalor.pipme.util.TransUtil;
import com.zaltalor.pipme.vo.ActivePrinterVO;
import com.zaltalor.pipme.vo.CostPageTypeReportVO;
import com.zaltalor.pipme.vo.CostPageTypeVO;
import com.zaltalor.pipme.vo.ErrorRecordVO;
import com.zaltalor.pipme.vo.FaultAlertRecordVO;
import com.zaltalor.pipme.vo.FaultRepairRecordVO;
import com.zaltalor.pipme.vo.MaterialAlertRecordReVO;
import com.zaltalor.pipme.vo.MaterialChangeReVO;
import com.zaltalor.pipme.vo.MaterialReplaceNoticeReVO;
import com.zaltalor.pipme.vo.PrinterMonitorPage2VO;
import com.zaltalor.pipme.vo.PrinterMonitorPageVO;
import com.zaltalor.pipme.vo.PrinterVolumeRateVO;
import com.zaltalor.pipme.vo.ReportRecordVO;
import com.zaltalor.pipme.vo.RequireMentItemsVO;
import com.zaltalor.pipme.vo.RequireMentRecordVO;
import com.zaltalor.pipme.vo.VolumeOrgMonthPriceVO;
import com.zaltalor.pipme.vo.VolumePageTypeReportVO;
import com.zaltalor.pipme.vo.VolumePageTypeVO;
import com.zaltalor.pipme.vo.VolumeSinglePrinterVO;

import java.io.OutputStream;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import lombok.SneakyThrows;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 报表管理(ReportForms)表服务实现类
 */
@Service
public class ReportFormsServiceImpl extends ServiceImpl<ReportFormsMapper, ReportForms> implements ReportFormsService {
    private static final Logger log = LoggerFactory.getLogger(ReportFormsServiceImpl.class);

    /**
     * Inserts a row for each saved report, looks reports up and deletes them by id, and also runs
     * the active-printer and effective-rate queries.
     */
    @Resource
    private ReportFormsMapper reportFormsMapper;

    /**
     * Read only in the printer monitor export, to add each printer's current page counts to its
     * stored total.
     */
    @Resource
    PrinterMapper printerMapper;

    /**
     * Source of the per-printer and per-organisation cost rows behind the cost list and export
     * methods.
     */
    @Resource
    CostDistributeService costDistributeService;

    @Resource
    private MaterialHistoryService materialHistoryService;

    @Resource
    private PrinterErrorService printerErrorService;

    @Resource
    private MaterialReplaceService materialReplaceService;

    @Resource
    private ErrorRepairService errorRepairService;

    /**
     * Queried directly, with no service in between, by the two procurement exports.
     */
    @Resource
    private MaterialProcurementMapper materialProcurementMapper;

    @Resource
    private VolumeService volumeService;

    @Resource
    private PrinterMonitorService printerMonitorService;

    /**
     * Sends mail with report files attached, and checks that mail settings exist.
     */
    @Resource
    EmailUtil emailUtil;

    @Resource
    DateTimeUtil dateTimeUtil;

    @Resource
    GenerateCsvUtil generateCsvUtil;

    /**
     * Supplies the money unit that the two cost exports append to their last header.
     */
    @Resource
    PaperPriceMapper paperPriceMapper;

    @Resource
    ServerConfig serverConfig;

    /**
     * Turns the header key arrays from CSVHeader into header text in the requested language.
     */
    @Resource
    TransUtil transUtil;

    @Override
    public ReportForms getReportForms(String reportId) {
        // Returns null when no row has this id; downloadReports and shareReports rely on that to
        // skip unknown ids.
        return reportFormsMapper.selectById(reportId);
    }

    @Override
    public IPage<ReportRecordVO> listReportForms(int pageNum, int pageSize, String startTime, String endTime, Integer language) {
        // Both bounds go through strTimeTrans before they reach the query, as in the other
        // range-filtered methods that convert their times.
        startTime = dateTimeUtil.strTimeTrans(startTime);
        endTime = dateTimeUtil.strTimeTrans(endTime);
        Page<ReportRecordVO> page = new Page<>(pageNum, pageSize);
        IPage<ReportRecordVO> reportRecordVOIPage;
        reportRecordVOIPage = reportFormsMapper.listReportForms(page, startTime, endTime);

        // Treats each row's report name and report type as translation keys and replaces them with
        // text in the requested language. A key missing from the map sets that field to null,
        // because Map.get returns null.
        Map<String,String> transMap = new TransContext(LanguageReflect.getType(language)).getTransMap();
        reportRecordVOIPage.getRecords().forEach(r -> {
            r.setReportName(transMap.get(r.getReportName()));
            r.setReportType(transMap.get(r.getReportType()));
        });
        return reportRecordVOIPage;
    }

    @Override
    public void deleteReportForms(String strUUID) {
        // Removes one report's file and then its row. There is no transaction, so if deleteFile
        // throws, the row stays and the report can be deleted again.
        log.info("删除报表及数据");

        //查询要删除的数据的路径
        ReportForms reportForms = reportFormsMapper.selectById(strUUID);
        // An unknown id ends the call quietly, so deleting the same id twice does no harm.
        if (reportForms == null) {
            return;
        }
        // generateFullPath expands the stored save path, which generateSavePath made at export
        // time, into the path of the file to delete.
        String path = GenerateCsvUtil.generateFullPath(reportForms.getSavePath());
        //删除文件
        GenerateCsvUtil.deleteFile(path);
        //删除数据
        reportFormsMapper.deleteById(strUUID);
    }

    /**
     * 导出组织月度用量数据
     * @param yearMonth 月份
     */
    @Override
    @SneakyThrows
    @Transactional(rollbackFor = Exception.class)
    public void exportOrgMonthVolume(String yearMonth, int org, Integer language) {
        // The converted month and org are passed to listOrgMonthVolume together with true and two
        // zero page arguments, and getRecords() supplies the report rows.
        yearMonth = dateTimeUtil.strTimeTrans(yearMonth);
        List<VolumeOrgMonthPriceVO> volumeOrgMonthVOS = volumeService.listOrgMonthVolume(true, 0, 0, yearMonth, org, language).getRecords();
        // covertListObject turns each VO into an ordered map. The values come from these maps and
        // the headers from CSVHeader.REPORT_VOLUME_MONTH, so these two separate sources have to
        // describe the same columns.
        List<LinkedHashMap<String, Object>> linkedHashMaps = ConvertListUtil.covertListObject(volumeOrgMonthVOS);

        // One timestamp serves both the file name and the creation time stored in the row, so the
        // two always match.
        LocalDateTime now = LocalDateTime.now();
        String format = DateTimeUtil.getReportFormatDateTime(now);
        Map<String,String> transMap = new TransContext(LanguageReflect.getType(language)).getTransMap();
        //组装文件路径和报表名称
        String path = GenerateCsvUtil.generateFilePath("/report/") + transMap.get(ReportTypeEnum.REPORT_VOLUME_MONTH.getReportName()) + format + ".csv";
        // The row is inserted before the file is written. @SneakyThrows rethrows any write
        // failure, and @Transactional with rollbackFor Exception then rolls the insert back.
        reportFormsMapper.generateReport(UUID.randomUUID().toString(), ReportTypeEnum.REPORT_VOLUME_MONTH.getTypeId(), ReportTypeEnum.REPORT_VOLUME_MONTH.getNameId(), GenerateCsvUtil.generateSavePath(path), now);
        //设置文件中表头名称
        String[] headers = transUtil.transReportHeader(CSVHeader.REPORT_VOLUME_MONTH,language);
        // Writes the headers and rows to the path whose save form was just stored in the row.
        generateCsvUtil.exportByFile(path, headers, linkedHashMaps);
    }

    /**
     * 导出打印机监控列表页
     * @param status 状态
     */
    @Override
    @SneakyThrows
    @Transactional(rollbackFor = Exception.class)
    public void exportPrinterWholeManage(int status, int type, String strArr, String startTime, String endTime, Integer language) {
        // Turns the monitor list into PrinterMonitorPage2VO rows that hold consumable levels as
        // text, a grand page total and a translated status, then saves them as the printer monitor
        // report.
        startTime = dateTimeUtil.strTimeTrans(startTime);
        endTime = dateTimeUtil.strTimeTrans(endTime);
        List<PrinterMonitorPage2VO> res = new ArrayList<>();
        // strArr is passed before status here, which is the reverse of this method's own parameter
        // order.
        List<PrinterMonitorPageVO> printerMonitorPageVOS = printerMonitorService.listPagePrinterMonitor(type, startTime, endTime, strArr,status, language);
        // Built once, outside the lambda, and used for the placeholder text and the status labels
        // of every row.
        Map<String, String> transMap = new TransContext(LanguageReflect.getType(language)).getTransMap();
        printerMonitorPageVOS.forEach(o -> {
            // Identity, registration, location, department and cost center are copied unchanged.
            PrinterMonitorPage2VO pTemp = new PrinterMonitorPage2VO();
            pTemp.setRegisterStartTime(o.getRegisterStartTime());
            pTemp.setBrand(o.getBrand());
            pTemp.setModel(o.getModel());
            pTemp.setSn(o.getSn());
            pTemp.setNickname(o.getNickname());
            pTemp.setStrPrinterAddr(o.getStrPrinterAddr());
            pTemp.setDepartment(o.getDepartment());
            pTemp.setCostCenter(o.getCostCenter());
            // The eight toner and drum colours all follow one rule. A status of 0 replaces the
            // level with the text under key 70000, and any other status writes the level as a
            // string, so status 1 with level 45 gives "45".
            if (o.getToner().getCStatus() != 0)
                pTemp.setTonerC(String.valueOf(o.getToner().getC()));
            else
                pTemp.setTonerC(transMap.get("70000"));
            if (o.getToner().getMStatus() != 0)
                pTemp.setTonerM(String.valueOf(o.getToner().getM()));
            else
                pTemp.setTonerM(transMap.get("70000"));
            if (o.getToner().getYStatus() != 0)
                pTemp.setTonerY(String.valueOf(o.getToner().getY()));
            else
                pTemp.setTonerY(transMap.get("70000"));
            if (o.getToner().getKStatus() != 0)
                pTemp.setTonerK(String.valueOf(o.getToner().getK()));
            else
                pTemp.setTonerK(transMap.get("70000"));

            // Drums use the same status rule as toner.
            if (o.getDrum().getCStatus() != 0)
                pTemp.setDrumC(String.valueOf(o.getDrum().getC()));
            else
                pTemp.setDrumC(transMap.get("70000"));
            if (o.getDrum().getMStatus() != 0)
                pTemp.setDrumM(String.valueOf(o.getDrum().getM()));
            else
                pTemp.setDrumM(transMap.get("70000"));
            if (o.getDrum().getYStatus() != 0)
                pTemp.setDrumY(String.valueOf(o.getDrum().getY()));
            else
                pTemp.setDrumY(transMap.get("70000"));
            if (o.getDrum().getKStatus() != 0)
                pTemp.setDrumK(String.valueOf(o.getDrum().getK()));
            else
                pTemp.setDrumK(transMap.get("70000"));

            // The waste toner value is turned into text by the monitor service rather than by the
            // status rule above.
            pTemp.setWasteToner(printerMonitorService.transTonerStatus(o.getWasteToner(), language));
            // This runs one extra query for every printer in the list to fetch its current page
            // counts.
            VolumeSinglePrinterVO printerCurrentVolume = printerMapper.getPrinterCurrentVolume(o.getPrinterId());
            // The total adds the four current counts to the stored sum. For example, a sum of 1000
            // with colour 10, large colour 2, white 30 and large white 3 is exported as 1045.
            pTemp.setVolumeSum(o.getVolumeSum()+printerCurrentVolume.getColor()+printerCurrentVolume.getLargeColor()+printerCurrentVolume.getWhite()+printerCurrentVolume.getLargeWhite());
            // Statuses 0, 1 and 5 map to the texts under keys 50057, 50037 and 50058. Any other
            // status leaves the field as the new VO holds it.
            if (0 == o.getStatus()) {
                pTemp.setStatus(transMap.get("50057"));
            }
            if (1 == o.getStatus()) {
                pTemp.setStatus(transMap.get("50037"));
            }
            if (5 == o.getStatus()) {
                pTemp.setStatus(transMap.get("50058"));
            }

            res.add(pTemp);
        });

        // Converted only after the loop has added every row to res.
        List<LinkedHashMap<String, Object>> linkedHashMaps = ConvertListUtil.covertListObject(res);

        LocalDateTime now = LocalDateTime.now();
        String format = DateTimeUtil.getReportFormatDateTime(now);

        //组装文件路径、以及名称
        String path = GenerateCsvUtil.generateFilePath("/report/") + transMap.get(ReportTypeEnum.REPORT_PRINTER_MONITOR.getReportName()) + format + ".csv";

        // Registered under the printer monitor type and name ids, with the same insert-then-write
        // order as the other exports.
        reportFormsMapper.generateReport(UUID.randomUUID().toString(), ReportTypeEnum.REPORT_PRINTER_MONITOR.getTypeId(), ReportTypeEnum.REPORT_PRINTER_MONITOR.getNameId(),
                GenerateCsvUtil.generateSavePath(path), now);
        // This report has its own header translator, transReportHeaderForPrinterMonitor, instead
        // of transReportHeader.
        String[] headers = transUtil.transReportHeaderForPrinterMonitor(CSVHeader.REPORT_PRINTER_MONITOR,language);
        generateCsvUtil.exportByFile(path, headers, linkedHashMaps);
    }

    /**
     * 导出所有打印机用量分布数据
     *
     * @param type      关键字类型
     * @param startTime 起始时间
     * @param endTime   截至时间
     * @param strArr    打印机id数组
     */
    @Override
    @SneakyThrows
    @Transactional(rollbackFor = Exception.class)
    public void exportVolumePrinterDistribute(int type, String startTime, String endTime, String strArr, Integer language) {
        // Copies printer usage rows into report VOs that add a date-range column, then saves them
        // as the usage distribution report.
        startTime = dateTimeUtil.strTimeTrans(startTime);
        endTime = dateTimeUtil.strTimeTrans(endTime);
        // listVolumePrinterDistribute makes the same call with the same arguments, so the export
        // and the on-screen list return the same rows.
        List<VolumePageTypeVO> volumePageTypeVOS = volumeService.listPagePrinterVolume(false, type, startTime, endTime, 0,0, strArr, language).getRecords();
        List<VolumePageTypeReportVO> VolumePageTypeReportVOs = new ArrayList<>();
        // The range label uses the converted bounds, so a converted start S and end E put "S~E" in
        // every row.
        String date = startTime+"~"+endTime;
        //组装报表所需数据对象
        volumePageTypeVOS.forEach(o -> {
            // Only identity, organisation, the four page counts and their sum are copied; any
            // other fields of the source VO are left out of the report.
            VolumePageTypeReportVO v = new VolumePageTypeReportVO();
            v.setDate(date);
            v.setBrand(o.getBrand());
            v.setModel(o.getModel());
            v.setSn(o.getSn());
            v.setNickname(o.getNickname());
            v.setOrg(o.getOrg());
            v.setWhite(o.getWhite());
            v.setColor(o.getColor());
            v.setLargeWhite(o.getLargeWhite());
            v.setLargeColor(o.getLargeColor());
            v.setVolumeSum(o.getVolumeSum());
            VolumePageTypeReportVOs.add(v);
        });

        List<LinkedHashMap<String, Object>> linkedHashMaps = ConvertListUtil.covertListObject(VolumePageTypeReportVOs);

        LocalDateTime now = LocalDateTime.now();
        String format = DateTimeUtil.getReportFormatDateTime(now);
        Map<String,String> transMap = new TransContext(LanguageReflect.getType(language)).getTransMap();
        //组装文件路径、以及名称
        String path = GenerateCsvUtil.generateFilePath("/report/") + transMap.get(ReportTypeEnum.REPORT_VOLUME_DISTRIBUTE.getReportName()) + format + ".csv";
        // Uses the REPORT_VOLUME_DISTRIBUTE type, name and file-name prefix, which the
        // organisation export also uses.
        reportFormsMapper.generateReport(UUID.randomUUID().toString(), ReportTypeEnum.REPORT_VOLUME_DISTRIBUTE.getTypeId(),
                ReportTypeEnum.REPORT_VOLUME_DISTRIBUTE.getNameId(), GenerateCsvUtil.generateSavePath(path), now);
        String[] headers = transUtil.transReportHeader(CSVHeader.REPORT_VOLUME_DISTRIBUTE,language);
        generateCsvUtil.exportByFile(path, headers, linkedHashMaps);
    }

    /**
     * 查询所有打印机用量分析列表
     *
     * @param type      关键字类型
     * @param startTime 起始时间
     * @param endTime   截至时间
     * @param strArr    打印机id数组
     */
    @Override
    public List<VolumePageTypeVO> listVolumePrinterDistribute(int type, String startTime, String endTime, String strArr, Integer language) {
        // Converts the bounds the same way as exportVolumePrinterDistribute before the shared
        // query.
        startTime = dateTimeUtil.strTimeTrans(startTime);
        endTime = dateTimeUtil.strTimeTrans(endTime);
        return volumeService.listPagePrinterVolume(false, type, startTime, endTime, 0,0, strArr, language).getRecords();
    }

    /**
     * 导出所有组织用量分析数据
     *
     * @param type      关键字类型
     * @param startTime 起始时间
     * @param endTime   截至时间
     * @param strArr    组织id数组
     */
    @Override
    @SneakyThrows
    @Transactional(rollbackFor = Exception.class)
    public void exportVolumeOrgDistribute(int type, String startTime, String endTime, String strArr, Integer language) {
        // Follows the printer distribution export step for step, but takes its rows from
        // listPageOrgVolume.
        startTime = dateTimeUtil.strTimeTrans(startTime);
        endTime = dateTimeUtil.strTimeTrans(endTime);
        Map<String,String> transMap = new TransContext(LanguageReflect.getType(language)).getTransMap();
        List<VolumePageTypeVO> volumePageTypeVOS = volumeService.listPageOrgVolume(false,type, startTime, endTime, 0, 0,strArr, language).getRecords();
        List<VolumePageTypeReportVO> VolumePageTypeReportVOs = new ArrayList<>();
        // Same "S~E" label built from the converted bounds as in the printer export.
        String date = startTime+"~"+endTime;
        volumePageTypeVOS.forEach(o -> {
            VolumePageTypeReportVO v = new VolumePageTypeReportVO();
            v.setDate(date);
            v.setBrand(o.getBrand());
            v.setModel(o.getModel());
            v.setSn(o.getSn());
            v.setNickname(o.getNickname());
            v.setOrg(o.getOrg());
            v.setWhite(o.getWhite());
            v.setColor(o.getColor());
            v.setLargeWhite(o.getLargeWhite());
            v.setLargeColor(o.getLargeColor());
            v.setVolumeSum(o.getVolumeSum());
            VolumePageTypeReportVOs.add(v);
        });
        List<LinkedHashMap<String, Object>> linkedHashMaps = ConvertListUtil.covertListObject(VolumePageTypeReportVOs);

        LocalDateTime now = LocalDateTime.now();
        String format = DateTimeUtil.getReportFormatDateTime(now);
        //组装文件路径、以及名称
        String path = GenerateCsvUtil.generateFilePath("/report/") + transMap.get(ReportTypeEnum.REPORT_VOLUME_DISTRIBUTE.getReportName()) + format + ".csv";
        // Shares REPORT_VOLUME_DISTRIBUTE with the printer export, so both kinds appear under one
        // type and name in the report list.
        reportFormsMapper.generateReport(UUID.randomUUID().toString(), ReportTypeEnum.REPORT_VOLUME_DISTRIBUTE.getTypeId(),
                ReportTypeEnum.REPORT_VOLUME_DISTRIBUTE.getNameId(), GenerateCsvUtil.generateSavePath(path), now);
        String[] headers = transUtil.transReportHeader(CSVHeader.REPORT_VOLUME_DISTRIBUTE,language);
        generateCsvUtil.exportByFile(path, headers, linkedHashMaps);
    }

    /**
     * 查询所有组织用量分析列表
     *
     * @param type      关键字类型
     * @param startTime 起始时间
     * @param endTime   截至时间
     * @param strArr    组织id数组
     */
    @Override
    public List<VolumePageTypeVO> listVolumeOrgDistribute(int type, String startTime, String endTime, String strArr, Integer language) {
        // Returns the rows that exportVolumeOrgDistribute copies into report VOs before writing
        // them.
        startTime = dateTimeUtil.strTimeTrans(startTime);
        endTime = dateTimeUtil.strTimeTrans(endTime);
        return volumeService.listPageOrgVolume(false, type, startTime, endTime, 0, 0, strArr, language).getRecords();
    }

    /**
     * 导出所有打印机更换信息信息
     * @param changeStatus 更替类型标识
     * @param startTime 起始时间
     * @param endTime 结束时间
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void exportAllMaterialReplaceReport(Integer changeStatus, String startTime, String endTime, Integer language) throws Exception{
        // Unlike the exports above, startTime and endTime go to the history service without
        // passing through strTimeTrans.
        List<MaterialChangeReVO> materialReplaceInfo = materialHistoryService.listAllReplaceRecord(changeStatus, startTime, endTime, language);
        List<LinkedHashMap<String, Object>> dataList =null;
        dataList = ConvertListUtil.covertListObject(materialReplaceInfo);

        LocalDateTime localDateTime = LocalDateTime.now();
        String dateTime = DateTimeUtil.getReportFormatDateTime(localDateTime);

        // In this group of exports the directory is built separately from the file name, but the
        // result has the same shape: directory, translated name, timestamp and .csv.
        String path = GenerateCsvUtil.generateFilePath("/report/") ;
        Map<String,String> transMap = new TransContext(LanguageReflect.getType(language)).getTransMap();
        String filePath  = path + transMap.get(ReportTypeEnum.REPORT_ALL_MATERIAL_REPLACE.getReportName()) + dateTime + ".csv";
        // Inserted before the CSV is written, so the transaction rolls the row back if the write
        // throws.
        reportFormsMapper.generateReport(UUID.randomUUID().toString(), ReportTypeEnum.REPORT_ALL_MATERIAL_REPLACE.getTypeId(), ReportTypeEnum.REPORT_ALL_MATERIAL_REPLACE.getNameId(),
                GenerateCsvUtil.generateSavePath(filePath), localDateTime);
        String[] headers = transUtil.transReportHeader(CSVHeader.REPORT_ALL_MATERIAL_REPLACE,language);
        generateCsvUtil.exportByFile(filePath, headers, dataList);
    }

    /**
     * 根据某个字段筛选打印机更换信息信息
     * @param type 关键字标识
     * @param changeStatus 更替类型标识
     * @param typeValue 关键字
     * @param startTime 起始时间
     * @param endTime 结束时间
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void exportMaterialReplaceByTypeReport(Integer type, String typeValue, Integer changeStatus, String startTime, String endTime, Integer language) throws Exception{
        // Filters by a key type and value as well as change status and time range; the times are
        // again passed without conversion.
        List<MaterialChangeReVO> materialReplaceInfoByType = materialHistoryService.listReplaceRecordByType(type, typeValue, changeStatus,startTime,endTime, language);
        List<LinkedHashMap<String, Object>> dataList = null;
        dataList = ConvertListUtil.covertListObject(materialReplaceInfoByType);
        LocalDateTime localDateTime = LocalDateTime.now();
        String dateTime = DateTimeUtil.getReportFormatDateTime(localDateTime);

        String path = GenerateCsvUtil.generateFilePath("/report/") ;
        Map<String,String> transMap = new TransContext(LanguageReflect.getType(language)).getTransMap();
        // Uses the REPORT_ALL_MATERIAL_REPLACE name, type and headers, so a filtered export
        // appears in the report list the same way as the full one.
        String filePath = path + transMap.get(ReportTypeEnum.REPORT_ALL_MATERIAL_REPLACE.getReportName()) + dateTime + ".csv" ;
        reportFormsMapper.generateReport(UUID.randomUUID().toString(), ReportTypeEnum.REPORT_ALL_MATERIAL_REPLACE.getTypeId(), ReportTypeEnum.REPORT_ALL_MATERIAL_REPLACE.getNameId(), GenerateCsvUtil.generateSavePath(filePath), localDateTime);
        String[] headers = transUtil.transReportHeader(CSVHeader.REPORT_ALL_MATERIAL_REPLACE,language);
        generateCsvUtil.exportByFile(filePath, headers, dataList);
    }

    /**
     * 导出所有故障信息
     * @param fixStatus 维修状态标识
     * @param startTime 起始时间
     * @param endTime 结束时间
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void exportAllErrorPrinterReport(Integer fixStatus, String startTime, String endTime, Integer language) throws Exception{
        // Fault rows come from PrinterErrorService for the repair status and range, with the range
        // passed without conversion.
        List<ErrorRecordVO> printerErrorRecord = printerErrorService.listPrinterErrorRecord(fixStatus, startTime, endTime, language);
        List<LinkedHashMap<String, Object>> dataList = null;
        dataList = ConvertListUtil.covertListObject(printerErrorRecord);
        LocalDateTime localDateTime = LocalDateTime.now();
        String dateTime = DateTimeUtil.getReportFormatDateTime(localDateTime);

        String path = GenerateCsvUtil.generateFilePath("/report/") ;
        Map<String,String> transMap = new TransContext(LanguageReflect.getType(language)).getTransMap();
        String filePath = path  + transMap.get(ReportTypeEnum.REPORT_ALL_PRINTER_ERROR.getReportName()) + dateTime + ".csv";
        reportFormsMapper.generateReport(UUID.randomUUID().toString(), ReportTypeEnum.REPORT_ALL_PRINTER_ERROR.getTypeId(), ReportTypeEnum.REPORT_ALL_PRINTER_ERROR.getNameId(), GenerateCsvUtil.generateSavePath(filePath), localDateTime);

        // The same header set is used by the filtered fault export below.
        String[] headers = transUtil.transReportHeader(CSVHeader.REPORT_ALL_PRINTER_ERROR,language);
        generateCsvUtil.exportByFile(filePath, headers, dataList);
    }

    /**
     * 根据某个字段筛选故障信息
     * @param type 关键字标识
     * @param fixStatus 维修状态标识
     * @param typeValue 关键字
     * @param startTime 起始时间
     * @param endTime 结束时间
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void exportErrorPrinterByTypeReport(Integer type, String typeValue, Integer fixStatus, String startTime, String endTime, Integer language) throws Exception {
        // Narrows the fault rows by a key type and value; the times are passed without conversion.
        List<ErrorRecordVO> printerErrorRecordByType = printerErrorService.listErrorRecordByType(type, typeValue, fixStatus, startTime, endTime, language);
        List<LinkedHashMap<String, Object>> dataList = null;
        dataList = ConvertListUtil.covertListObject(printerErrorRecordByType);
        LocalDateTime localDateTime = LocalDateTime.now();
        String dateTime = DateTimeUtil.getReportFormatDateTime(localDateTime);

        String path = GenerateCsvUtil.generateFilePath("/report/") ;
        Map<String,String> transMap = new TransContext(LanguageReflect.getType(language)).getTransMap();
        // Filtered fault exports reuse the REPORT_ALL_PRINTER_ERROR name, type and headers.
        String filePath =  path + transMap.get(ReportTypeEnum.REPORT_ALL_PRINTER_ERROR.getReportName()) + dateTime + ".csv" ;
        reportFormsMapper.generateReport(UUID.randomUUID().toString(), ReportTypeEnum.REPORT_ALL_PRINTER_ERROR.getTypeId(), ReportTypeEnum.REPORT_ALL_PRINTER_ERROR.getNameId(), GenerateCsvUtil.generateSavePath(filePath), localDateTime);

        String[] headers = transUtil.transReportHeader(CSVHeader.REPORT_ALL_PRINTER_ERROR,language);
        generateCsvUtil.exportByFile(filePath, headers, dataList);
    }

    /**
     * 根据多个字段查询耗材更替记录
     * @param noticed 处理状态
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void exportMaterialReplaceHandleReport(Integer noticed, Integer language) throws Exception{
        // Rows come from printMaterialReplaceHandle for the given handling status. There is no
        // time filter.
        List<MaterialReplaceShare> materialReplaceRequire = materialReplaceService.printMaterialReplaceHandle(noticed, language);
        List<LinkedHashMap<String, Object>> dataList = null;
        dataList = ConvertListUtil.covertListObject(materialReplaceRequire);
        LocalDateTime localDateTime = LocalDateTime.now();
        String dateTime = DateTimeUtil.getReportFormatDateTime(localDateTime);

        String path = GenerateCsvUtil.generateFilePath("/report/") ;
        Map<String,String> transMap = new TransContext(LanguageReflect.getType(language)).getTransMap();
        String filePath = path + transMap.get(ReportTypeEnum.REPORT_MATERIAL_REPLACE_STATUS.getReportName()) + dateTime + ".csv" ;
        reportFormsMapper.generateReport(UUID.randomUUID().toString(), ReportTypeEnum.REPORT_MATERIAL_REPLACE_STATUS.getTypeId(), ReportTypeEnum.REPORT_MATERIAL_REPLACE_STATUS.getNameId(), GenerateCsvUtil.generateSavePath(filePath), localDateTime);
        String[] headers = transUtil.transReportHeader(CSVHeader.REPORT_MATERIAL_REPLACE_STATUS,language);
        generateCsvUtil.exportByFile(filePath, headers, dataList);
    }

    /**
     * 根据多个字段查询耗材告警记录
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void exportMaterialAlertHandleReport(Integer language) throws Exception {
        // Takes no filter: every row that listMaterialAlertReport returns for the language is
        // exported.
        List<MaterialAlertRecordReVO> materialAlertRecord = materialReplaceService.listMaterialAlertReport(language);
        List<LinkedHashMap<String, Object>> dataList = null;
        dataList = ConvertListUtil.covertListObject(materialAlertRecord);
        LocalDateTime localDateTime = LocalDateTime.now();
        String dateTime = DateTimeUtil.getReportFormatDateTime(localDateTime);
        String path = GenerateCsvUtil.generateFilePath("/report/");
        Map<String,String> transMap = new TransContext(LanguageReflect.getType(language)).getTransMap();
        String filePath =  path + transMap.get(ReportTypeEnum.REPORT_MATERIAL_ALERT_STATUS.getReportName()) + dateTime + ".csv";
        reportFormsMapper.generateReport(UUID.randomUUID().toString(), ReportTypeEnum.REPORT_MATERIAL_ALERT_STATUS.getTypeId(),
                ReportTypeEnum.REPORT_MATERIAL_ALERT_STATUS.getNameId(), GenerateCsvUtil.generateSavePath(filePath), localDateTime);
        String[] headers = transUtil.transReportHeader(CSVHeader.REPORT_MATERIAL_ALERT_STATUS,language);
        generateCsvUtil.exportByFile(filePath, headers, dataList);
    }

    /**
     * 根据多个字段查询耗材更替详情记录
     * @param startTime 开始时间
     * @param endTime 结束时间
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void exportMaterialReplaceRecordReport(String startTime, String endTime, Integer language) throws Exception {
        // Uses the service's unpaged list of replacement records, with the range passed without
        // conversion.
        List<MaterialReplaceNoticeReVO> materialReplaceNotice = materialReplaceService.listMaterialReplaceRecordNoPage(startTime, endTime, language);
        List<LinkedHashMap<String, Object>> dataList = null;
        dataList = ConvertListUtil.covertListObject(materialReplaceNotice);
        LocalDateTime localDateTime = LocalDateTime.now();
        String dateTime = DateTimeUtil.getReportFormatDateTime(localDateTime);

        String path = GenerateCsvUtil.generateFilePath("/report/");
        Map<String,String> transMap = new TransContext(LanguageReflect.getType(language)).getTransMap();
        String filePath =  path + transMap.get(ReportTypeEnum.REPORT_MATERIAL_REPLACE_RECORD.getReportName())
                + dateTime + ".csv";
        reportFormsMapper.generateReport(UUID.randomUUID().toString(), ReportTypeEnum.REPORT_MATERIAL_REPLACE_RECORD.getTypeId(),
                ReportTypeEnum.REPORT_MATERIAL_REPLACE_RECORD.getNameId(), GenerateCsvUtil.generateSavePath(filePath), localDateTime);
        String[] headers = transUtil.transReportHeader(CSVHeader.REPORT_MATERIAL_REPLACE_RECORD,language);
        generateCsvUtil.exportByFile(filePath, headers, dataList);
    }

    /**
     * 根据多个字段查询故障提醒记录
     * @param noticed 处理状态
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void exportErrorRepairStatusReport(Integer noticed, Integer language) throws Exception{
        // Repair reminder rows are selected by handling status alone.
        List<FaultRepairShare> faultRepairReport = errorRepairService.printFaultRepairReport(noticed, language);
        List<LinkedHashMap<String, Object>> dataList = null;
        dataList = ConvertListUtil.covertListObject(faultRepairReport);
        LocalDateTime localDateTime = LocalDateTime.now();
        String dateTime = DateTimeUtil.getReportFormatDateTime(localDateTime);
        String path = GenerateCsvUtil.generateFilePath("/report/");
        Map<String,String> transMap = new TransContext(LanguageReflect.getType(language)).getTransMap();
        String filePath = path +  transMap.get(ReportTypeEnum.REPORT_ERROR_REPAIR_STATUS.getReportName()) + dateTime + ".csv";
        reportFormsMapper.generateReport(UUID.randomUUID().toString(), ReportTypeEnum.REPORT_ERROR_REPAIR_STATUS.getTypeId(), ReportTypeEnum.REPORT_ERROR_REPAIR_STATUS.getNameId(), GenerateCsvUtil.generateSavePath(filePath), localDateTime);
        String[] headers = transUtil.transReportHeader(CSVHeader.REPORT_ERROR_REPAIR_STATUS,language);
        generateCsvUtil.exportByFile(filePath, headers, dataList);
    }

    /**
     * 根据多个字段查询故障告警记录
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void exportErrorAlertStatusReport(Integer language) throws Exception{
        // Takes no filter: every fault alert row from the service is exported.
        List<FaultAlertRecordVO> faultAlertRecord = errorRepairService.listFaultAlertRecord(language);
        List<LinkedHashMap<String, Object>> dataList = null;
        dataList = ConvertListUtil.covertListObject(faultAlertRecord);
        LocalDateTime localDateTime = LocalDateTime.now();
        String dateTime = DateTimeUtil.getReportFormatDateTime(localDateTime);
        String path = GenerateCsvUtil.generateFilePath("/report/");
        Map<String,String> transMap = new TransContext(LanguageReflect.getType(language)).getTransMap();
        String filePath = path + transMap.get(ReportTypeEnum.REPORT_ERROR_ALERT_STATUS.getReportName()) + dateTime + ".csv" ;
        reportFormsMapper.generateReport(UUID.randomUUID().toString(), ReportTypeEnum.REPORT_ERROR_ALERT_STATUS.getTypeId(), ReportTypeEnum.REPORT_ERROR_ALERT_STATUS.getNameId(), GenerateCsvUtil.generateSavePath(filePath), localDateTime);
        String[] headers = transUtil.transReportHeader(CSVHeader.REPORT_ERROR_ALERT_STATUS,language);
        generateCsvUtil.exportByFile(filePath, headers, dataList);
    }

    /**
     * 根据多个字段查询故障维是否记录
     * @param startTime 开始时间
     * @param endTime 结束时间
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void exportErrorRepairRecordReport(String startTime, String endTime, Integer language) throws Exception{
        // Uses the unpaged repair record list, with the range passed without conversion.
        List<FaultRepairRecordVO> faultRepairRecord = errorRepairService.listFaultRepairRecordNoPage(startTime, endTime, language);
        List<LinkedHashMap<String, Object>> dataList = null;
        dataList = ConvertListUtil.covertListObject(faultRepairRecord);
        LocalDateTime localDateTime = LocalDateTime.now();
        String dateTime = DateTimeUtil.getReportFormatDateTime(localDateTime);

        String path = GenerateCsvUtil.generateFilePath("/report/");
        Map<String,String> transMap = new TransContext(LanguageReflect.getType(language)).getTransMap();
        String filePath =  path + transMap.get(ReportTypeEnum.REPORT_ERROR_REPAIR_RECORD.getReportName()) + dateTime + ".csv";

        reportFormsMapper.generateReport(UUID.randomUUID().toString(), ReportTypeEnum.REPORT_ERROR_REPAIR_RECORD.getTypeId(), ReportTypeEnum.REPORT_ERROR_REPAIR_RECORD.getNameId(), GenerateCsvUtil.generateSavePath(filePath), localDateTime);
        String[] headers = transUtil.transReportHeader(CSVHeader.REPORT_ERROR_REPAIR_RECORD,language);

        generateCsvUtil.exportByFile(filePath, headers, dataList);
    }

    /**
     * 根据单号查询采购清单
     *
     * @param orderSn 订单号
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void exportProcurementListReport(String orderSn, Integer language) throws Exception{
        // The lines of one order number come straight from the mapper. The language is never used
        // in this method.
        List<RequireMentItemsVO> orderRecord = materialProcurementMapper.listProcurementList(orderSn);
        List<LinkedHashMap<String, Object>> dataList = null;
        // A null or empty result leaves dataList null, and exportByFile receives that null. The
        // report row is still inserted.
        if (orderRecord != null && !orderRecord.isEmpty()) {
            dataList = ConvertListUtil.covertListObject(orderRecord);
        }
        LocalDateTime localDateTime = LocalDateTime.now();
        String dateTime = DateTimeUtil.getReportFormatDateTime(localDateTime);
        String path = GenerateCsvUtil.generateFilePath("/report/");

        // Unlike the other exports, this one uses the enum report name untranslated and a fixed
        // header array, which GenerateCsvUtil writes in the server language. The file name and
        // headers therefore do not follow the language argument.
        String filePath = path + ReportTypeEnum.REPORT_PRINTER_MATERIAL_REQUIRE.getReportName() + dateTime + ".csv";
        reportFormsMapper.generateReport(UUID.randomUUID().toString(),
                ReportTypeEnum.REPORT_PRINTER_MATERIAL_REQUIRE.getTypeId(), ReportTypeEnum.REPORT_PRINTER_MATERIAL_REQUIRE.getNameId(), GenerateCsvUtil.generateSavePath(filePath), localDateTime);
        // Used as stored in CSVHeader, with no transUtil call.
        String[] headers = CSVHeader.REPORT_PRINTER_MATERIAL_REQUIRE;
        generateCsvUtil.exportByFile(filePath, headers, dataList);
    }

    /**
     * 查询单列打印机耗材采购单
     *
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void exportProcurementRecordReport() throws Exception{
        // A size of -1 pages nothing: every record is exported.
        Page<RequireMentRecordVO> requireMentRecordPage = new Page<>(1, -1);
        // getRecords() on the returned page supplies the rows.
        IPage<RequireMentRecordVO> requireMentRecords = materialProcurementMapper.listProcurementRecords(requireMentRecordPage);
        List<RequireMentRecordVO> requireMentRecord = requireMentRecords.getRecords();
        List<LinkedHashMap<String, Object>> dataList = null;
        // dataList is only built when there are records. Otherwise null is handed to
        // exportByFile.
        if (requireMentRecord != null && !requireMentRecord.isEmpty()) {
            dataList = ConvertListUtil.covertListObject(requireMentRecord);
        }

        LocalDateTime localDateTime = LocalDateTime.now();
        String dateTime = DateTimeUtil.getReportFormatDateTime(localDateTime);
        String path = GenerateCsvUtil.generateFilePath("/report/");
        // Built with a StringBuilder but with the same shape as the other paths, and with the
        // untranslated REPORT_PRINTER_MATERIAL_REQUIRE name that the order export also uses.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(path);
        stringBuilder.append(ReportTypeEnum.REPORT_PRINTER_MATERIAL_REQUIRE.getReportName());
        stringBuilder.append(dateTime);
        stringBuilder.append(".csv");
        String filePath = stringBuilder.toString();
        // Also registered as REPORT_PRINTER_MATERIAL_REQUIRE, so both procurement exports share
        // one type and name in the report list.
        reportFormsMapper.generateReport(UUID.randomUUID().toString(),
                ReportTypeEnum.REPORT_PRINTER_MATERIAL_REQUIRE.getTypeId(), ReportTypeEnum.REPORT_PRINTER_MATERIAL_REQUIRE.getNameId(), GenerateCsvUtil.generateSavePath(filePath), localDateTime);
        // Differs from the order export's headers: REPORT_MATERIAL_REQUIRE_RECORD, also
        // untranslated.
        String[] headers = CSVHeader.REPORT_MATERIAL_REQUIRE_RECORD;

        generateCsvUtil.exportByFile(filePath, headers, dataList);
    }

    /**
     * 导出耗材打印机成本分布
     */
    @Override
    @SneakyThrows
    @Transactional(rollbackFor = Exception.class)
    public void exportCostPrinterDistribute(int type, String startTime, String endTime, String strArr, Integer language) {
        // Mirrors the usage distribution export but uses cost rows, and builds its headers here so
        // the cost header can carry the money unit.
        startTime = dateTimeUtil.strTimeTrans(startTime);
        endTime = dateTimeUtil.strTimeTrans(endTime);
        // listCostPrinterDistribute makes this same call, so the list and the export show the same
        // rows.
        List<CostPageTypeVO> costPageTypeVOS = costDistributeService.listPagePrinterCost(false, type, startTime, endTime, 0, 0, strArr, language).getRecords();
        List<CostPageTypeReportVO> costPageTypeReportVOS = new ArrayList<>();
        // Read once per export; it affects only the last header.
        String moneyUnit = paperPriceMapper.getMoneyUnit();
        // The same "S~E" range label built from the converted bounds.
        String date = startTime+"~"+endTime;

        costPageTypeVOS.forEach(o -> {
            CostPageTypeReportVO c = new CostPageTypeReportVO();
            c.setDate(date);
            c.setBrand(o.getBrand());
            c.setModel(o.getModel());
            c.setSn(o.getSn());
            c.setNickname(o.getNickname());
            c.setOrg(o.getOrg());
            // Copies the same four page-type values as the usage report, then costSum where the
            // usage report has volumeSum.
            c.setWhite(o.getWhite());
            c.setColor(o.getColor());
            c.setLargeWhite(o.getLargeWhite());
            c.setLargeColor(o.getLargeColor());
            c.setCostSum(o.getCostSum());
            costPageTypeReportVOS.add(c);
        });
        List<LinkedHashMap<String, Object>> linkedHashMaps = ConvertListUtil.covertListObject(costPageTypeReportVOS);

        LocalDateTime now = LocalDateTime.now();
        String format = DateTimeUtil.getReportFormatDateTime(now);
        Map<String,String> transMap = new TransContext(LanguageReflect.getType(language)).getTransMap();
        //组装文件路径、以及名称
        String path = GenerateCsvUtil.generateFilePath("/report/") + transMap.get(ReportTypeEnum.REPORT_COST_DISTRIBUTE.getReportName())  + format + ".csv";
        reportFormsMapper.generateReport(UUID.randomUUID().toString(), ReportTypeEnum.REPORT_COST_DISTRIBUTE.getTypeId(),
                ReportTypeEnum.REPORT_COST_DISTRIBUTE.getNameId(), GenerateCsvUtil.generateSavePath(path), now);
        // Eleven headers for the eleven values copied into each row. The last is the text under
        // key 50033 followed by the unit in parentheses, so a unit of USD gives that text plus
        // "(USD)".
        String[] headers = {transMap.get("50036"), transMap.get("50000"),transMap.get("50001"),transMap.get("50002"),
                transMap.get("50078"),transMap.get("50011"),transMap.get("50027"),transMap.get("50028"),
                transMap.get("50029"),transMap.get("50030"),transMap.get("50033") + "("+moneyUnit+")"};
        generateCsvUtil.exportByFile(path, headers, linkedHashMaps);
    }

    /**
     * 查询耗材打印机成本分布
     */
    @Override
    public List<CostPageTypeVO> listCostPrinterDistribute(int type, String startTime, String endTime, String strArr, Integer language) {
        // Converts the bounds and returns the rows that exportCostPrinterDistribute copies from.
        startTime = dateTimeUtil.strTimeTrans(startTime);
        endTime = dateTimeUtil.strTimeTrans(endTime);
        return costDistributeService.listPagePrinterCost(false, type, startTime, endTime, 0, 0, strArr, language).getRecords();
    }

    /**
     * 导出耗材组织成本分布
     */
    @Override
    @SneakyThrows
    @Transactional(rollbackFor = Exception.class)
    public void exportCostOrgDistribute(int type, String startTime, String endTime, String strArr, Integer language) {
        // Organisation version of the cost export, built from listPageOrgCost. It shares
        // REPORT_COST_DISTRIBUTE and the same header list with the printer version.
        startTime = dateTimeUtil.strTimeTrans(startTime);
        endTime = dateTimeUtil.strTimeTrans(endTime);
        List<CostPageTypeVO> costPageTypeVOS = costDistributeService.listPageOrgCost(false, type, startTime, endTime, 0, 0, strArr, language).getRecords();
        List<CostPageTypeReportVO> costPageTypeReportVOS = new ArrayList<>();
        String date = startTime+"~"+endTime;
        // Only the last header uses the money unit, as in the printer cost export.
        String moneyUnit = paperPriceMapper.getMoneyUnit();
        costPageTypeVOS.forEach(o -> {
            CostPageTypeReportVO c = new CostPageTypeReportVO();
            c.setDate(date);
            c.setBrand(o.getBrand());
            c.setModel(o.getModel());
            c.setSn(o.getSn());
            c.setNickname(o.getNickname());
            c.setOrg(o.getOrg());
            c.setWhite(o.getWhite());
            c.setColor(o.getColor());
            c.setLargeWhite(o.getLargeWhite());
            c.setLargeColor(o.getLargeColor());
            c.setCostSum(o.getCostSum());
            costPageTypeReportVOS.add(c);
        });
        List<LinkedHashMap<String, Object>> linkedHashMaps = ConvertListUtil.covertListObject(costPageTypeReportVOS);
        Map<String,String> transMap = new TransContext(LanguageReflect.getType(language)).getTransMap();
        LocalDateTime now = LocalDateTime.now();
        String format = DateTimeUtil.getReportFormatDateTime(now);
        String path = GenerateCsvUtil.generateFilePath("/report/") + transMap.get(ReportTypeEnum.REPORT_COST_DISTRIBUTE.getReportName()) + format + ".csv";
        reportFormsMapper.generateReport(UUID.randomUUID().toString(), ReportTypeEnum.REPORT_COST_DISTRIBUTE.getTypeId(),
                ReportTypeEnum.REPORT_COST_DISTRIBUTE.getNameId(), GenerateCsvUtil.generateSavePath(path), now);
        // Same eleven headers with the unit suffix as in exportCostPrinterDistribute.
        String[] headers = {transMap.get("50036"), transMap.get("50000"),transMap.get("50001"),transMap.get("50002"),
                    transMap.get("50078"),transMap.get("50011"),transMap.get("50027"),transMap.get("50028"),
                    transMap.get("50029"),transMap.get("50030"),transMap.get("50033") + "("+moneyUnit+")"};
        generateCsvUtil.exportByFile(path, headers, linkedHashMaps);
    }

    /**
     * 查询耗材组织成本分布
     */
    @Override
    public List<CostPageTypeVO> listCostOrgDistribute(int type, String startTime, String endTime, String strArr, Integer language) {
        // Converts the bounds and returns the rows that exportCostOrgDistribute copies from.
        startTime = dateTimeUtil.strTimeTrans(startTime);
        endTime = dateTimeUtil.strTimeTrans(endTime);
        return costDistributeService.listPageOrgCost(false, type, startTime, endTime, 0, 0, strArr, language).getRecords();
    }

    /**
     * 批量下载报表
     *  @param strArr
     * @param request
     * @param response
     */
    @Override
    @SneakyThrows
    public void downloadReports(HttpServletRequest request, HttpServletResponse response, String strArr, Integer language) {
        // split drops trailing empty strings, so the early return happens only when strArr is made
        // of commas alone, such as ",,". An empty strArr still yields one empty id.
        List<String> strings = Arrays.asList(strArr.split(","));
        if (strings.size() == 0) {
            return;
        }
        List<String> strList = new ArrayList<>();
        // Ids with no row are skipped, so unknown ids shorten the list instead of failing the
        // request. An id given twice adds its path twice.
        strings.forEach(o -> {
            ReportForms r = getReportForms(o);
            if (r == null) return;
            String path = GenerateCsvUtil.generateFullPath(r.getSavePath());
            strList.add(path);
        });
        // Every collected full path is passed, with the language, to createZipFIle, which writes
        // through the response.
        GenerateCsvUtil.createZipFIle(request, response, strList, language);
    }

    /**
     * 分享报表
     *
     * @param strArr
     */
    @Override
    public void shareReports(String strArr) throws Exception {
        // Handles ids the same way as downloadReports: the same split, the same early return for
        // comma-only input and the same skipping of unknown ids.
        List<String> strings = Arrays.asList(strArr.split(","));
        if (strings.size() == 0) {
            return;
        }
        List<String> strList = new ArrayList<>();
        strings.forEach(o -> {
            ReportForms r = getReportForms(o);
            if (r == null) return;
            String path = GenerateCsvUtil.generateFullPath(r.getSavePath());
            strList.add(path);
        });
        // The collected full paths go to sentReportMail as an array. When every id is unknown, the
        // array is empty.
        emailUtil.sentReportMail(strList.toArray(new String[strList.size()]));
    }

    /**
     * 批量删除报表及数据
     *
     * @param strArr 报表id数组，逗号隔开
     */
    @Override
    public void deleteReports(String strArr) {
        log.info("批量删除报表及数据");

        // Any input that is not made of commas alone splits into at least one element, so the
        // early return happens only for input such as ",".
        String[] split = strArr.split(",");
        if (split.length == 0) {
            return;
        }
        QueryWrapper<ReportForms> delWrapper = new QueryWrapper<>();

        delWrapper.in("strUUID", split);

        QueryWrapper<ReportForms> queryWrapper = new QueryWrapper<>();
        // One query fetches all matching rows. Ids with no row are absent from the result, and an
        // id given twice matches only once.
        queryWrapper.in("strUUID", split);
        List<ReportForms> reportForms = reportFormsMapper.selectList(queryWrapper);
        System.out.println(reportForms.size());
        // Each report's file is deleted before its row, one report at a time and with no
        // transaction, so a failure partway leaves earlier reports removed and later ones
        // untouched.
        reportForms.forEach(report -> {
            System.out.println(report);
            if (report != null) {
                String path = GenerateCsvUtil.generateFullPath(report.getSavePath());
                //删除文件
                GenerateCsvUtil.deleteFile(path);
                //删除数据
                reportFormsMapper.deleteById(report.getStrUUID());
            }
        });
    }

    @Override
    public void checkEmailSettings(){
        // Throws BizException unless a sender address and recipients are set.
        emailUtil.checkEmailSettings();
    }

    @Override
    public IPage<ActivePrinterVO> listActivePrinters(String startTime, String endTime, int pageNum, int pageSize, boolean ifPage) {
        // When ifPage is true, the mapper's page is returned as it comes. When it is false, the
        // unpaged query runs and its rows are wrapped in a fresh Page whose paging fields keep
        // their defaults.
        startTime = dateTimeUtil.strTimeTrans(startTime);
        endTime = dateTimeUtil.strTimeTrans(endTime);
        Page<ActivePrinterVO> page = new Page<>(pageNum, pageSize);
        IPage<ActivePrinterVO> res = new Page<>();
        if (ifPage) {
            return reportFormsMapper.listActivePrinters(page, startTime, endTime);
        } else {
            res.setRecords(reportFormsMapper.listActivePrinters(startTime, endTime));
        }
        return res;
    }

    @Override
    @SneakyThrows
    public void exportActivePrinters(String startTime, String endTime, Integer language) {
        // Exports every active printer between the converted bounds. Only the file name and
        // headers are translated, not the row values.
        startTime = dateTimeUtil.strTimeTrans(startTime);
        endTime = dateTimeUtil.strTimeTrans(endTime);
        List<ActivePrinterVO> res = reportFormsMapper.listActivePrinters(startTime, endTime);
        List<LinkedHashMap<String, Object>> linkedHashMaps = ConvertListUtil.covertListObject(res);

        LocalDateTime now = LocalDateTime.now();
        String format = DateTimeUtil.getReportFormatDateTime(now);
        Map<String,String> transMap = new TransContext(LanguageReflect.getType(language)).getTransMap();

        String path = GenerateCsvUtil.generateFilePath("/report/") + transMap.get(ReportTypeEnum.REPORT_PRINTER_ACTIVE.getReportName()) + format + ".csv";
        // This method has no @Transactional, so the row inserted here stays even if writing the
        // file afterwards throws.
        reportFormsMapper.generateReport(UUID.randomUUID().toString(), ReportTypeEnum.REPORT_PRINTER_ACTIVE.getTypeId(), ReportTypeEnum.REPORT_PRINTER_ACTIVE.getNameId(), GenerateCsvUtil.generateSavePath(path), now);
        String[] headers  = transUtil.transReportHeader(CSVHeader.REPORT_PRINTER_ACTIVE,language);
        generateCsvUtil.exportByFile(path, headers, linkedHashMaps);
    }

    @Override
    @SneakyThrows
    public void shareActivePrinters(String startTime, String endTime, Integer language) {
        // Builds the same rows and headers as exportActivePrinters, but writes under /share/,
        // inserts no report row and mails the file.
        startTime = dateTimeUtil.strTimeTrans(startTime);
        endTime = dateTimeUtil.strTimeTrans(endTime);
        List<ActivePrinterVO> res = reportFormsMapper.listActivePrinters(startTime, endTime);
        List<LinkedHashMap<String, Object>> linkedHashMaps = ConvertListUtil.covertListObject(res);

        LocalDateTime now = LocalDateTime.now();
        String format = DateTimeUtil.getReportFormatDateTime(now);
        Map<String, String> transMap = new TransContext(LanguageReflect.getType(language)).getTransMap();
        String path = GenerateCsvUtil.generateFilePath("/share/") + transMap.get(ReportTypeEnum.REPORT_PRINTER_ACTIVE.getReportName()) + format + ".csv";
        String[] headers = transUtil.transReportHeader(CSVHeader.REPORT_PRINTER_ACTIVE,language);
        generateCsvUtil.exportByFile(path, headers, linkedHashMaps);
        // The translated report name is also used as the mail subject, and the body is empty.
        String subject = transMap.get(ReportTypeEnum.REPORT_PRINTER_ACTIVE.getReportName());
        String content = "";
        emailUtil.sentDocumentMail(path, subject, content);
    }


    @Override
    @SneakyThrows
    public void downloadActivePrinters(String startTime, String endTime, HttpServletRequest request, HttpServletResponse response, Integer language) {
        // Sends the same content to the client without saving a file or inserting a row.
        startTime = dateTimeUtil.strTimeTrans(startTime);
        endTime = dateTimeUtil.strTimeTrans(endTime);
        List<ActivePrinterVO> res = reportFormsMapper.listActivePrinters(startTime, endTime);
        List<LinkedHashMap<String, Object>> linkedHashMaps = ConvertListUtil.covertListObject(res);

        LocalDateTime now = LocalDateTime.now();
        String format = DateTimeUtil.getReportFormatDateTime(now);
        Map<String,String> transMap = new TransContext(LanguageReflect.getType(language)).getTransMap();
        // Like saved reports, the download name carries the timestamp.
        String filename = transMap.get(ReportTypeEnum.REPORT_PRINTER_ACTIVE.getReportName())+format+".csv";
        // generateFileName takes the file name together with the request and response and returns
        // the stream that exportToLocal writes into.
        OutputStream outputStream = GenerateCsvUtil.generateFileName(filename, request, response);
        String[] headers  = transUtil.transReportHeader(CSVHeader.REPORT_PRINTER_ACTIVE,language);

        generateCsvUtil.exportToLocal(headers, linkedHashMaps, outputStream);
    }

    @Override
    public IPage<PrinterVolumeRateVO> listPrinterEffectiveRate(String startTime, String endTime, String keyword, int pageNum, int pageSize, boolean ifPage, Integer language) {
        // Used as is by the list screen and, unpaged, by exportPrinterEffectiveRate and
        // downloadPrinterEffectiveRate.
        startTime = dateTimeUtil.strTimeTrans(startTime);
        endTime = dateTimeUtil.strTimeTrans(endTime);
        Page<PrinterVolumeRateVO> page = new Page<>(pageNum, pageSize);
        IPage<PrinterVolumeRateVO> res = new Page<>();
        // When ifPage is true, the paged query's result replaces res. When it is false, the
        // unpaged rows go into a fresh Page whose paging fields keep their defaults.
        if (ifPage) {
            res = reportFormsMapper.listPrinterEffectiveRate(page, startTime, endTime, keyword);
        } else {
            res.setRecords(reportFormsMapper.listPrinterEffectiveRate(startTime, endTime, keyword));
        }
        Map<String,String> transMap = new TransContext(LanguageReflect.getType(language)).getTransMap();
        // The stored default labels "默认部门" for department and "默认成本中心" for cost center are
        // replaced by the texts under keys 80009 and 80010. Any other value is left unchanged.
        res.getRecords().forEach(r -> {
            if ("默认部门".equals(r.getDepartment())) {
                r.setDepartment(transMap.get("80009"));
            }
            if ("默认成本中心".equals(r.getCostCenter())){
                r.setCostCenter(transMap.get("80010"));
            }
        });


        return res;
    }

    @Override
    @SneakyThrows
    public void exportPrinterEffectiveRate(String startTime, String endTime, String keyword, Integer language) {
        startTime = dateTimeUtil.strTimeTrans(startTime);
        endTime = dateTimeUtil.strTimeTrans(endTime);
        // Reuses listPrinterEffectiveRate with ifPage false, so the rows already carry the
        // translated default labels, and the page 0 and size 0 arguments are never used.
        List<PrinterVolumeRateVO> res = listPrinterEffectiveRate(startTime, endTime, keyword, 0, 0, false, language).getRecords();
        List<LinkedHashMap<String, Object>> linkedHashMaps = ConvertListUtil.covertListObject(res);

        LocalDateTime now = LocalDateTime.now();
        String format = DateTimeUtil.getReportFormatDateTime(now);
        Map<String,String> transMap = new TransContext(LanguageReflect.getType(language)).getTransMap();
        String path = GenerateCsvUtil.generateFilePath("/report/") + transMap.get(ReportTypeEnum.REPORT_PRINTER_EFFICIENT_RATE.getReportName()) + format + ".csv";
        // Same insert-then-write order as the other exports, again without @Transactional around
        // it.
        reportFormsMapper.generateReport(UUID.randomUUID().toString(), ReportTypeEnum.REPORT_PRINTER_EFFICIENT_RATE.getTypeId(), ReportTypeEnum.REPORT_PRINTER_EFFICIENT_RATE.getNameId(), GenerateCsvUtil.generateSavePath(path), now);
        String[] headers = transUtil.transReportHeader(CSVHeader.REPORT_PRINTER_EFFICIENT_RATE,language);
        generateCsvUtil.exportByFile(path, headers, linkedHashMaps);
    }

    @Override
    @SneakyThrows
    public void downloadPrinterEffectiveRate(String startTime, String endTime, String keyword, HttpServletRequest request, HttpServletResponse response, Integer language) {
        startTime = dateTimeUtil.strTimeTrans(startTime);
        endTime = dateTimeUtil.strTimeTrans(endTime);
        // Takes the same rows as exportPrinterEffectiveRate, including the translated default
        // labels.
        List<PrinterVolumeRateVO> res = listPrinterEffectiveRate(startTime, endTime, keyword, 0, 0, false, language).getRecords();
        List<LinkedHashMap<String, Object>> linkedHashMaps = ConvertListUtil.covertListObject(res);
        Map<String,String> transMap = new TransContext(LanguageReflect.getType(language)).getTransMap();
        String[] headers = transUtil.transReportHeader(CSVHeader.REPORT_PRINTER_EFFICIENT_RATE,language);
        // Unlike downloadActivePrinters, the download name has no timestamp, so every download is
        // offered under the same name.
        String filename  = transMap.get(ReportTypeEnum.REPORT_PRINTER_EFFICIENT_RATE.getReportName()) + ".csv";
        OutputStream outputStream = GenerateCsvUtil.generateFileName(filename, request, response);
        generateCsvUtil.exportToLocal(headers, linkedHashMaps, outputStream);
    }

    @Override
    @SneakyThrows
    public void sharePrinterEffectiveRate(String startTime, String endTime, String keyword, Integer language) {
        // Calls the mapper directly instead of listPrinterEffectiveRate, so the loop below repeats
        // the default-label swap itself.
        startTime = dateTimeUtil.strTimeTrans(startTime);
        endTime = dateTimeUtil.strTimeTrans(endTime);
        Map<String,String> transMap = new TransContext(LanguageReflect.getType(language)).getTransMap();
        List<PrinterVolumeRateVO> res = reportFormsMapper.listPrinterEffectiveRate(startTime, endTime, keyword);
        // Same rule as in listPrinterEffectiveRate: only the two stored default labels are
        // replaced, by the texts under keys 80009 and 80010.
        for (PrinterVolumeRateVO re : res) {
            if("默认部门".equals(re.getDepartment())){
                re.setDepartment(transMap.get("80009"));
            }
            if("默认成本中心".equals(re.getCostCenter())){
                re.setCostCenter(transMap.get("80010"));
            }
        }
        List<LinkedHashMap<String, Object>> linkedHashMaps = ConvertListUtil.covertListObject(res);

        LocalDateTime now = LocalDateTime.now();
        String format = DateTimeUtil.getReportFormatDateTime(now);
        // Written under /share/ with a timestamp in the name; no report row is inserted for it.
        String path = GenerateCsvUtil.generateFilePath("/share/") + transMap.get(ReportTypeEnum.REPORT_PRINTER_EFFICIENT_RATE.getReportName()) + format + ".csv";
        String[] headers = transUtil.transReportHeader(CSVHeader.REPORT_PRINTER_EFFICIENT_RATE,language);
        generateCsvUtil.exportByFile(path, headers, linkedHashMaps);
        // The translated report name is used as the mail subject, and the body is empty.
        String subject = transMap.get(ReportTypeEnum.REPORT_PRINTER_EFFICIENT_RATE.getReportName());
        String content = "";
        emailUtil.sentDocumentMail(path, subject, content);
    }


}
