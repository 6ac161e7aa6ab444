/*
 * Serves printer cost reports: cost by department or cost center, month-by-month trends by brand,
 * model, serial, department or cost center, a monthly white/color breakdown, and per-printer or
 * per-organization tables that can be paged, printed, downloaded as CSV or emailed. Every method
 * first normalizes its start and end times through dateTimeUtil.strTimeTrans, and the chart
 * queries also take a large-size value read from printerMapper. The trend methods split a
 * comma-separated filter, get the months of the range from GenerateMonths and run one mapper query
 * per month, wrapping each result in a CostYearMonth. The download, print and share methods reuse
 * the unpaged form of the two table methods, so the org-name translation done there also reaches
 * the CSV files and emails. Built-in default department and cost-center names are swapped for
 * texts from a TransContext translation map, chosen by the request's language or by a language
 * argument.
 */
package com.zaltalor.pipme.service.impl;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.zaltalor.pipme.config.ServerConfig;
import com.zaltalor.pipme.constant.Constant;
import com.zaltalor.pipme.constant.ReportTypeEnum;
import com.zaltalor.pipme.dao.CostCenterMapper;
import com.zaltalor.pipme.dao.DepartmentMapper;
import com.zaltalor.pipme.dao.PaperPriceMapper;
import com.zaltalor.pipme.dao.PrinterMapper;
import com.zaltalor.pipme.model.Printer;
import com.zaltalor.pipme.service.CostDistributeService;
import com.zaltalor.pipme.trans.LanguageReflect;
import com.zaltalor.pipme.trans.TransContext;
import com.zaltalor.pipme.util.ConvertListUtil;
import com.zaltalor.pipme.util.DateTimeUtil;
import com.zaltalor.pipme.util.EmailUtil;
import com.zaltalor.pipme.util.GenerateCsvUtil;
import com.zaltalor.pipme.util.GenerateMonths;
import com.zaltalor.pipme.util.TransUtil;
import com.zaltalor.pipme.vo.CommonCostVO;
import com.zaltalor.pipme.vo.CostPageTypeReportVO;
import com.zaltalor.pipme.vo.CostPageTypeVO;
import com.zaltalor.pipme.vo.CostWhiteColorVO;
import com.zaltalor.pipme.vo.CostYearMonth;
import com.zaltalor.pipme.vo.OrgCostVO;

import java.io.OutputStream;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import lombok.SneakyThrows;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * @Title: CostDistributeServiceImpl
 * @Description: 成本分布 。包含文件：根据机构分布，按月统计趋势，品牌统计，型号统计，打印机统计
 */
@Service
public class CostDistributeServiceImpl implements CostDistributeService {

    @Resource
    DepartmentMapper departmentMapper;
    @Resource
    CostCenterMapper costCenterMapper;
    @Resource
    PrinterMapper printerMapper;
    @Resource
    DateTimeUtil dateTimeUtil;
    @Resource
    PaperPriceMapper paperPriceMapper;
    @Resource
    @Lazy
    EmailUtil emailUtil;
    @Resource
    GenerateCsvUtil generateCsvUtil;
    @Resource
    ServerConfig serverConfig;
    @Resource
    TransUtil transUtil;

    /**
     * Returns cost per department or per cost center, as org selects between Constant.DEPARTMENT
     * and Constant.COST_CENTER. Any other org value leaves res null, so the caller gets null
     * rather than an empty list.
     */
    @Override
    public List<OrgCostVO> listOrgCostOrder(String startTime, String endTime, int org, HttpServletRequest request) {
        startTime = dateTimeUtil.strTimeTrans(startTime);
        endTime = dateTimeUtil.strTimeTrans(endTime);
        // largeSize is read once and passed unchanged to whichever org query runs.
        int largeSize = printerMapper.getLargeSize();
        List<OrgCostVO> res = null;
        if (org == Constant.DEPARTMENT) {
            res = departmentMapper.listDptPriceNewOrder(startTime, endTime, largeSize);
        }
        if (org == Constant.COST_CENTER) {
            res = costCenterMapper.listCostPriceNewOrder(startTime, endTime, largeSize);
        }
        if (res == null) {
            return null;
        }
        // The translation map follows the language that serverConfig derives from the request.
        // Only records whose name equals one of the two built-in default names are renamed, to the
        // texts under keys 80009 and 80010; all other names stay as stored.
        Map<String, String> transMap = new TransContext(LanguageReflect.getType(serverConfig.getLanguage(request))).getTransMap();
        for (OrgCostVO record : res) {
            if ("默认部门".equals(record.getName())) {
                record.setName(transMap.get("80009"));
            }
            if ("默认成本中心".equals(record.getName())) {
                record.setName(transMap.get("80010"));
            }
        }
        return res;
    }

