/*
 * Serves consumable-replacement history read through MyBatis-Plus mappers. Rows come back as
 * pages, full lists, CSV downloads or mailed CSV files, with default department and cost-center
 * labels and the material type replaced by per-call translations. The export and share methods
 * reuse the unpaged list methods, so row shaping there reaches every report. The chart methods
 * build one entry per month in the requested range, grouping counts or rates by brand, model,
 * material type or printer. Rows are grouped by month, ordered by month key, aligned to one name
 * list of at most ten names with zero fill, and missing months get zero entries.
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
import com.zaltalor.pipme.dao.MaterialHistoryMapper;
import com.zaltalor.pipme.dao.PrinterCommonMapper;
import com.zaltalor.pipme.dao.PrinterMapper;
import com.zaltalor.pipme.service.MaterialHistoryService;
import com.zaltalor.pipme.service.bo.MaterialNoticeDistribution;
import com.zaltalor.pipme.service.bo.MaterialNoticeWithoutTime;
import com.zaltalor.pipme.service.bo.MaterialReplaceRate;
import com.zaltalor.pipme.trans.LanguageReflect;
import com.zaltalor.pipme.trans.TransContext;
import com.zaltalor.pipme.util.ConvertListUtil;
import com.zaltalor.pipme.util.DateTimeUtil;
import com.zaltalor.pipme.util.EmailUtil;
import com.zaltalor.pipme.util.GenerateCsvUtil;
import com.zaltalor.pipme.util.GenerateMonths;
import com.zaltalor.pipme.util.TransUtil;
import com.zaltalor.pipme.vo.MaterialChangeReVO;
import com.zaltalor.pipme.vo.MaterialChangeVO;
import com.zaltalor.pipme.vo.MaterialDistributionMonthVO;
import com.zaltalor.pipme.vo.MaterialMonthVO;
import com.zaltalor.pipme.vo.MaterialReplaceRateVO;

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
 * 耗材更换记录 服务实现类
 */
@Service
public class MaterialHistoryServiceImpl extends ServiceImpl<MaterialHistoryMapper, MaterialChangeVO> implements MaterialHistoryService {

    /**
     * Used only by listMaterialReplaceNoticeByType, to log intermediate and final chart data at
     * info level.
     */
    private static final Logger log = LoggerFactory.getLogger(MaterialHistoryServiceImpl.class);

    /**
     * Source of every replacement query in this class: record lists, monthly notice and rate rows,
     * and the ranking lists whose order becomes the order of chart series.
     */
    @Resource
    private MaterialHistoryMapper materialHistoryMapper;

    /**
     * Used here only through selectCount(null), which in MyBatis-Plus counts every printer row;
     * that count is the denominator of each replacement rate below.
     */
    @Resource
    private PrinterMapper printerMapper;

    /**
     * Supplies the name lists (brands, models, printer SNs, material types) that seed the charts;
     * names missing from a ranking are appended after the ranked ones.
     */
    @Resource
    private PrinterCommonMapper printerCommonMapper;

    /**
     * Mails a CSV file already written to disk; both share methods call it only after the file has
     * been produced.
     */
    @Resource
    private EmailUtil emailUtil;

    /**
     * Instance used to write CSV rows, with exportToLocal for a response stream and exportByFile
     * for a path. Stream and path setup go through static GenerateCsvUtil methods instead.
     */
    @Resource
    private GenerateCsvUtil generateCsvUtil;

    @Resource
    ServerConfig serverConfig;


    /**
     * Turns a CSVHeader constant into header labels for the requested language; every report here
     * uses the REPORT_ALL_MATERIAL_REPLACE headers.
     */
    @Resource
    TransUtil transUtil;

    /**
     * 获取所有更换列表：分页，已处理
     */
    @Override
    public IPage<MaterialChangeReVO> listAllReplaceRecordRe(Integer pageNum, Integer pageSize, Integer changeStatus, String startTime, String endTime, Integer language) {
        // pageNum and pageSize become a MyBatis-Plus Page; the mapper fills its records and
        // totals, and that same page object is returned after its records are reshaped in place.
        Page<MaterialChangeReVO> materialChangePage = new Page<>(pageNum, pageSize);
        // The status given to the query is the fixed string "0", as in every record query in this
        // class.
        IPage<MaterialChangeReVO> materialReplaceInfo = materialHistoryMapper.listMaterialReplaceInfoRe(materialChangePage, "0", startTime, endTime);

        // A fresh translation map is built from the language code on each call. It is read both
        // with fixed codes for the default labels and with the raw material type stored on each
        // record.
        Map<String, String> transMap = new TransContext(LanguageReflect.getType(language)).getTransMap();
        for (MaterialChangeReVO record : materialReplaceInfo.getRecords()) {
            // Only the exact default-department label is swapped, for the text under key 80009;
            // other department names stay as stored. Calling equals on the literal means a null
            // department name just fails the test.
            if ("默认部门".equals(record.getDepartmentName())) {
               record.setDepartmentName(transMap.get("80009"));
             }
            // Same rule for the cost center, using the text under key 80010.
            if ("默认成本中心".equals(record.getCostCenterName())) {
                record.setCostCenterName(transMap.get("80010"));
            }
            // The stored material type is used as a key into the translation map, so the record
            // ends up holding the map's value for that key rather than the stored code.
            record.setMaterialType(transMap.get(record.getMaterialType()));

            // Builds the before/after summary. For old model A at 5 and new model B at 100 it
            // reads "A: 5% → B: 100%"; a null part prints as "null" through string concatenation.
            record.setMaterialMessage(record.getMaterialModel() + ": " + record.getMaterialRest() + "%" + " → "
                    + record.getMaterialNewModel() + ": " + record.getMaterialNewRest() + "%");
        }

        // The page keeps the mapper's total and paging data; only its record objects were changed.
        return materialReplaceInfo;
    }

    /**
     * 获取所有更换列表：不分页，已处理
     */
    @Override
    public List<MaterialChangeReVO> listAllReplaceRecord(Integer changeStatus, String startTime, String endTime, Integer language) {
        // Same row shape as the paged query, but all matching rows are loaded at once.
        // exportReplaceRecord and shareMaterialReplaceRecord build their full reports from this
        // list.
        List<MaterialChangeReVO> materialChangeReVOS = materialHistoryMapper.listMaterialReplaceInfo("0", startTime, endTime);
        // Built before the loop so one map serves every row of this call.
        Map<String, String> transMap = new TransContext(LanguageReflect.getType(language)).getTransMap();

        // Each row is reshaped in place by the same rules as listAllReplaceRecordRe, so paged and
        // full views show identical text for a record.
        for (MaterialChangeReVO record : materialChangeReVOS) {
            if ("默认部门".equals(record.getDepartmentName())) {
                record.setDepartmentName(transMap.get("80009"));
            }
            if ("默认成本中心".equals(record.getCostCenterName())) {
                record.setCostCenterName(transMap.get("80010"));
            }
            record.setMaterialType(transMap.get(record.getMaterialType()));

            record.setMaterialMessage(record.getMaterialModel() + ": " + record.getMaterialRest() + "%" + " → "
                    + record.getMaterialNewModel() + ": " + record.getMaterialNewRest() + "%");
        }
        // Returns the mapper's own list, now holding the modified records.
        return  materialChangeReVOS;
    }

    /**
     * 根据品牌/机型/打印机SN获取更换列表：分页， 已处理
     */
    @Override
    public IPage<MaterialChangeReVO> listReplaceRecordByType(Integer pageNum, Integer pageSize, Integer type, String typeValue, Integer changeStatus, String startTime, String endTime, Integer language) {
        // Testing "".equals first means a null typeValue reaches the second check without a call
        // on it. Either case falls back to the unfiltered paged list, so no filter value means all
        // printers.
        if ("".equals(typeValue) || typeValue == null) {  // 全部打印机
            return this.listAllReplaceRecordRe(pageNum, pageSize, changeStatus, startTime, endTime,language);
        }

        // Only a starting value; each branch below replaces it with the mapper's page.
        IPage<MaterialChangeReVO> recordByType = new Page<>();
        Page<MaterialChangeReVO> materialChangePage = new Page<>(pageNum, pageSize);
        // Several filter values arrive as one comma-separated string: "X,Y" becomes ["X","Y"], and
        // a value without a comma gives a one-element array.
        String[] value = typeValue.split(",");

        // type picks the column the mapper filters on. BRAND gives "brand" and MODEL gives
        // "model"; any other value, including an unknown code, filters by "printer".
        if (type == Constant.BRAND) {  // 品牌
            recordByType = materialHistoryMapper.listReplaceRecordByType(materialChangePage, value, "brand", "0", startTime, endTime);
        } else if (type == Constant.MODEL) {  // 机型
            recordByType = materialHistoryMapper.listReplaceRecordByType(materialChangePage, value, "model", "0", startTime, endTime);
        } else {  // 打印机SN
            recordByType = materialHistoryMapper.listReplaceRecordByType(materialChangePage, value, "printer", "0", startTime, endTime);
        }

        // Translation runs after the query, so it touches only the rows on the returned page.
        Map<String, String> transMap = new TransContext(LanguageReflect.getType(language)).getTransMap();

        // Same in-place reshaping as the unfiltered lists, keeping filtered and unfiltered pages
        // consistent.
        for (MaterialChangeReVO record : recordByType.getRecords()) {
            if ("默认部门".equals(record.getDepartmentName())) {
                record.setDepartmentName(transMap.get("80009"));
            }
            if ("默认成本中心".equals(record.getCostCenterName())) {
                record.setCostCenterName(transMap.get("80010"));
            }
            record.setMaterialType(transMap.get(record.getMaterialType()));

            record.setMaterialMessage(record.getMaterialModel() + ": " + record.getMaterialRest() + "%" + " → "
                    + record.getMaterialNewModel() + ": " + record.getMaterialNewRest() + "%");
        }

        // The returned page comes from whichever branch ran, with its records reshaped.
        return recordByType;
    }

    /**
     * 根据品牌/机型/打印机SN获取更换列表：不分页， 已处理
     */
    @Override
    public List<MaterialChangeReVO> listReplaceRecordByType(Integer type, String typeValue, Integer changeStatus, String startTime, String endTime, Integer language) {
        // The language is unboxed once because the unpaged filtered query takes it as an int,
        // unlike the paged one.
        int lang=language;
        Map<String, String> transMap = new TransContext(LanguageReflect.getType(language)).getTransMap();

        // Starts as null; every branch below assigns a mapper result before the loop reads it.
        List<MaterialChangeReVO> recordByType=null;
        // Empty or null typeValue loads every record; this is the unpaged counterpart of the
        // delegation in the paged method.
        if ("".equals(typeValue) || typeValue == null) {
             recordByType= materialHistoryMapper.listMaterialReplaceInfo("0", startTime, endTime);
        } else {
            // Comma-separated values split as in the paged variant.
            String[] value = typeValue.split(",");
            // Same type-to-column mapping as the paged variant, with the language also forwarded
            // to the mapper.
            if (type == Constant.BRAND) {  // 品牌
                 recordByType = materialHistoryMapper.listReplaceRecordByType(value, "brand", "0", startTime, endTime,lang);
            } else if (type == Constant.MODEL) {  // 机型
                recordByType = materialHistoryMapper.listReplaceRecordByType(value, "model", "0", startTime, endTime,lang);
            } else {  // 打印机SN
                recordByType = materialHistoryMapper.listReplaceRecordByType(value, "printer", "0", startTime, endTime,lang);
            }
        }
        // Reshaping is shared by both branches, so rows from the unfiltered and filtered queries
        // get identical treatment.
        for (MaterialChangeReVO record : recordByType) {
            if ("默认部门".equals(record.getDepartmentName())) {
                record.setDepartmentName(transMap.get("80009"));
            }
            if ("默认成本中心".equals(record.getCostCenterName())) {
                record.setCostCenterName(transMap.get("80010"));
            }
            record.setMaterialType(transMap.get(record.getMaterialType()));
            // Same before/after summary format, for example "A: 5% → B: 100%".
            record.setMaterialMessage(record.getMaterialModel() + ": " + record.getMaterialRest() + "%" + " → "
                    + record.getMaterialNewModel() + ": " + record.getMaterialNewRest() + "%");
        }
        // Returns the mapper's list with records changed in place.
        return recordByType;
    }

    /**
     * 导出报告：查询所有更换记录
     */
    @Override
    public void exportReplaceRecord(HttpServletRequest request, HttpServletResponse response, Integer changeStatus, String startTime, String endTime, Integer language) throws Exception {
        // Reuses the unpaged list, so rows arrive already reshaped and filtered only by the time
        // range.
        List<MaterialChangeReVO> replaceRecords = this.listAllReplaceRecord(changeStatus, startTime, endTime, language);
        // The map is needed here for the default labels and for the localized report name in the
        // file name.
        Map<String, String> transMap = new TransContext(LanguageReflect.getType(language)).getTransMap();

        // Applies the default-label substitution over the rows again before they are converted.
        for (MaterialChangeReVO record : replaceRecords) {
            if ("默认部门".equals(record.getDepartmentName())) {
                record.setDepartmentName(transMap.get("80009"));
            }
            if ("默认成本中心".equals(record.getCostCenterName())) {
                record.setCostCenterName(transMap.get("80010"));
            }
        }
        // Each record becomes an ordered field map; the CSV writer consumes these maps in list
        // order, so file rows follow the mapper's order.
        List<LinkedHashMap<String, Object>> dataList = ConvertListUtil.covertListObject(replaceRecords);
        // The current time, in the report format, is appended so the file name carries the moment
        // of export.
        String nowDate = DateTimeUtil.getReportFormatDateTime(LocalDateTime.now());
        // The enum's report name is a key into the translation map, so the downloaded file name is
        // localized.
        String fileName = transMap.get(ReportTypeEnum.REPORT_ALL_MATERIAL_REPLACE.getReportName()) + nowDate + ".csv";
        // Given the name, request and response, generateFileName returns the stream the CSV must
        // be written to.
        OutputStream outputStream = GenerateCsvUtil.generateFileName(fileName, request, response);

        // Header labels are translated with the same language as the rows so columns and values
        // match.
        String[] headers = transUtil.transReportHeader(CSVHeader.REPORT_ALL_MATERIAL_REPLACE, language);
        // Writes headers, then every data row, to the response stream.
        generateCsvUtil.exportToLocal(headers, dataList, outputStream);

        // Closed only after all rows are written; closing earlier would cut the download short.
        GenerateCsvUtil.close(outputStream);
    }

    /**
     * 发送邮件：耗材更换报告
     */
    @Override
    public void shareMaterialReplaceRecord(Integer changeStatus, String startTime, String endTime, Integer language) throws Exception {
        // Same full list the export uses, so a shared report matches a downloaded one for the same
        // inputs.
        List<MaterialChangeReVO> replaceRecords = this.listAllReplaceRecord(changeStatus, startTime, endTime, language);
        // Records are turned into ordered field maps for the CSV writer.
        List<LinkedHashMap<String, Object>> dataList = ConvertListUtil.covertListObject(replaceRecords);
        Map<String, String> transMap = new TransContext(LanguageReflect.getType(language)).getTransMap();

        // Timestamp for the file name, in the report format.
        String nowDate = DateTimeUtil.getReportFormatDateTime(LocalDateTime.now());
        // The file goes to a directory from generateFilePath("/share/") instead of a response,
        // because it has to exist on disk for the mail step.
        String path = GenerateCsvUtil.generateFilePath("/share/");
        // Full path plus localized report name plus timestamp plus ".csv".
        String fileName = path + transMap.get(ReportTypeEnum.REPORT_ALL_MATERIAL_REPLACE.getReportName()) + nowDate + ".csv";

        String[] headers = transUtil.transReportHeader(CSVHeader.REPORT_ALL_MATERIAL_REPLACE, language);
        // Must run before the mail call, which is handed this same path; reversing the two would
        // mail a file not yet written.
        generateCsvUtil.exportByFile(fileName, headers, dataList);

        // The localized report name is passed with the file path; the third argument is an empty
        // string.
        emailUtil.sentDocumentMail(fileName, transMap.get(ReportTypeEnum.REPORT_ALL_MATERIAL_REPLACE.getReportName()), "");
    }

    /**
     * 导出报告：根据品牌/机型/打印机SN查询
     */
    @Override
    public void exportReplaceRecordByType(HttpServletRequest request, HttpServletResponse response, Integer type, String typeValue, Integer changeStatus, String startTime, String endTime, Integer language) throws Exception {
        // Filtered unpaged list; an empty or null typeValue exports every record.
        List<MaterialChangeReVO> recordByType = this.listReplaceRecordByType(type, typeValue, changeStatus, startTime, endTime, language);
        // Rows become ordered field maps in list order.
        List<LinkedHashMap<String, Object>> dataList = ConvertListUtil.covertListObject(recordByType);

        Map<String, String> transMap = new TransContext(LanguageReflect.getType(language)).getTransMap();

        String nowDate = DateTimeUtil.getReportFormatDateTime(LocalDateTime.now());
        // Filtered exports reuse the all-replacements report name and headers, so they differ from
        // the full export only in their rows.
        String fileName = transMap.get(ReportTypeEnum.REPORT_ALL_MATERIAL_REPLACE.getReportName()) + nowDate + ".csv";
        // Stream tied to the download response; all CSV output goes to it.
        OutputStream outputStream = GenerateCsvUtil.generateFileName(fileName, request, response);

        String[] headers = transUtil.transReportHeader(CSVHeader.REPORT_ALL_MATERIAL_REPLACE, language);
        // Writes headers and rows in order.
        generateCsvUtil.exportToLocal(headers, dataList, outputStream);

        // Closed after writing so the response is complete.
        GenerateCsvUtil.close(outputStream);
    }

    /**
     * 发送邮件：根据品牌/机型/打印机SN查询
     */
    @Override
    public void shareMaterialReplaceRecordByType(Integer type, String typeValue, Integer changeStatus, String startTime, String endTime, Integer language) throws Exception {
        // Same filtered list as the filtered export.
        List<MaterialChangeReVO> recordByType = this.listReplaceRecordByType(type, typeValue, changeStatus, startTime, endTime, language);
        List<LinkedHashMap<String, Object>> dataList = ConvertListUtil.covertListObject(recordByType);

        String nowDate = DateTimeUtil.getReportFormatDateTime(LocalDateTime.now());
        // Files for mailing are written under the "/share/" path.
        String path = GenerateCsvUtil.generateFilePath("/share/");
        Map<String, String> transMap = new TransContext(LanguageReflect.getType(language)).getTransMap();

        // Looked up once and reused for both the file name and the mail call.
        String reportName = transMap.get(ReportTypeEnum.REPORT_ALL_MATERIAL_REPLACE.getReportName());
        String fileName = path + reportName + nowDate + ".csv";
        String[] headers = transUtil.transReportHeader(CSVHeader.REPORT_ALL_MATERIAL_REPLACE, language);

        // The file is written first so the path handed to the mail step exists.
        generateCsvUtil.exportByFile(fileName, headers, dataList);
        emailUtil.sentDocumentMail(fileName, reportName, "");
    }