    @Override
    @Transactional
    public List<CostYearMonth> listBrandCost(String startTime, String endTime, String strArr) {
        startTime = dateTimeUtil.strTimeTrans(startTime);
        endTime = dateTimeUtil.strTimeTrans(endTime);
        List<CostYearMonth> list = new ArrayList<>();
        // split always yields at least one element: an empty strArr gives one empty string, not an
        // empty array, so the mapper still receives a one-entry filter.
        String[] str = strArr.split(",");
        List<String> betweenMonths = GenerateMonths.getBetweenMonths(startTime, endTime);
        int largeSize = printerMapper.getLargeSize();
        // One query per month. A range of three months makes three listCostByBrand calls and adds
        // three entries, in the order getBetweenMonths lists the months. Each month gets an entry
        // even when its query returns no rows.
        betweenMonths.forEach(o -> {
            List<CommonCostVO> cv = costCenterMapper.listCostByBrand(o, largeSize, str);
            list.add(new CostYearMonth().setYearMonth(o).setCommonVolume(cv));
        });
        return list;
    }

    /**
     * Same per-month loop as listBrandCost, but the strArr entries are passed to listCostByModel.
     */
    @Override
    public List<CostYearMonth> listModelCost(String startTime, String endTime, String strArr) {
        startTime = dateTimeUtil.strTimeTrans(startTime);
        endTime = dateTimeUtil.strTimeTrans(endTime);
        List<CostYearMonth> list = new ArrayList<>();
        String[] str = strArr.split(",");
        List<String> betweenMonths = GenerateMonths.getBetweenMonths(startTime, endTime);
        int largeSize = printerMapper.getLargeSize();
        betweenMonths.forEach(o -> {
            List<CommonCostVO> cv = costCenterMapper.listCostByModel(o, largeSize, str);
            list.add(new CostYearMonth().setYearMonth(o).setCommonVolume(cv));
        });
        return list;
    }

    /**
     * Same per-month loop, with the strArr entries passed to listCostBySn; each month holds the
     * rows that query groups.
     */
    @Override
    @Transactional
    public List<CostYearMonth> listPrinterNameCost(String startTime, String endTime, String strArr) {
        startTime = dateTimeUtil.strTimeTrans(startTime);
        endTime = dateTimeUtil.strTimeTrans(endTime);
        List<CostYearMonth> list = new ArrayList<>();
        String[] str = strArr.split(",");
        List<String> betweenMonths = GenerateMonths.getBetweenMonths(startTime, endTime);
        int largeSize = printerMapper.getLargeSize();
        betweenMonths.forEach(o -> {
            List<CommonCostVO> cv = costCenterMapper.listCostBySn(o, largeSize, str);
            list.add(new CostYearMonth().setYearMonth(o).setCommonVolume(cv));
        });
        return list;
    }

    /**
     * Cost trend per department. The strArr entries go through transUtil.transOrg before any
     * query, and that same array is then passed to listDepartmentTrendCost for every month.
     */
    @Override
    @Transactional
    public List<CostYearMonth> listDepartmentCost(String startTime, String endTime, String strArr, HttpServletRequest request) {
        startTime = dateTimeUtil.strTimeTrans(startTime);
        endTime = dateTimeUtil.strTimeTrans(endTime);
        List<CostYearMonth> list = new ArrayList<>();
        String[] arr = strArr.split(",");
        transUtil.transOrg(arr);

        int largeSize = printerMapper.getLargeSize();
        List<String> betweenMonths = GenerateMonths.getBetweenMonths(startTime, endTime);
        // Built once, outside the month loop, and reused for every month's rows.
        Map<String, String> transMap = new TransContext(LanguageReflect.getType(serverConfig.getLanguage(request))).getTransMap();
        for (String bm : betweenMonths) {
            List<CommonCostVO> cv = costCenterMapper.listDepartmentTrendCost(bm, largeSize, arr);
            for (CommonCostVO c : cv) {
                // Only the built-in default department name is replaced, with the text under key
                // 80009.
                if ("默认部门".equals(c.getCommonType())) {
                    c.setCommonType(transMap.get("80009"));
                }
            }
            list.add(new CostYearMonth().setYearMonth(bm).setCommonVolume(cv));
        }
        return list;
    }

    /**
     * Mirror of listDepartmentTrendCost for cost centers: the query is listCostCenterTrendCost,
     * and the built-in default cost-center name is replaced with the text under key 80010.
     */
    @Override
    @Transactional
    public List<CostYearMonth> listCostCenterCost(String startTime, String endTime, String strArr, HttpServletRequest request) {
        startTime = dateTimeUtil.strTimeTrans(startTime);
        endTime = dateTimeUtil.strTimeTrans(endTime);
        List<CostYearMonth> list = new ArrayList<>();
        String[] arr = strArr.split(",");
        transUtil.transOrg(arr);
        int largeSize = printerMapper.getLargeSize();
        List<String> betweenMonths = GenerateMonths.getBetweenMonths(startTime, endTime);
        Map<String, String> transMap = new TransContext(LanguageReflect.getType(serverConfig.getLanguage(request))).getTransMap();
        for (String bm : betweenMonths) {
            List<CommonCostVO> cv = costCenterMapper.listCostCenterTrendCost(bm, largeSize, arr);
            for (CommonCostVO c : cv) {
                if ("默认成本中心".equals(c.getCommonType())) {
                    c.setCommonType(transMap.get("80010"));
                }
            }
            list.add(new CostYearMonth().setYearMonth(bm).setCommonVolume(cv));
        }
        return list;
    }

    /**
     * Returns one CostWhiteColorVO per month of the range with white, color and volume cost,
     * adding zero rows for months the query does not return.
     */
    @Override
    public List<CostWhiteColorVO> listWhiteColorCost(String startTime, String endTime) {
        startTime = dateTimeUtil.strTimeTrans(startTime);
        endTime = dateTimeUtil.strTimeTrans(endTime);
        int largeSize = printerMapper.getLargeSize();
        List<CostWhiteColorVO> costWhiteColorVOS = costCenterMapper.listCostByMonthColor(startTime, endTime, largeSize);
        // Months present in the query result; the gaps are found against this list.
        List<String> yearData = costWhiteColorVOS
                .stream()
                .map(CostWhiteColorVO::getYearMonth)
                .collect(Collectors.toList());
        List<String> yearMonth = GenerateMonths.getBetweenMonths(startTime, endTime);
        // Months of the range missing from the result. For a January to March range where the
        // query returns January and March, newDateList holds only February.
        List<String> newDateList = yearMonth
                .stream()
                .filter(o -> !yearData.contains(o))
                .collect(Collectors.toList());
        List<CostWhiteColorVO> list = new ArrayList<>();
        // Months with no rows get a placeholder with zero white, color and volume. The
        // placeholders go into the list before the queried rows; the sort below puts the months
        // back in order (zero-padded yyyy-MM strings, as in VolumeServiceImpl.listWhiteColorVolume).
        newDateList.forEach(y -> {
            list.add(new CostWhiteColorVO()
                    .setColor(0.00)
                    .setWhite(0.00)
                    .setVolume(0.00)
                    .setYearMonth(y));
        });
        list.addAll(costWhiteColorVOS);
        list.sort(Comparator.comparing(CostWhiteColorVO::getYearMonth));
        return list;
    }