    /**
     * 获取耗材更换总数通知分布图
     */
    @Override
    public List<MaterialMonthVO> listMaterialReplaceNotice(String startTime, String endTime) {
        // One key per month in the range. These keys are compared as strings with the occurDate
        // values from the query, so both must use the same format.
        List<String> yearMonth = GenerateMonths.getBetweenMonths(startTime, endTime);
        // Holds entries only for months that had notices.
        List<MaterialMonthVO> replaceNotice = materialHistoryMapper.listMaterialReplaceNotice(startTime, endTime);
        // Kept as a local so the lambdas can capture it; Java requires captured locals to be
        // effectively final.
        int minHappenNum = 0;
        // With no rows every month gets a zero count, so the chart still has one point per month.
        if (replaceNotice.isEmpty()) {
            List<MaterialMonthVO> returnData = new ArrayList<>();
            yearMonth.forEach(y -> {
                MaterialMonthVO listWithYear = new MaterialMonthVO()
                        .setOccurDate(y)
                        .setNoticeNum(minHappenNum);

                returnData.add(listWithYear);
            });
            return returnData;
        }

        // Months already covered by the query.
        List<String> yearMonthList = replaceNotice.stream().map(MaterialMonthVO::getOccurDate).collect(Collectors.toList());
        // Months in range the query left out. With months M1, M2, M3 and rows for M2 only, this
        // yields M1 and M3.
        List<String> newDateList = yearMonth.stream().filter(item -> !yearMonthList.contains(item)).collect(Collectors.toList());
        // Zero entries for the missing months.
        List<MaterialMonthVO> returnNewList = new ArrayList<>();
        newDateList.forEach(y -> {
            MaterialMonthVO listWithYear = new MaterialMonthVO()
                    .setOccurDate(y)
                    .setNoticeNum(minHappenNum);

            returnNewList.add(listWithYear);
        });

        // Zero entries are appended to the mapper's list, which is then sorted by month key as
        // strings, giving M1, M2, M3 in the example.
        replaceNotice.addAll(returnNewList);
        replaceNotice.sort(Comparator.comparing(MaterialMonthVO::getOccurDate));
        return replaceNotice;
    }

    /**
     * 获取品牌耗材更换通知统计数据
     */
    @Transactional
    @Override
    public List<MaterialDistributionMonthVO> listMaterialReplaceNoticeByBrand(String startTime, String endTime, Integer language) {

        // Month keys for the range, matched as strings against the months in the query rows.
        List<String> yearMonth = GenerateMonths.getBetweenMonths(startTime, endTime);
        // Brand names from the mapper. This method later modifies this list with removeAll, so it
        // must be a mutable list the caller does not reuse.
        List<String> brands = printerCommonMapper.queryLimitBrandByNumOrder();
        // Effectively final zero used as the count of every padding entry inside the lambdas.
        int minHappenNum = 0;

        // With no brands the method skips to the single-placeholder result at the end.
        if (!brands.isEmpty()) {
            // One row per month and brand that had notices in the range.
            List<MaterialNoticeDistribution> replaceNoticeByBrand = materialHistoryMapper.listMaterialReplaceNoticeByBrand(startTime, endTime);

            // Brands exist but no notices: each month lists every brand at zero, with no ten-name
            // cap on this path.
            if (replaceNoticeByBrand.isEmpty()) {
                List<MaterialDistributionMonthVO> returnData = new ArrayList<>();
                // Builds a fresh zero list per month so months do not share entry objects.
                yearMonth.forEach(y -> {
                    List<MaterialNoticeWithoutTime> list1 = new ArrayList<>();
                    brands.forEach(b -> {
                        MaterialNoticeWithoutTime noticeWithoutTime = new MaterialNoticeWithoutTime()
                                .setTypeName(b)
                                .setTypeNum(minHappenNum);

                        list1.add(noticeWithoutTime);
                    });

                    // Every month here points at the same brands list object as its type list.
                    MaterialDistributionMonthVO listWithYear = new MaterialDistributionMonthVO()
                            .setYearMonth(y)
                            .setDataList(list1)
                            .setTypeList(brands);

                    returnData.add(listWithYear);
                });

                return returnData;
            }

            // 根据时间将品牌数据整合到同一个list中
            Map<String, List<MaterialNoticeWithoutTime>> convertMap = replaceNoticeByBrand.stream().collect(
                    Collectors.toMap(MaterialNoticeDistribution::getYearMonth, p -> {
                        // Each row becomes a one-element list keyed by its month. A month with
                        // rows for brands A and B ends as [A, B] in row order once the merge below
                        // runs.
                        List<MaterialNoticeWithoutTime> getTypeList = new ArrayList<>();
                        getTypeList.add(new MaterialNoticeWithoutTime().setTypeName(p.getTypeName()).setTypeNum(p.getTypeNum()));
                        return getTypeList;
                    }, (getTypeList, newTypeList) -> {
                        // Appends the next row of the same month to the list kept so far; without
                        // a merge function, toMap would throw on the second row for a month.
                        getTypeList.addAll(newTypeList);
                        return getTypeList;
                    }));

            // 根据时间升序排序
            HashMap<String, List<MaterialNoticeWithoutTime>> map = sortNoticeDistribution(convertMap);
            // Entries come from the LinkedHashMap in ascending month order. Each carries that
            // month's rows but no type list yet.
            List<MaterialDistributionMonthVO> returnData = map.entrySet().stream().map(e -> new MaterialDistributionMonthVO().setYearMonth(e.getKey()).setDataList(e.getValue())).collect(Collectors.toList());

            // Brand ranking by notice count from the mapper; its order becomes the series order in
            // every month.
            List<MaterialNoticeWithoutTime> printerCount = materialHistoryMapper.countNoticeByNumber("brand");
            // Ranked brand names, in the mapper's order.
            List<String> noticePrinter = printerCount.stream().map(MaterialNoticeWithoutTime::getTypeName).collect(Collectors.toList());
            // Months that have at least one row.
            List<String> yearMonthList = returnData.stream().map(MaterialDistributionMonthVO::getYearMonth).collect(Collectors.toList());
            // Months in the range with no rows, to be zero-filled.
            List<String> newDateList = yearMonth.stream().filter(item -> !yearMonthList.contains(item)).collect(Collectors.toList());

            List<MaterialDistributionMonthVO> returnNewList = new ArrayList<>();

            // Brands without notices are removed from the brand list and appended after the ranked
            // names. Ranked [B, A] with brands [A, B, C] leaves brands [C] and names [B, A, C].
            brands.removeAll(noticePrinter);
            noticePrinter.addAll(brands);
            // Ten or fewer names: every month shows all of them.
            if (noticePrinter.size() <= 10) {
                // 补齐
                returnData.forEach(item -> {
                    // Every month shares this one name list object as its type list.
                    item.setTypeList(noticePrinter);
                    List<MaterialNoticeWithoutTime> dataList = item.getDataList();
                    List<MaterialNoticeWithoutTime> list1 = new ArrayList<>();
                    // For each name, the inner loop repeats the same lookup once per row of the
                    // month. A found row is the same object each time, so contains keeps it once;
                    // whether repeated zero entries collapse rests on
                    // MaterialNoticeWithoutTime.equals. Rows whose brand is not in the name list
                    // are dropped.
                    noticePrinter.forEach(n -> dataList.forEach(d -> {
                        MaterialNoticeWithoutTime type = dataList.stream().filter(t -> n.equals(t.getTypeName())).findAny().orElse(new MaterialNoticeWithoutTime().setTypeName(n).setTypeNum(minHappenNum));
                        if (!list1.contains(type)) {
                            list1.add(type);
                        }
                    }));
                    // The month's rows are replaced by the aligned list, ordered by the name list.
                    item.setDataList(list1);
                });

                // Months with no rows get a zero entry per name, so every month has the same
                // series.
                newDateList.forEach(y -> {
                    List<MaterialNoticeWithoutTime> noticeList = new ArrayList<>();
                    noticePrinter.forEach(n -> {
                        MaterialNoticeWithoutTime noticeWithoutTime = new MaterialNoticeWithoutTime()
                                .setTypeName(n)
                                .setTypeNum(minHappenNum);

                        noticeList.add(noticeWithoutTime);
                    });

                    MaterialDistributionMonthVO listWithYear = new MaterialDistributionMonthVO()
                            .setYearMonth(y)
                            .setDataList(noticeList)
                            .setTypeList(noticePrinter);

                    // Collected apart from returnData and merged after the loop over returnData
                    // ends.
                    returnNewList.add(listWithYear);
                });
            } else {
                // 截取前10
                List<String> revertPrinter = noticePrinter.subList(0, 10);
                // More than ten names: the type list is subList(0, 10), a view of the first ten.
                // With twelve names the last two vanish from every month.
                returnData.forEach(item -> {
                    item.setTypeList(revertPrinter);
                    List<MaterialNoticeWithoutTime> dataList = item.getDataList();
                    List<MaterialNoticeWithoutTime> list1 = new ArrayList<>();

                    // Same alignment as the other branch but against only the first ten names, so
                    // rows for lower-ranked brands are dropped.
                    revertPrinter.forEach(r -> dataList.forEach(d -> {
                        MaterialNoticeWithoutTime type = dataList.stream().filter(t -> r.equals(t.getTypeName())).findAny().orElse(new MaterialNoticeWithoutTime().setTypeName(r).setTypeNum(minHappenNum));
                        if (!list1.contains(type)) {
                            list1.add(type);
                        }
                    }));
                    item.setDataList(list1);
                });

                // Missing months get zero entries for the ten kept names only.
                newDateList.forEach(y -> {
                    List<MaterialNoticeWithoutTime> noticeList = new ArrayList<>();
                    revertPrinter.forEach(r -> {
                        MaterialNoticeWithoutTime noticeWithoutTime = new MaterialNoticeWithoutTime()
                                .setTypeName(r)
                                .setTypeNum(minHappenNum);

                        noticeList.add(noticeWithoutTime);
                    });

                    MaterialDistributionMonthVO listWithYear = new MaterialDistributionMonthVO()
                            .setYearMonth(y)
                            .setDataList(noticeList)
                            .setTypeList(revertPrinter);

                    returnNewList.add(listWithYear);
                });
            }
            // Data months and zero-filled months are combined.
            returnData.addAll(returnNewList);
            // Sorting by month key string restores chronological order after the append, given
            // same-format keys.
            returnData.sort(Comparator.comparing(MaterialDistributionMonthVO::getYearMonth));
            return returnData;
        }

        // Only the no-brand path reads translations in this method.
        Map<String, String> transMap = new TransContext(LanguageReflect.getType(language)).getTransMap();

        // 初始化
        List<MaterialDistributionMonthVO> returnData = new ArrayList<>();
        // One placeholder list object is shared by every month, so changing one month's data list
        // changes all of them. The type list is the empty brands list.
        List<MaterialNoticeWithoutTime> list = new ArrayList<>();
        // The placeholder name is the text under key 50040, with a zero count.
        list.add(new MaterialNoticeWithoutTime().setTypeName(transMap.get("50040")).setTypeNum(minHappenNum));
        yearMonth.forEach(y -> returnData.add(new MaterialDistributionMonthVO()
                .setYearMonth(y)
                .setDataList(list)
                .setTypeList(brands)));

        return returnData;
    }

    /**
     * 获取耗材更换类型通知统计数据
     */
    @Transactional
    @Override
    public List<MaterialDistributionMonthVO> listMaterialReplaceNoticeByType(String startTime, String endTime, Integer language) {

        // Month keys for the range, matched as strings against the query's months.
        List<String> yearMonth = GenerateMonths.getBetweenMonths(startTime, endTime);
        // Built up front because every path in this method returns translated names.
        Map<String, String> transMap = new TransContext(LanguageReflect.getType(language)).getTransMap();

        // Material types from the mapper. Entries are translation keys turned into display names
        // at the end; this list is also modified by removeAll later.
        List<String> materials = printerCommonMapper.queryAllPrinterMaterial();
        int minHappenNum = 0;

        // With no material types the method goes to the placeholder result at the end.
        if (!materials.isEmpty()) {
            // One row per month and material type that had notices.
            List<MaterialNoticeDistribution> replaceNoticeByType = materialHistoryMapper.listMaterialReplaceNoticeByType(startTime, endTime);

            // No notices: a zero entry per material per month, translated before return.
            if (replaceNoticeByType.isEmpty()) {
                List<MaterialDistributionMonthVO> returnData = new ArrayList<>();
                yearMonth.forEach(y -> {
                    // Fresh entries per month, so translating them below changes each object
                    // exactly once.
                    List<MaterialNoticeWithoutTime> list1 = new ArrayList<>();
                    materials.forEach(m -> {
                        MaterialNoticeWithoutTime noticeWithoutTime = new MaterialNoticeWithoutTime()
                                .setTypeName(m)
                                .setTypeNum(minHappenNum);

                        list1.add(noticeWithoutTime);
                    });

                    MaterialDistributionMonthVO listWithYear = new MaterialDistributionMonthVO()
                            .setYearMonth(y)
                            .setDataList(list1)
                            .setTypeList(materials);

                    returnData.add(listWithYear);
                });

                // 国际化
                for (MaterialDistributionMonthVO re : returnData) {
                    // Each zero entry is its own object, so each name is translated once. The type
                    // list is swapped for a new translated list per month, leaving the shared
                    // materials list with raw keys.
                    for (MaterialNoticeWithoutTime m : re.getDataList()) {
                        m.setTypeName(transMap.get(m.getTypeName()));
                    }
                    List<String> newList = new ArrayList<>();
                    for (String s : re.getTypeList()) {
                        newList.add(transMap.get(s));
                    }
                    re.setTypeList(newList);
                }
                return returnData;
            }

            // 根据时间将数据整合到同一个list中
            Map<String, List<MaterialNoticeWithoutTime>> convertMap = replaceNoticeByType.stream().collect(
                    Collectors.toMap(MaterialNoticeDistribution::getYearMonth, p -> {
                        // Rows are grouped by month as in the brand method, one entry per row.
                        List<MaterialNoticeWithoutTime> getTypeList = new ArrayList<>();
                        getTypeList.add(new MaterialNoticeWithoutTime().setTypeName(p.getTypeName()).setTypeNum(p.getTypeNum()));
                        return getTypeList;
                    }, (getTypeList, newTypeList) -> {
                        // Merges further rows of the same month in row order.
                        getTypeList.addAll(newTypeList);
                        return getTypeList;
                    }));

            // 根据时间升序排序
            HashMap<String, List<MaterialNoticeWithoutTime>> map = sortNoticeDistribution(convertMap);
            // Months in ascending key order from the sorted map.
            List<MaterialDistributionMonthVO> returnData = map.entrySet().stream().map(e -> new MaterialDistributionMonthVO().setYearMonth(e.getKey()).setDataList(e.getValue())).collect(Collectors.toList());

            // Ranking by notice count for "materialType"; its order sets the series order.
            List<MaterialNoticeWithoutTime> printerCount = materialHistoryMapper.countNoticeByNumber("materialType");
            List<String> noticePrinter = printerCount.stream().map(MaterialNoticeWithoutTime::getTypeName).collect(Collectors.toList());
            List<String> yearMonthList = returnData.stream().map(MaterialDistributionMonthVO::getYearMonth).collect(Collectors.toList());
            List<String> newDateList = yearMonth.stream().filter(item -> !yearMonthList.contains(item)).collect(Collectors.toList());

            List<MaterialDistributionMonthVO> returnNewList = new ArrayList<>();

            // Unranked materials are appended after the ranked ones, and the materials list loses
            // the ranked names.
            materials.removeAll(noticePrinter);
            noticePrinter.addAll(materials);
            // Up to ten names are all kept.
            if (noticePrinter.size() <= 10) {
                returnData.forEach(item -> {
                    // Raw names are shared here; translation later replaces the list per month.
                    item.setTypeList(noticePrinter);
                    List<MaterialNoticeWithoutTime> dataList = item.getDataList();
                    List<MaterialNoticeWithoutTime> list1 = new ArrayList<>();
                    // Alignment matches raw names against raw row names, padding absent names with
                    // zero; rows for names outside the list are dropped.
                    noticePrinter.forEach(n -> dataList.forEach(d -> {
                        MaterialNoticeWithoutTime type = dataList.stream().filter(t -> n.equals(t.getTypeName())).findAny().orElse(new MaterialNoticeWithoutTime().setTypeName(n).setTypeNum(minHappenNum));
                        if (!list1.contains(type)) {
                            list1.add(type);
                        }
                    }));
                    item.setDataList(list1);
                });

                // Missing months get zero entries for every name.
                newDateList.forEach(y -> {
                    List<MaterialNoticeWithoutTime> noticeList = new ArrayList<>();

                    noticePrinter.forEach(n -> {
                        MaterialNoticeWithoutTime noticeWithoutTime = new MaterialNoticeWithoutTime()
                                .setTypeName(n)
                                .setTypeNum(minHappenNum);

                        noticeList.add(noticeWithoutTime);
                    });

                    MaterialDistributionMonthVO listWithYear = new MaterialDistributionMonthVO()
                            .setYearMonth(y)
                            .setDataList(noticeList)
                            .setTypeList(noticePrinter);

                    returnNewList.add(listWithYear);
                });
            } else {
                // 截取前10
                List<String> revertPrinter = noticePrinter.subList(0, 10);
                // Over ten names: only the first ten of the merged list, as a subList view, become
                // each month's type list.
                returnData.forEach(item -> {
                    item.setTypeList(revertPrinter);
                    List<MaterialNoticeWithoutTime> dataList = item.getDataList();
                    List<MaterialNoticeWithoutTime> list1 = new ArrayList<>();

                    // Alignment against the ten kept names; rows for other names are dropped.
                    revertPrinter.forEach(r -> dataList.forEach(d -> {
                        MaterialNoticeWithoutTime type = dataList.stream().filter(t -> r.equals(t.getTypeName())).findAny().orElse(new MaterialNoticeWithoutTime().setTypeName(r).setTypeNum(minHappenNum));
                        if (!list1.contains(type)) {
                            list1.add(type);
                        }
                    }));
                    item.setDataList(list1);
                });

                // Zero entries for missing months, limited to the ten kept names.
                newDateList.forEach(y -> {
                    List<MaterialNoticeWithoutTime> noticeList = new ArrayList<>();
                    revertPrinter.forEach(r -> {
                        MaterialNoticeWithoutTime noticeWithoutTime = new MaterialNoticeWithoutTime()
                                .setTypeName(r)
                                .setTypeNum(minHappenNum);

                        noticeList.add(noticeWithoutTime);
                    });

                    MaterialDistributionMonthVO listWithYear = new MaterialDistributionMonthVO()
                            .setYearMonth(y)
                            .setDataList(noticeList)
                            .setTypeList(revertPrinter);

                    returnNewList.add(listWithYear);
                });
            }
            // Adds the zero-filled months to the data months.
            returnData.addAll(returnNewList);
            // Sorted by month key string before translation.
            returnData.sort(Comparator.comparing(MaterialDistributionMonthVO::getYearMonth));
            // Logs the merged, sorted, still untranslated result.
            log.info("second" + returnData);


            // Same list under another name; the loop below changes it in place.
            List<MaterialDistributionMonthVO> res = returnData;

            // 国际化
            for (MaterialDistributionMonthVO re : res) {
                // Translation runs after alignment because alignment compares raw names.
                // Translating first would make row names disagree with the raw ranked names and
                // pad every material with zero.
                for (MaterialNoticeWithoutTime m : re.getDataList()) {
                    m.setTypeName(transMap.get(m.getTypeName()));
                }
                // A new list per month leaves the shared name list, or its subList view, holding
                // raw names.
                List<String> newList = new ArrayList<>();
                for (String s : re.getTypeList()) {
                    newList.add(transMap.get(s));
                }
                re.setTypeList(newList);
            }

            // Logs the translated result that is returned.
            log.info("fourth" + res);
            return res;
        }

        // 初始化
        List<MaterialDistributionMonthVO> returnData = new ArrayList<>();
        List<MaterialNoticeWithoutTime> list = new ArrayList<>();
        // The placeholder is already translated from key 50040, and this path returns before the
        // translation loop, so it is not translated twice. The type list is the raw, empty
        // materials list.
        list.add(new MaterialNoticeWithoutTime().setTypeName(transMap.get("50040")).setTypeNum(minHappenNum));
        yearMonth.forEach(y -> returnData.add(new MaterialDistributionMonthVO()
                .setYearMonth(y)
                .setDataList(list)
                .setTypeList(materials)));
        // Logs the placeholder result.
        log.info("third" + returnData);
        return returnData;
    }