    /**
     * Per-printer cost table. With ifPage true, the mapper fills a page of pageNum rows of size
     * pageSize. Otherwise the whole result goes into a fresh Page that holds only the records, so
     * its totals keep the Page defaults. The download, print and share methods use this unpaged
     * form.
     */
    @Override
    public IPage<CostPageTypeVO> listPagePrinterCost(boolean ifPage, int type, String startTime, String endTime, int pageNum, int pageSize, String strArr, Integer language) {
        startTime = dateTimeUtil.strTimeTrans(startTime);
        endTime = dateTimeUtil.strTimeTrans(endTime);
        Page<Printer> page = new Page(pageNum, pageSize);
        IPage<CostPageTypeVO> res = new Page<>();
        // A null filter becomes an empty string, which split turns into one empty entry, so the
        // mapper never gets a null array.
        if (strArr == null) strArr = "";
        String[] split = strArr.split(",");
        // Unlike the chart methods, this takes the language from the argument, not from a request.
        Map<String, String> transMap = new TransContext(LanguageReflect.getType(language)).getTransMap();
        if (ifPage) {
            IPage<CostPageTypeVO> costPageTypeVOIPage = costCenterMapper.listPagePrinterCost(page, type, startTime, endTime, split);
            for (CostPageTypeVO record : costPageTypeVOIPage.getRecords()) {
                // split is reused for the org parts of each record, since the filter array has
                // already gone to the query. Each org must hold a '/' so that split[1] exists. For
                // "80009/X", the department part becomes the text under key 80009 and X is kept; a
                // first part other than 80009 is kept as it is.
                split = record.getOrg().split("/");
                String d = "";
                String c = "";
                d = ("80009".equals(split[0])) ? transMap.get(split[0]) : split[0];
                c = ("80010".equals(split[1])) ? transMap.get(split[1]) : split[1];
                record.setOrg(d + "/" + c);
            }
            return costPageTypeVOIPage;
        }
        // Unpaged branch: the same org rewriting as above, and then the list becomes the records
        // of res.
        List<CostPageTypeVO> costPageTypeVOS = costCenterMapper.listPagePrinterCost(type, startTime, endTime, split);
        for (CostPageTypeVO record : costPageTypeVOS) {
            split = record.getOrg().split("/");
            String d = "";
            String c = "";
            d = ("80009".equals(split[0])) ? transMap.get(split[0]) : split[0];
            c = ("80010".equals(split[1])) ? transMap.get(split[1]) : split[1];
            record.setOrg(d + "/" + c);
        }
        res.setRecords(costPageTypeVOS);
        return res;
    }

    /**
     * Per-organization cost table, with org passed to listPageOrgCost to choose the grouping.
     * Paged and unpaged results both end up in res, so the org rewriting below runs once for
     * either branch.
     */
    @Override
    public IPage<CostPageTypeVO> listPageOrgCost(boolean ifPage, int org, String startTime, String endTime, int pageNum, int pageSize, String strArr, Integer language) {
        startTime = dateTimeUtil.strTimeTrans(startTime);
        endTime = dateTimeUtil.strTimeTrans(endTime);
        Page<Printer> page = new Page(pageNum, pageSize);
        IPage<CostPageTypeVO> res = new Page<>();
        // The filter entries go through transUtil.transOrg before the query, as in the trend
        // methods.
        String[] arr = strArr.split(",");
        transUtil.transOrg(arr);
        if (ifPage) {
            res = costCenterMapper.listPageOrgCost(page, org, startTime, endTime, arr);
        } else {
            List<CostPageTypeVO> costPageTypeVOS = costCenterMapper.listPageOrgCost(org, startTime, endTime, arr);
            res.setRecords(costPageTypeVOS);
        }

        // org is "department/costCenter"; default entries come back as translation keys
        Map<String, String> transMap = new TransContext(LanguageReflect.getType(language)).getTransMap();
        for (CostPageTypeVO record : res.getRecords()) {
            // For "A/80010", the result is "A/" followed by the text under key 80010. The org must
            // contain a '/' so that split[1] exists.
            String[] split = record.getOrg().split("/");
            String d = "";
            String c = "";
            d = ("80009".equals(split[0])) ? transMap.get(split[0]) : split[0];
            c = ("80010".equals(split[1])) ? transMap.get(split[1]) : split[1];
            record.setOrg(d + "/" + c);
        }
        return res;
    }