    /**
     * 获取机型耗材更换通知统计数据
     */
    @Transactional
    @Override
    public List<MaterialDistributionMonthVO> listMaterialReplaceNoticeByModel(String startTime, String endTime, Integer language) {

        // Month keys for the range.
        List<String> yearMonth = GenerateMonths.getBetweenMonths(startTime, endTime);
        // Model names from the mapper; the removeAll below modifies this list.
        List<String> models = printerCommonMapper.queryLimitModelByNumOrder();
        int minHappenNum = 0;

        // No models leads to the placeholder result at the end.
        if (!models.isEmpty()) {
            // One row per month and model that had notices.
            List<MaterialNoticeDistribution> replaceNoticeByModel = materialHistoryMapper.listMaterialReplaceNoticeByModel(startTime, endTime);

            // No notices: each month lists every model at zero, without the ten-name cap.
            if (replaceNoticeByModel.isEmpty()) {
                List<MaterialDistributionMonthVO> returnData = new ArrayList<>();
                yearMonth.forEach(y -> {
                    List<MaterialNoticeWithoutTime> list1 = new ArrayList<>();
                    models.forEach(m -> {
                        MaterialNoticeWithoutTime noticeWithoutTime = new MaterialNoticeWithoutTime()
                                .setTypeName(m)
                                .setTypeNum(minHappenNum);

                        list1.add(noticeWithoutTime);
                    });

                    // All months share the models list object as their type list.
                    MaterialDistributionMonthVO listWithYear = new MaterialDistributionMonthVO()
                            .setYearMonth(y)
                            .setDataList(list1)
                            .setTypeList(models);

                    returnData.add(listWithYear);
                });

                return returnData;
            }

            // 根据时间将机型数据整合到同一个list中
            Map<String, List<MaterialNoticeWithoutTime>> convertMap = replaceNoticeByModel.stream().collect(
                    Collectors.toMap(MaterialNoticeDistribution::getYearMonth, p -> {
                        // Each row becomes a one-element list keyed by month, merged in row order
                        // below.
                        List<MaterialNoticeWithoutTime> getTypeList = new ArrayList<>();
                        getTypeList.add(new MaterialNoticeWithoutTime().setTypeName(p.getTypeName()).setTypeNum(p.getTypeNum()));
                        return getTypeList;
                    }, (getTypeList, newTypeList) -> {
                        // Appends later rows of the same month.
                        getTypeList.addAll(newTypeList);
                        return getTypeList;
                    }));

            // 根据时间升序排序
            HashMap<String, List<MaterialNoticeWithoutTime>> map = sortNoticeDistribution(convertMap);
            // Months in ascending key order from the sorted map.
            List<MaterialDistributionMonthVO> returnData = map.entrySet().stream().map(e -> new MaterialDistributionMonthVO().setYearMonth(e.getKey()).setDataList(e.getValue())).collect(Collectors.toList());

            // Ranking by notice count for "model"; its order is the series order.
            List<MaterialNoticeWithoutTime> printerCount = materialHistoryMapper.countNoticeByNumber("model");
            List<String> noticePrinter = printerCount.stream().map(MaterialNoticeWithoutTime::getTypeName).collect(Collectors.toList());
            List<String> yearMonthList = returnData.stream().map(MaterialDistributionMonthVO::getYearMonth).collect(Collectors.toList());
            List<String> newDateList = yearMonth.stream().filter(item -> !yearMonthList.contains(item)).collect(Collectors.toList());

            List<MaterialDistributionMonthVO> returnNewList = new ArrayList<>();

            // Models without notices are appended after the ranked names, and the models list
            // loses the ranked names.
            models.removeAll(noticePrinter);
            noticePrinter.addAll(models);
            // Up to ten names are all kept.
            if (noticePrinter.size() <= 10) {
                // 补齐
                returnData.forEach(item -> {
                    item.setTypeList(noticePrinter);
                    List<MaterialNoticeWithoutTime> dataList = item.getDataList();
                    List<MaterialNoticeWithoutTime> list1 = new ArrayList<>();
                    // Looks up each name among the month's rows, using a zero entry when absent;
                    // rows for names outside the list are dropped.
                    noticePrinter.forEach(n -> dataList.forEach(d -> {
                        MaterialNoticeWithoutTime type = dataList.stream().filter(t -> n.equals(t.getTypeName())).findAny().orElse(new MaterialNoticeWithoutTime().setTypeName(n).setTypeNum(minHappenNum));
                        if (!list1.contains(type)) {
                            list1.add(type);
                        }
                    }));
                    item.setDataList(list1);
                });

                // Missing months get a zero entry per name.
                newDateList.forEach(y -> {
                    List<MaterialNoticeWithoutTime> noticeList = new ArrayList<>();
                    noticePrinter.forEach(n -> {
                        MaterialNoticeWithoutTime noticeWithoutTime = new MaterialNoticeWithoutTime()
                                .setTypeName(n)
                                .setTypeNum(minHappenNum);

                        noticeList.add(noticeWithoutTime);
                    });

                    MaterialDistributionMonthVO listWithYear = new MaterialDistributionMonthVO()
                            .setYearMonth(y)
                            .setDataList(noticeList)
                            .setTypeList(noticePrinter);

                    returnNewList.add(listWithYear);
                });
            } else {
                // 截取前10
                List<String> revertPrinter = noticePrinter.subList(0, 10);
                // Over ten names: each month's type list becomes the first-ten subList view, and
                // the remaining models are dropped.
                returnData.forEach(item -> {
                    item.setTypeList(revertPrinter);
                    List<MaterialNoticeWithoutTime> dataList = item.getDataList();
                    List<MaterialNoticeWithoutTime> list1 = new ArrayList<>();

                    // Alignment against the ten kept names only.
                    revertPrinter.forEach(r -> dataList.forEach(d -> {
                        MaterialNoticeWithoutTime type = dataList.stream().filter(t -> r.equals(t.getTypeName())).findAny().orElse(new MaterialNoticeWithoutTime().setTypeName(r).setTypeNum(minHappenNum));
                        if (!list1.contains(type)) {
                            list1.add(type);
                        }
                    }));
                    item.setDataList(list1);
                });

                // Zero entries for missing months over the ten kept names.
                newDateList.forEach(y -> {
                    List<MaterialNoticeWithoutTime> noticeList = new ArrayList<>();
                    revertPrinter.forEach(r -> {
                        MaterialNoticeWithoutTime noticeWithoutTime = new MaterialNoticeWithoutTime()
                                .setTypeName(r)
                                .setTypeNum(minHappenNum);

                        noticeList.add(noticeWithoutTime);
                    });

                    MaterialDistributionMonthVO listWithYear = new MaterialDistributionMonthVO()
                            .setYearMonth(y)
                            .setDataList(noticeList)
                            .setTypeList(revertPrinter);

                    returnNewList.add(listWithYear);
                });
            }
            // Adds zero-filled months to the data months.
            returnData.addAll(returnNewList);
            // Month keys ordered as strings.
            returnData.sort(Comparator.comparing(MaterialDistributionMonthVO::getYearMonth));
            return returnData;
        }

        // Only the no-model path reads translations.
        Map<String, String> transMap = new TransContext(LanguageReflect.getType(language)).getTransMap();

        // 初始化
        List<MaterialDistributionMonthVO> returnData = new ArrayList<>();
        List<MaterialNoticeWithoutTime> list = new ArrayList<>();
        // One shared placeholder list with the text under key 50040 and a zero count, used by
        // every month.
        list.add(new MaterialNoticeWithoutTime().setTypeName(transMap.get("50040")).setTypeNum(minHappenNum));
        yearMonth.forEach(y -> returnData.add(new MaterialDistributionMonthVO()
                .setYearMonth(y)
                .setDataList(list)
                .setTypeList(models)));

        return returnData;
    }

    /**
     * 获取品牌耗材 更换次数/比例（总数） 统计数据
     */
    @Transactional
    @Override
    public List<MaterialReplaceRateVO> listMaterialReplaceRateByBrand(String startTime, String endTime, Integer language) {
        // Zero rate for padding entries, rendered as the string "0" through String.valueOf.
        int minChangeRate = 0;
        // Only the placeholder path at the end reads this map.
        Map<String, String> transMap = new TransContext(LanguageReflect.getType(language)).getTransMap();
        // Month keys for the range.
        List<String> yearMonth = GenerateMonths.getBetweenMonths(startTime, endTime);
        // Count of all printers; it is the denominator of every rate below.
        Integer countPrinter = printerMapper.selectCount(null);
        // All brand names, not a ranked subset; removeAll later modifies this list.
        List<String> brands = printerCommonMapper.queryAllBrand();

        // A count above zero keeps the rate division below away from a zero denominator. With zero
        // printers the method returns the placeholder result.
        if (countPrinter > 0) {
            // Printers exist but no brand names: a BizException ends the request instead of
            // returning a chart.
            if (brands.isEmpty()) throw new BizException("品牌不能为空!");
            // One row per month and brand carrying a replacement count.
            List<MaterialNoticeDistribution> replaceRateByBrand = materialHistoryMapper.listMaterialReplaceRateByBrand(startTime, endTime);

            // No replacements in range: every brand gets rate "0" in every month, without the
            // ten-name cap.
            if (replaceRateByBrand.isEmpty()) {
                List<MaterialReplaceRateVO> returnData = new ArrayList<>();

                yearMonth.forEach(y -> {
                    List<MaterialReplaceRate> list1 = new ArrayList<>();
                    brands.forEach(b -> {
                        MaterialReplaceRate replaceRate = new MaterialReplaceRate()
                                .setTypeName(b)
                                .setOccurRate(String.valueOf(minChangeRate));

                        list1.add(replaceRate);
                    });

                    // All months share the brands list object as their type list.
                    MaterialReplaceRateVO listWithYear = new MaterialReplaceRateVO()
                            .setYearMonth(y)
                            .setDataList(list1)
                            .setTypeList(brands);

                    returnData.add(listWithYear);
                });

                return returnData;
            }

            // 将品牌数据整合到同一个list中
            Map<String, List<MaterialReplaceRate>> convertMap = replaceRateByBrand.stream().collect(
                    Collectors.toMap(MaterialNoticeDistribution::getYearMonth, p -> {
                        List<MaterialReplaceRate> getTypeList = new ArrayList<>();

                        // 查询某品牌打印机更换记录数
                        double changeNum = Double.parseDouble(p.getTypeNum().toString());
                        // Integer counts are converted through their string forms to doubles so
                        // the division is not integer division.
                        double totalNum = Double.parseDouble(countPrinter.toString());
                        // 按比例大小选择保留的小数位数：< 0.1% 保留4位，< 1% 保留3位，其余保留2位
                        double rateRange = (changeNum / totalNum) * 100;
                        String formatPattern = null;

                        // rateRange is the percentage, but the formatted value is the plain
                        // fraction. 3 changes over 500 printers gives 0.006 and rateRange 0.6,
                        // hence pattern 0.000 and "0.006". 1 over 2000 gives rateRange 0.05 and
                        // "0.0005". 40 over 200 gives rateRange 20 and "0.20".
                        if (rateRange < 0.1) {
                            formatPattern = "0.0000";
                        } else if (rateRange < 1) {
                            formatPattern = "0.000";
                        } else {
                            formatPattern = "0.00";
                        }

                        // DecimalFormat uses the default locale's symbols, so the decimal
                        // separator can differ by locale. 7 over 300, about 0.02333 with rateRange
                        // 2.33, becomes "0.02".
                        DecimalFormat decimalFormat = new DecimalFormat(formatPattern);
                        // The fraction, not rateRange, is what gets formatted.
                        String occurRate = decimalFormat.format(changeNum / totalNum);

                        // One rate entry per row, grouped under the row's month.
                        getTypeList.add(new MaterialReplaceRate().setTypeName(p.getTypeName()).setOccurRate(occurRate));
                        return getTypeList;
                    }, (getTypeList, newTypeList) -> {
                        // Merges later rows of the same month in row order.
                        getTypeList.addAll(newTypeList);
                        return getTypeList;
                    }));

            // 根据时间升序排序
            HashMap<String, List<MaterialReplaceRate>> map = sortReplaceRate(convertMap);
            // Months in ascending key order from the sorted map, with no type list yet.
            List<MaterialReplaceRateVO> returnData = map.entrySet().stream().map(e -> new MaterialReplaceRateVO().setYearMonth(e.getKey()).setDataList(e.getValue())).collect(Collectors.toList());

            // Ranking of brands by replacement count; its order is the series order.
            List<MaterialNoticeWithoutTime> printerCount = materialHistoryMapper.countReplaceByPrinter("brand");
            List<String> replacePrinter = printerCount.stream().map(MaterialNoticeWithoutTime::getTypeName).collect(Collectors.toList());
            // Months with at least one row.
            List<String> dateList = returnData.stream().map(MaterialReplaceRateVO::getYearMonth).collect(Collectors.toList());
            // Months in range with no rows, to be zero-filled.
            List<String> newDateList = yearMonth.stream().filter(item -> !dateList.contains(item)).collect(Collectors.toList());

            List<MaterialReplaceRateVO> newList = new ArrayList<>();

            // Brands without replacements are appended after the ranked names, and the brands list
            // loses the ranked ones.
            brands.removeAll(replacePrinter);
            replacePrinter.addAll(brands);
            // Ten or fewer names: all are shown.
            if (replacePrinter.size() <= 10) {
                // 补齐
                returnData.forEach(item -> {
                    item.setTypeList(replacePrinter);
                    // Captured before any setDataList call, so later lookups still read the
                    // month's original rows.
                    List<MaterialReplaceRate> dataList = item.getDataList();
                    List<MaterialReplaceRate> list1 = new ArrayList<>();
                    replacePrinter.forEach(r -> {
                        dataList.forEach(d -> {
                            // Finds the month's row for this name, or makes a zero-rate entry.
                            // Whether repeated zero entries collapse in the contains check rests
                            // on MaterialReplaceRate.equals.
                            MaterialReplaceRate type = dataList.stream()
                                    .filter(d1 -> r.equals(d1.getTypeName()))
                                    .findAny()
                                    .orElse(new MaterialReplaceRate()
                                            .setTypeName(r)
                                            .setOccurRate(String.valueOf(minChangeRate)));
                            if (!list1.contains(type)) {
                                list1.add(type);
                            }
                        });
                        // Runs once per name with the same list1 object, so the month ends holding
                        // the full aligned list in name order.
                        item.setDataList(list1);
                    });
                });

                // Missing months get rate "0" for every name.
                newDateList.forEach(y -> {
                    List<MaterialReplaceRate> list1 = new ArrayList<>();
                    replacePrinter.forEach(r -> {
                        MaterialReplaceRate replaceRate = new MaterialReplaceRate()
                                .setOccurRate(String.valueOf(minChangeRate))
                                .setTypeName(r);

                        list1.add(replaceRate);
                    });
                    MaterialReplaceRateVO replaceRateVO = new MaterialReplaceRateVO()
                            .setYearMonth(y)
                            .setDataList(list1)
                            .setTypeList(replacePrinter);
                    newList.add(replaceRateVO);
                });
            } else {
                // 截取前10
                List<String> revertPrinter = replacePrinter.subList(0, 10);
                // Over ten names: each month's type list becomes the first-ten subList view of the
                // merged names.
                returnData.forEach(item -> {
                    item.setTypeList(revertPrinter);
                    List<MaterialReplaceRate> dataList = item.getDataList();
                    List<MaterialReplaceRate> list1 = new ArrayList<>();
                    revertPrinter.forEach(r -> {
                        dataList.forEach(d -> {
                            // Alignment against the ten kept names; rows for other brands are
                            // dropped.
                            MaterialReplaceRate type = dataList.stream()
                                    .filter(d1 -> r.equals(d1.getTypeName()))
                                    .findAny()
                                    .orElse(new MaterialReplaceRate()
                                            .setTypeName(r)
                                            .setOccurRate(String.valueOf(minChangeRate)));
                            if (!list1.contains(type)) {
                                list1.add(type);
                            }
                        });
                        item.setDataList(list1);
                    });
                });

                // Zero-rate months limited to the ten kept names.
                newDateList.forEach(y -> {
                    List<MaterialReplaceRate> list1 = new ArrayList<>();
                    revertPrinter.forEach(r -> {
                        MaterialReplaceRate replaceRate = new MaterialReplaceRate()
                                .setOccurRate(String.valueOf(minChangeRate))
                                .setTypeName(r);

                        list1.add(replaceRate);
                    });
                    MaterialReplaceRateVO replaceRateVO = new MaterialReplaceRateVO()
                            .setYearMonth(y)
                            .setDataList(list1)
                            .setTypeList(revertPrinter);
                    newList.add(replaceRateVO);
                });
            }
            // Adds the zero-filled months.
            returnData.addAll(newList);
            // Month keys sorted as strings.
            returnData.sort(Comparator.comparing(MaterialReplaceRateVO::getYearMonth));
            return returnData;
        }

        // 初始化
        List<MaterialReplaceRateVO> returnData = new ArrayList<>();
        List<MaterialReplaceRate> list = new ArrayList<>();
        // One shared placeholder list with the text under key 50040 and rate "0". The type list is
        // brands, which can be non-empty when no printers exist.
        list.add(new MaterialReplaceRate().setTypeName(transMap.get("50040")).setOccurRate(String.valueOf(minChangeRate)));
        yearMonth.forEach(y -> returnData.add(new MaterialReplaceRateVO()
                .setYearMonth(y)
                .setDataList(list)
                .setTypeList(brands)));
        return returnData;
    }