    @Override
    @SneakyThrows
    public void downloadPrinterCost(HttpServletRequest request, HttpServletResponse response, int type, String startTime, String endTime, String strArr, Integer language) {
        startTime = dateTimeUtil.strTimeTrans(startTime);
        endTime = dateTimeUtil.strTimeTrans(endTime);
        // ifPage is false, so the zero pageNum and pageSize are ignored and every matching row is
        // returned.
        List<CostPageTypeVO> costPageTypeVOS = listPagePrinterCost(false, type, startTime, endTime, 0, 0, strArr, language).getRecords();
        List<CostPageTypeReportVO> costPageTypeReportVOS = new ArrayList<>();
        String moneyUnit = paperPriceMapper.getMoneyUnit();
        // Every report row carries the same period text: the normalized start and end joined by
        // '~'.
        String date = startTime + "~" + endTime;
        // Copies eleven fields of each row into a CostPageTypeReportVO, the type that
        // ConvertListUtil turns into the LinkedHashMap rows the CSV writer takes.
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
        Map<String, String> transMap = new TransContext(LanguageReflect.getType(serverConfig.getLanguage(request))).getTransMap();
        // Eleven headers, one per field set on each report row, each looked up by key. The last
        // one also shows the money unit from paperPriceMapper in parentheses.
        String[] headers = new String[]{
                transMap.get("50036"), transMap.get("50000"),
                transMap.get("50001"), transMap.get("50002"),
                transMap.get("50078"), transMap.get("50011"),
                transMap.get("50027"), transMap.get("50028"),
                transMap.get("50029"), transMap.get("50030"),
                transMap.get("50033") + "(" + moneyUnit + ")"
        };
        // The file name is the translated report name plus ".csv". generateFileName uses the
        // request and response to open the stream that exportToLocal then writes the headers and
        // rows into.
        String filename = transMap.get(ReportTypeEnum.REPORT_COST_DISTRIBUTE.getReportName()) + ".csv";
        OutputStream outputStream = GenerateCsvUtil.generateFileName(filename, request, response);
        generateCsvUtil.exportToLocal(headers, linkedHashMaps, outputStream);
    }
    /**
     * Returns the same unpaged rows as the download, for printing, without building a file.
     */
    @Override
    public List<CostPageTypeVO> printPrinterCost(int type, String startTime, String endTime, String strArr, Integer language) {
        startTime = dateTimeUtil.strTimeTrans(startTime);
        endTime = dateTimeUtil.strTimeTrans(endTime);
        return listPagePrinterCost(false, type, startTime, endTime, 0, 0, strArr, language).getRecords();
    }

    /**
     * CSV download of the unpaged per-organization table, built the same way as
     * downloadPrinterCost but from listPageOrgCost.
     */
    @Override
    @SneakyThrows
    public void downloadOrgCost(HttpServletRequest request, HttpServletResponse response, int org, String startTime, String endTime, String strArr, Integer language) {
        startTime = dateTimeUtil.strTimeTrans(startTime);
        endTime = dateTimeUtil.strTimeTrans(endTime);
        // Zero pageNum and pageSize are ignored because ifPage is false.
        List<CostPageTypeVO> costPageTypeVOS = listPageOrgCost(false, org, startTime, endTime, 0, 0, strArr, language).getRecords();
        List<CostPageTypeReportVO> costPageTypeReportVOS = new ArrayList<>();
        String date = startTime + "~" + endTime;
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
        Map<String, String> transMap = new TransContext(LanguageReflect.getType(serverConfig.getLanguage(request))).getTransMap();
        String[] headers = new String[]{
                transMap.get("50036"), transMap.get("50000"),
                transMap.get("50001"), transMap.get("50002"),
                transMap.get("50078"), transMap.get("50011"),
                transMap.get("50027"), transMap.get("50028"),
                transMap.get("50029"), transMap.get("50030"),
                transMap.get("50033") + "(" + moneyUnit + ")"
        };
        // The file name and headers use the request's language, while the rows' org texts use the
        // language argument.
        String filename = transMap.get(ReportTypeEnum.REPORT_COST_DISTRIBUTE.getReportName()) + ".csv";
        List<LinkedHashMap<String, Object>> linkedHashMaps = ConvertListUtil.covertListObject(costPageTypeReportVOS);
        OutputStream outputStream = GenerateCsvUtil.generateFileName(filename, request, response);
        generateCsvUtil.exportToLocal(headers, linkedHashMaps, outputStream);
    }