    /**
     * 获取机型耗材 更换次数/比例（总数） 统计数据
     */
    @Transactional
    @Override
    public List<MaterialReplaceRateVO> listMaterialReplaceRateByModel(String startTime, String endTime, Integer language) {
        // Zero rate for padding entries, rendered as "0".
        int minChangeRate = 0;
        List<String> yearMonth = GenerateMonths.getBetweenMonths(startTime, endTime);
        // Printer count used as the rate denominator.
        Integer countPrinter = printerMapper.selectCount(null);
        Map<String, String> transMap = new TransContext(LanguageReflect.getType(language)).getTransMap();
        // Uses the ranked model list from queryLimitModelByNumOrder, unlike the brand rate method,
        // which loads all brands.
        List<String> models = printerCommonMapper.queryLimitModelByNumOrder();

        // Needs both printers and models; missing either leads to the placeholder result, with no
        // exception.
        if (countPrinter > 0 && !models.isEmpty()) {

            // One row per month and model carrying a replacement count.
            List<MaterialNoticeDistribution> replaceRateByModel = materialHistoryMapper.listMaterialReplaceRateByModel(startTime, endTime);

            // No replacements: each model gets rate "0" in every month, uncapped.
            if (replaceRateByModel.isEmpty()) {
                List<MaterialReplaceRateVO> returnData = new ArrayList<>();
                yearMonth.forEach(y -> {
                    List<MaterialReplaceRate> list1 = new ArrayList<>();
                    models.forEach(m -> {
                        MaterialReplaceRate replaceRate = new MaterialReplaceRate()
                                .setTypeName(m)
                                .setOccurRate(String.valueOf(minChangeRate));

                        list1.add(replaceRate);
                    });

                    // All months share the models list as their type list.
                    MaterialReplaceRateVO listWithYear = new MaterialReplaceRateVO()
                            .setYearMonth(y)
                            .setDataList(list1)
                            .setTypeList(models);

                    returnData.add(listWithYear);
                });

                return returnData;
            }

            // 将机型数据整合到同一个list中
            Map<String, List<MaterialReplaceRate>> convertMap = replaceRateByModel.stream().collect(
                    Collectors.toMap(MaterialNoticeDistribution::getYearMonth, p -> {
                        List<MaterialReplaceRate> getTypeList = new ArrayList<>();

                        // 查询某机型打印机更换record数
                        double changeNum = Double.parseDouble(p.getTypeNum().toString());
                        // Converted to double so the division below is not integer division.
                        double totalNum = Double.parseDouble(countPrinter.toString());
                        // 按比例大小选择保留的小数位数：< 0.1% 保留4位，< 1% 保留3位，其余保留2位
                        double rateRange = (changeNum / totalNum) * 100;
                        String formatPattern = null;

                        // Pattern chosen from the percentage. For example 1 change over 50
                        // printers gives 0.02 and rateRange 2, so pattern 0.00 and "0.02".
                        if (rateRange < 0.1) {
                            formatPattern = "0.0000";
                        } else if (rateRange < 1) {
                            formatPattern = "0.000";
                        } else {
                            formatPattern = "0.00";
                        }

                        // Default-locale symbols, as in the brand method.
                        DecimalFormat decimalFormat = new DecimalFormat(formatPattern);
                        String occurRate = decimalFormat.format(changeNum / totalNum);
                        // One rate entry per row under its month.
                        getTypeList.add(new MaterialReplaceRate().setTypeName(p.getTypeName()).setOccurRate(occurRate));
                        return getTypeList;
                    }, (getTypeList, newTypeList) -> {
                        // Merges same-month rows in row order.
                        getTypeList.addAll(newTypeList);
                        return getTypeList;
                    }));

            // 根据时间升序排序
            HashMap<String, List<MaterialReplaceRate>> map = sortReplaceRate(convertMap);
            // Months in ascending key order.
            List<MaterialReplaceRateVO> returnData = map.entrySet().stream().map(e -> new MaterialReplaceRateVO().setYearMonth(e.getKey()).setDataList(e.getValue())).collect(Collectors.toList());

            // Ranking by replacement count for "model".
            List<MaterialNoticeWithoutTime> printerCount = materialHistoryMapper.countReplaceByPrinter("model");
            List<String> replacePrinter = printerCount.stream().map(MaterialNoticeWithoutTime::getTypeName).collect(Collectors.toList());
            List<String> dateList = returnData.stream().map(MaterialReplaceRateVO::getYearMonth).collect(Collectors.toList());
            List<String> newDateList = yearMonth.stream().filter(item -> !dateList.contains(item)).collect(Collectors.toList());

            List<MaterialReplaceRateVO> newList = new ArrayList<>();

            // Models without replacements go after the ranked names, and the models list loses the
            // ranked ones.
            models.removeAll(replacePrinter);
            replacePrinter.addAll(models);
            // Up to ten names kept.
            if (replacePrinter.size() <= 10) {
                // 补齐
                returnData.forEach(item -> {
                    item.setTypeList(replacePrinter);
                    // Captured before the list is replaced, so lookups read the original rows.
                    List<MaterialReplaceRate> dataList = item.getDataList();
                    List<MaterialReplaceRate> list1 = new ArrayList<>();
                    replacePrinter.forEach(r -> {
                        dataList.forEach(d -> {
                            MaterialReplaceRate type = dataList.stream()
                                    .filter(d1 -> r.equals(d1.getTypeName()))
                                    .findAny()
                                    .orElse(new MaterialReplaceRate()
                                            .setTypeName(r)
                                            .setOccurRate(String.valueOf(minChangeRate)));
                            if (!list1.contains(type)) {
                                list1.add(type);
                            }
                        });
                        // The same list1 is set on every pass; the final value holds all aligned
                        // names.
                        item.setDataList(list1);
                    });
                });

                // Zero-rate entries for missing months.
                newDateList.forEach(y -> {
                    List<MaterialReplaceRate> list1 = new ArrayList<>();
                    replacePrinter.forEach(r -> {
                        MaterialReplaceRate replaceRate = new MaterialReplaceRate()
                                .setOccurRate(String.valueOf(minChangeRate))
                                .setTypeName(r);

                        list1.add(replaceRate);
                    });
                    MaterialReplaceRateVO replaceRateVO = new MaterialReplaceRateVO()
                            .setYearMonth(y)
                            .setDataList(list1)
                            .setTypeList(replacePrinter);
                    newList.add(replaceRateVO);
                });
            } else {
                // 截取前10
                List<String> revertPrinter = replacePrinter.subList(0, 10);
                // Over ten names: the first-ten subList view becomes each month's type list.
                returnData.forEach(item -> {
                    item.setTypeList(revertPrinter);
                    List<MaterialReplaceRate> dataList = item.getDataList();
                    List<MaterialReplaceRate> list1 = new ArrayList<>();
                    revertPrinter.forEach(r -> {
                        dataList.forEach(d -> {
                            // Aligned against the ten kept names; other rows are dropped.
                            MaterialReplaceRate type = dataList.stream()
                                    .filter(d1 -> r.equals(d1.getTypeName()))
                                    .findAny()
                                    .orElse(new MaterialReplaceRate()
                                            .setTypeName(r)
                                            .setOccurRate(String.valueOf(minChangeRate)));
                            if (!list1.contains(type)) {
                                list1.add(type);
                            }
                        });
                        item.setDataList(list1);
                    });
                });

                // Missing months padded for the ten kept names.
                newDateList.forEach(y -> {
                    List<MaterialReplaceRate> list1 = new ArrayList<>();
                    revertPrinter.forEach(r -> {
                        MaterialReplaceRate replaceRate = new MaterialReplaceRate()
                                .setOccurRate(String.valueOf(minChangeRate))
                                .setTypeName(r);

                        list1.add(replaceRate);
                    });
                    MaterialReplaceRateVO replaceRateVO = new MaterialReplaceRateVO()
                            .setYearMonth(y)
                            .setDataList(list1)
                            .setTypeList(revertPrinter);
                    newList.add(replaceRateVO);
                });
            }
            // Data months and padded months are combined.
            returnData.addAll(newList);
            // Sorted by month key string.
            returnData.sort(Comparator.comparing(MaterialReplaceRateVO::getYearMonth));
            return returnData;
        }

        // 初始化
        List<MaterialReplaceRateVO> returnData = new ArrayList<>();
        List<MaterialReplaceRate> list = new ArrayList<>();
        // Shared placeholder list with the text under key 50040 and rate "0"; the type list is
        // models.
        list.add(new MaterialReplaceRate().setTypeName(transMap.get("50040")).setOccurRate(String.valueOf(minChangeRate)));
        yearMonth.forEach(y -> returnData.add(new MaterialReplaceRateVO()
                .setYearMonth(y)
                .setDataList(list)
                .setTypeList(models)));
        return returnData;
    }

    /**
     * 获取打印机耗材 更换次数/比例（总数） 统计数据
     */
    @Transactional
    @Override
    public List<MaterialReplaceRateVO> listMaterialReplaceRateByPrinter(String startTime, String endTime, Integer language) {
        // Zero rate for padding entries.
        int minChangeRate = 0;
        // Month keys for the range.
        List<String> yearMonth = GenerateMonths.getBetweenMonths(startTime, endTime);
        // Only the placeholder path reads this map.
        Map<String, String> transMap = new TransContext(LanguageReflect.getType(language)).getTransMap();

        //获取打印机数量
        Integer countPrinter = printerMapper.selectCount(null);
        // Printer SNs in the mapper's order; removeAll later modifies this list.
        List<String> printerSN = printerCommonMapper.queryLimitSnByNumOrder();

        // Needs printers and SNs; otherwise the placeholder result is returned.
        if (countPrinter > 0 && !printerSN.isEmpty()) {

            // One row per month and printer carrying a replacement count.
            List<MaterialNoticeDistribution> replaceRateByPrinter = materialHistoryMapper.listMaterialReplaceRateByPrinter(startTime, endTime);

            // No replacements: every SN gets rate "0" each month, without the cap.
            if (replaceRateByPrinter.isEmpty()) {
                List<MaterialReplaceRateVO> returnData = new ArrayList<>();
                yearMonth.forEach(y -> {
                    List<MaterialReplaceRate> list1 = new ArrayList<>();
                    printerSN.forEach(s -> {
                        MaterialReplaceRate replaceRate = new MaterialReplaceRate()
                                .setTypeName(s)
                                .setOccurRate(String.valueOf(minChangeRate));

                        list1.add(replaceRate);
                    });

                    // All months share the printerSN list as their type list.
                    MaterialReplaceRateVO listWithYear = new MaterialReplaceRateVO()
                            .setYearMonth(y)
                            .setDataList(list1)
                            .setTypeList(printerSN);

                    returnData.add(listWithYear);
                });

                return returnData;
            }

            // 将打印机id数据整合到同一个list中
            Map<String, List<MaterialReplaceRate>> convertMap = replaceRateByPrinter.stream().collect(
                    Collectors.toMap(MaterialNoticeDistribution::getYearMonth, p -> {
                        List<MaterialReplaceRate> getTypeList = new ArrayList<>();

                        // 查询某台打印机更换record数
                        double changeNum = Double.parseDouble(p.getTypeNum().toString());
                        // Converted to double so the division is fractional.
                        double totalNum = Double.parseDouble(countPrinter.toString());
                        // 按比例大小选择保留的小数位数：< 0.1% 保留4位，< 1% 保留3位，其余保留2位
                        double rateRange = (changeNum / totalNum) * 100;
                        String formatPattern = null;

                        // Pattern chosen from the percentage. For example 2 changes over 2500
                        // printers gives 0.0008 and rateRange 0.08, so pattern 0.0000 and
                        // "0.0008".
                        if (rateRange < 0.1) {
                            formatPattern = "0.0000";
                        } else if (rateRange < 1) {
                            formatPattern = "0.000";
                        } else {
                            formatPattern = "0.00";
                        }

                        // Default-locale symbols apply, as in the other rate methods.
                        DecimalFormat decimalFormat = new DecimalFormat(formatPattern);
                        String occurRate = decimalFormat.format(changeNum / totalNum);
                        // One rate entry per row under its month.
                        getTypeList.add(new MaterialReplaceRate().setTypeName(p.getTypeName()).setOccurRate(occurRate));

                        return getTypeList;
                    }, (getTypeList, newTypeList) -> {
                        // Merges same-month rows in row order.
                        getTypeList.addAll(newTypeList);
                        return getTypeList;
                    }));

            // 根据时间升序排序
            HashMap<String, List<MaterialReplaceRate>> map = sortReplaceRate(convertMap);
            // Months in ascending key order.
            List<MaterialReplaceRateVO> returnData = map.entrySet().stream().map(e -> new MaterialReplaceRateVO().setYearMonth(e.getKey()).setDataList(e.getValue())).collect(Collectors.toList());

            // Ranking by replacement count for "printer".
            List<MaterialNoticeWithoutTime> printerCount = materialHistoryMapper.countReplaceByPrinter("printer");
            List<String> replacePrinter = printerCount.stream().map(MaterialNoticeWithoutTime::getTypeName).collect(Collectors.toList());
            List<String> dateList = returnData.stream().map(MaterialReplaceRateVO::getYearMonth).collect(Collectors.toList());
            List<String> newDateList = yearMonth.stream().filter(item -> !dateList.contains(item)).collect(Collectors.toList());

            List<MaterialReplaceRateVO> newList = new ArrayList<>();

            // SNs without replacements go after the ranked ones, and printerSN loses the ranked
            // entries.
            printerSN.removeAll(replacePrinter);
            replacePrinter.addAll(printerSN);
            // Up to ten printers kept.
            if (replacePrinter.size() <= 10) {
                // 补齐
                returnData.forEach(item -> {
                    item.setTypeList(replacePrinter);
                    // Captured before replacement, so lookups read the original rows.
                    List<MaterialReplaceRate> dataList = item.getDataList();
                    List<MaterialReplaceRate> list1 = new ArrayList<>();
                    replacePrinter.forEach(r -> {
                        dataList.forEach(d -> {
                            MaterialReplaceRate type = dataList.stream()
                                    .filter(d1 -> r.equals(d1.getTypeName()))
                                    .findAny()
                                    .orElse(new MaterialReplaceRate()
                                            .setTypeName(r)
                                            .setOccurRate(String.valueOf(minChangeRate)));
                            if (!list1.contains(type)) {
                                list1.add(type);
                            }
                        });
                        // The same list1 is set for each name; the month ends with all aligned
                        // entries.
                        item.setDataList(list1);
                    });
                });

                // Zero-rate entries for missing months.
                newDateList.forEach(y -> {
                    List<MaterialReplaceRate> list1 = new ArrayList<>();
                    replacePrinter.forEach(r -> {
                        MaterialReplaceRate replaceRate = new MaterialReplaceRate()
                                .setOccurRate(String.valueOf(minChangeRate))
                                .setTypeName(r);

                        list1.add(replaceRate);
                    });
                    MaterialReplaceRateVO replaceRateVO = new MaterialReplaceRateVO()
                            .setYearMonth(y)
                            .setDataList(list1)
                            .setTypeList(replacePrinter);
                    newList.add(replaceRateVO);
                });
            } else {
                // 截取前10
                List<String> revertPrinter = replacePrinter.subList(0, 10);
                // Over ten printers: each month's type list becomes the first-ten subList view.
                returnData.forEach(item -> {
                    item.setTypeList(revertPrinter);
                    List<MaterialReplaceRate> dataList = item.getDataList();
                    List<MaterialReplaceRate> list1 = new ArrayList<>();
                    revertPrinter.forEach(r -> {
                        dataList.forEach(d -> {
                            // Aligned against the ten kept SNs; rows for other printers are
                            // dropped.
                            MaterialReplaceRate type = dataList.stream()
                                    .filter(d1 -> r.equals(d1.getTypeName()))
                                    .findAny()
                                    .orElse(new MaterialReplaceRate()
                                            .setTypeName(r)
                                            .setOccurRate(String.valueOf(minChangeRate)));
                            if (!list1.contains(type)) {
                                list1.add(type);
                            }
                        });
                        item.setDataList(list1);
                    });
                });

                // Missing months padded for the ten kept SNs.
                newDateList.forEach(y -> {
                    List<MaterialReplaceRate> list1 = new ArrayList<>();
                    revertPrinter.forEach(r -> {
                        MaterialReplaceRate replaceRate = new MaterialReplaceRate()
                                .setOccurRate(String.valueOf(minChangeRate))
                                .setTypeName(r);

                        list1.add(replaceRate);
                    });
                    MaterialReplaceRateVO replaceRateVO = new MaterialReplaceRateVO()
                            .setYearMonth(y)
                            .setDataList(list1)
                            .setTypeList(revertPrinter);
                    newList.add(replaceRateVO);
                });
            }
            // Combines data and padded months.
            returnData.addAll(newList);
            // Sorted by month key string.
            returnData.sort(Comparator.comparing(MaterialReplaceRateVO::getYearMonth));
            return returnData;
        }

        // 初始化
        List<MaterialReplaceRateVO> returnData = new ArrayList<>();
        List<MaterialReplaceRate> list = new ArrayList<>();
        // Shared placeholder list with the text under key 50040 and rate "0"; the type list is
        // printerSN.
        list.add(new MaterialReplaceRate().setTypeName(transMap.get("50040")).setOccurRate(String.valueOf(minChangeRate)));
        yearMonth.forEach(y -> returnData.add(new MaterialReplaceRateVO()
                .setYearMonth(y)
                .setDataList(list)
                .setTypeList(printerSN)));
        return returnData;
    }

    /**
     * 更换记录按时间排序
     */
    @Override
    public HashMap<String, List<MaterialNoticeWithoutTime>> sortNoticeDistribution
    (Map<String, List<MaterialNoticeWithoutTime>> convertMap) {
        // Entries are copied to a list so they can be ordered, because the map from
        // Collectors.toMap has no defined order.
        List<Map.Entry<String, List<MaterialNoticeWithoutTime>>> convertList = new ArrayList<>(convertMap.entrySet());
        // Ascending order of month keys, compared as strings.
        convertList.sort(new Comparator<Map.Entry<String, List<MaterialNoticeWithoutTime>>>() {
            @Override
            public int compare(Map.Entry<String, List<MaterialNoticeWithoutTime>> o1, Map.Entry<String, List<MaterialNoticeWithoutTime>> o2) {
                // The comparison is lexicographic, which is chronological only for same-format,
                // zero-padded month keys.
                return o1.getKey().compareTo(o2.getKey());
            }
        });

        // LinkedHashMap keeps insertion order, so the returned map iterates in ascending key order
        // even though it is declared as a HashMap. Callers rely on that when streaming entrySet.
        LinkedHashMap<String, List<MaterialNoticeWithoutTime>> linkedHashMap = new LinkedHashMap<>();
        for (Map.Entry<String, List<MaterialNoticeWithoutTime>> entry : convertList) {
            linkedHashMap.put(entry.getKey(), entry.getValue());
        }
        // Values are the same list objects as in the input map.
        return linkedHashMap;
    }

    /**
     * Same ordering as sortNoticeDistribution, for rate rows: keys compare as strings, so "M10"
     * sorts before "M2" and keys must share one zero-padded format.
     */
    @Override
    public HashMap<String, List<MaterialReplaceRate>> sortReplaceRate
    (Map<String, List<MaterialReplaceRate>> convertMap) {
        // Entries are copied out so they can be sorted; the input map's own order is not used.
        List<Map.Entry<String, List<MaterialReplaceRate>>> convertList = new ArrayList<>(convertMap.entrySet());
        convertList.sort(new Comparator<Map.Entry<String, List<MaterialReplaceRate>>>() {
            @Override
            public int compare(Map.Entry<String, List<MaterialReplaceRate>> o1, Map.Entry<String, List<MaterialReplaceRate>> o2) {
                // Plain string comparison of the month keys.
                return o1.getKey().compareTo(o2.getKey());
            }
        });

        // Insertion order of this map becomes the iteration order callers stream from.
        LinkedHashMap<String, List<MaterialReplaceRate>> linkedHashMap = new LinkedHashMap<>();
        for (Map.Entry<String, List<MaterialReplaceRate>> entry : convertList) {
            linkedHashMap.put(entry.getKey(), entry.getValue());
        }
        // Returns the rate lists unchanged, keyed in ascending month order.
        return linkedHashMap;
    }
}