    /**
     * Unpaged per-organization rows for printing, translated with the language argument.
     */
    @Override
    public List<CostPageTypeVO> printOrgCost(int org, String startTime, String endTime, String strArr, Integer language) {
        startTime = dateTimeUtil.strTimeTrans(startTime);
        endTime = dateTimeUtil.strTimeTrans(endTime);
        return listPageOrgCost(false, org, startTime, endTime, 0, 0, strArr, language).getRecords();
    }

    /**
     * Writes the per-printer table to a CSV file and emails it. Unlike the download, headers, file
     * name and subject all use the language argument, so no request is needed.
     */
    @Override
    public void sharePrinterCost(int type, String startTime, String endTime, String strArr, Integer language) throws Exception {
        startTime = dateTimeUtil.strTimeTrans(startTime);
        endTime = dateTimeUtil.strTimeTrans(endTime);
        List<CostPageTypeVO> costPageTypeVOS = listPagePrinterCost(false, type, startTime, endTime, 0, 0, strArr, language).getRecords();
        List<CostPageTypeReportVO> costPageTypeReportVOS = new ArrayList<>();
        String date = startTime + "~" + endTime;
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
        Map<String, String> transMap = new TransContext(LanguageReflect.getType(language)).getTransMap();
        String[] headers = new String[]{
                transMap.get("50036"), transMap.get("50000"),
                transMap.get("50001"), transMap.get("50002"),
                transMap.get("50078"), transMap.get("50011"),
                transMap.get("50027"), transMap.get("50028"),
                transMap.get("50029"), transMap.get("50030"),
                transMap.get("50033") + "(" + moneyUnit + ")"
        };

        List<LinkedHashMap<String, Object>> linkedHashMaps = ConvertListUtil.covertListObject(costPageTypeReportVOS);
        // The formatted current time goes into the file name, so shares made at different
        // formatted times write different files under the share directory.
        LocalDateTime now = LocalDateTime.now();
        String format = DateTimeUtil.getReportFormatDateTime(now);
        String path = GenerateCsvUtil.generateFilePath("/share/") + transMap.get(ReportTypeEnum.REPORT_COST_DISTRIBUTE.getReportName()) + format + ".csv";
        // The file must be written before sentDocumentMail receives its path. The subject is the
        // translated report name, and the body is empty.
        generateCsvUtil.exportByFile(path, headers, linkedHashMaps);
        String subject = transMap.get(ReportTypeEnum.REPORT_COST_DISTRIBUTE.getReportName());
        String content = "";
        emailUtil.sentDocumentMail(path, subject, content);
    }

    /**
     * Same steps as sharePrinterCost for the per-organization table.
     */
    @Override
    public void shareOrgCost(int org, String startTime, String endTime, String strArr, Integer language) throws Exception {
        startTime = dateTimeUtil.strTimeTrans(startTime);
        endTime = dateTimeUtil.strTimeTrans(endTime);
        List<CostPageTypeVO> costPageTypeVOS = listPageOrgCost(false, org, startTime, endTime, 0, 0, strArr, language).getRecords();
        List<CostPageTypeReportVO> costPageTypeReportVOS = new ArrayList<>();
        String date = startTime + "~" + endTime;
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
        LocalDateTime now = LocalDateTime.now();
        String format = DateTimeUtil.getReportFormatDateTime(now);
        // The map is built before the path because both the path and the headers read from it.
        Map<String, String> transMap = new TransContext(LanguageReflect.getType(language)).getTransMap();
        String path = GenerateCsvUtil.generateFilePath("/share/") + transMap.get(ReportTypeEnum.REPORT_COST_DISTRIBUTE.getReportName()) + format + ".csv";
        String[] headers = new String[]{
                transMap.get("50036"), transMap.get("50000"),
                transMap.get("50001"), transMap.get("50002"),
                transMap.get("50078"), transMap.get("50011"),
                transMap.get("50027"), transMap.get("50028"),
                transMap.get("50029"), transMap.get("50030"),
                transMap.get("50033") + "(" + moneyUnit + ")"
        };
        // Writing precedes mailing, as in sharePrinterCost, because the mail is given the path of
        // this file.
        generateCsvUtil.exportByFile(path, headers, linkedHashMaps);
        String subject = transMap.get(ReportTypeEnum.REPORT_COST_DISTRIBUTE.getReportName());
        String content = "";
        emailUtil.sentDocumentMail(path, subject, content);
    }
}
