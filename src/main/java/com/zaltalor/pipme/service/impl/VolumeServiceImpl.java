/*
 * Serves print-volume statistics and reports by running VolumeMapper, PrinterMapper,
 * DepartmentMapper and CostCenterMapper queries and reshaping their rows into view objects. Most
 * methods first normalize their time strings through dateTimeUtil.strTimeTrans, and many queries
 * also take the size value read from printerMapper.getLargeSize. Results are post-processed in
 * memory: stored default organization names, or the keys "80009" and "80010", are replaced with
 * entries from a per-language translation map, and one view fills months that have no data with
 * zero rows. For each report, one list method feeds its print, download and share variants.
 * Download streams a CSV to the HTTP response, while share writes a timestamped CSV file and
 * emails it.
 */
package com.zaltalor.pipme.service.impl;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.zaltalor.pipme.config.ServerConfig;
import com.zaltalor.pipme.constant.CSVHeader;
import com.zaltalor.pipme.constant.Constant;
import com.zaltalor.pipme.constant.ReportTypeEnum;
import com.zaltalor.pipme.dao.CostCenterMapper;
import com.zaltalor.pipme.dao.DepartmentMapper;
import com.zaltalor.pipme.dao.PrinterMapper;
import com.zaltalor.pipme.dao.VolumeMapper;
import com.zaltalor.pipme.model.CostCenter;
import com.zaltalor.pipme.model.Department;
import com.zaltalor.pipme.model.Printer;
import com.zaltalor.pipme.model.Volume;
import com.zaltalor.pipme.service.VolumeService;
import com.zaltalor.pipme.trans.LanguageReflect;
import com.zaltalor.pipme.trans.TransContext;
import com.zaltalor.pipme.util.ConvertListUtil;
import com.zaltalor.pipme.util.DateTimeUtil;
import com.zaltalor.pipme.util.EmailUtil;
import com.zaltalor.pipme.util.GenerateCsvUtil;
import com.zaltalor.pipme.util.GenerateMonths;
import com.zaltalor.pipme.util.TransUtil;
import com.zaltalor.pipme.vo.CommonVolumeVO;
import com.zaltalor.pipme.vo.OrgVolumeVO;
import com.zaltalor.pipme.vo.VolumeComprehensiveVO;
import com.zaltalor.pipme.vo.VolumeOrgMonthPriceVO;
import com.zaltalor.pipme.vo.VolumePageTypeReportVO;
import com.zaltalor.pipme.vo.VolumePageTypeVO;
import com.zaltalor.pipme.vo.VolumeTrendVO;
import com.zaltalor.pipme.vo.VolumeWhiteColorVO;
import com.zaltalor.pipme.vo.VolumeYearMonth;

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
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * A Spring service bean with the default singleton scope, so one instance serves all requests. It
 * keeps no per-call state in fields; each method works only on local variables and its injected
 * collaborators.
 */
@Service
public class VolumeServiceImpl extends ServiceImpl<VolumeMapper, Volume> implements VolumeService {

    private static final Logger log = LoggerFactory.getLogger(VolumeServiceImpl.class);

    @Resource
    EmailUtil emailUtil;

    @Resource
    VolumeMapper volumeMapper;

    @Resource
    PrinterMapper printerMapper;

    @Resource
    CostCenterMapper costCenterMapper;

    @Resource
    DepartmentMapper departmentMapper;

    @Resource
    DateTimeUtil dateTimeUtil;

    @Resource
    GenerateCsvUtil generateCsvUtil;

    @Resource
    ServerConfig serverConfig;

    @Resource
    TransUtil transUtil;

    /**
     * Builds the dashboard summary from two separate aggregate queries, both given the same size
     * value. The total and colour volume come from the first query, and the min, max and average
     * monthly volume come from the second. The new object is filled field by field, so neither
     * query result is returned directly.
     */
    @Override
    public VolumeComprehensiveVO getComprehensiveVolume() {

        // The size value is read once and passed to both queries, so both aggregates use the same
        // value.
        Integer largeSize = printerMapper.getLargeSize();

        VolumeComprehensiveVO vcv = new VolumeComprehensiveVO();

        VolumeComprehensiveVO allAndColorVolume = volumeMapper.getAllAndColorVolume(largeSize);
        VolumeComprehensiveVO avgMaxMinVolume = volumeMapper.getAvgMaxMinVolume(largeSize);

        vcv.setVolumeSum(allAndColorVolume.getVolumeSum());
        vcv.setColorVolume(allAndColorVolume.getColorVolume());

        vcv.setMinMonthVolume(avgMaxMinVolume.getMinMonthVolume());
        vcv.setMaxMonthVolume(avgMaxMinVolume.getMaxMonthVolume());
        vcv.setAvgMonthVolume(avgMaxMinVolume.getAvgMonthVolume());

        return vcv;
    }

    /**
     * Returns one row per month returned by listMonthVolumeNew, in the order the mapper returns
     * them. Each row's total is computed here rather than read from the database.
     */
    @Override
    public List<VolumeWhiteColorVO> listMonthVolume() {

        List<VolumeWhiteColorVO> list = new ArrayList<>();

        int largeSize = printerMapper.getLargeSize();

        List<VolumeTrendVO> volumeTrendVOS = volumeMapper.listMonthVolumeNew(largeSize);

        for (VolumeTrendVO volumeTrendVO : volumeTrendVOS) {
            // The volume is the sum of the mono and colour counts; for example, white 120 and
            // color 30 give a volume of 150.
            list.add(new VolumeWhiteColorVO()
                    .setYearMonth(volumeTrendVO.getYearMonth())
                    .setWhite(volumeTrendVO.getWhite())
                    .setColor(volumeTrendVO.getColor())
                    .setVolume(volumeTrendVO.getWhite() + volumeTrendVO.getColor())
            );
        }

        return list;
    }

    /**
     * Dispatches on org. Constant.ALL_ORG delegates to the five-argument overload, DEPARTMENT and
     * COST_CENTER use their own mapper queries, and any other value returns null before any
     * translation is done. When download is true, the unpaged query's list is wrapped in an empty
     * Page, so pageNum and pageSize are ignored; otherwise a MyBatis-Plus Page is passed to the
     * mapper and its paged result is returned.
     */
    @Override
    public IPage<VolumeOrgMonthPriceVO> listOrgMonthVolume(boolean download, int pageNum, int pageSize, String yearMonth, int org, Integer language) {

        yearMonth = dateTimeUtil.strTimeTrans(yearMonth);

        // A bare holder used only on the download paths, where it carries the full record list
        // without paging metadata.
        IPage<VolumeOrgMonthPriceVO> r = new Page<>();

        //生成分页实体
        IPage<VolumeOrgMonthPriceVO> res;

        if (org == Constant.ALL_ORG) {
            res = listOrgMonthVolume(download, pageNum, pageSize, yearMonth, language);
        }
        //选择部门展示，则将 page.getRecords() 重新赋值为部门名称
        else if (org == Constant.DEPARTMENT) {
            if (!download) {
                // The Page is typed with Department only as the pagination argument; the mapper
                // returns a page of VolumeOrgMonthPriceVO whose records this method then edits.
                Page<Department> page = new Page<>(pageNum, pageSize);
                res = volumeMapper.listDepartmentMonthVolume(page, yearMonth);
            } else {
                r.setRecords(volumeMapper.listDepartmentMonthVolume(yearMonth));
                res = r;
            }
        }
        //选择成本中心展示， 则将 page.getRecords() 重新赋值为成本中心名称
        else if (org == Constant.COST_CENTER) {
            if (!download) {
                Page<CostCenter> page = new Page<>(pageNum, pageSize);
                res = volumeMapper.listCostCenterMonthVolume(page, yearMonth);
            } else {
                r.setRecords(volumeMapper.listCostCenterMonthVolume(yearMonth));
                res = r;
            }
        } else {
            return null;
        }

        // The translation map is chosen by the language argument. It is built after the query, so
        // the renaming below applies equally to paged and unpaged results.
        Map<String, String> transMap = new TransContext(
                LanguageReflect.getType(language)).getTransMap();

        // The records are renamed in place, so the page object returned still carries its original
        // paging totals. A record matching neither default name is left unchanged.
        for (VolumeOrgMonthPriceVO record : res.getRecords()) {
            if ("默认部门".equals(record.getName())) {
                record.setName(transMap.get("80009"));
            }
            if ("默认成本中心".equals(record.getName())) {
                record.setName(transMap.get("80010"));
            }
        }

        return res;
    }

    /**
     * Returns all-organization monthly volume for one month. When download is true, the whole list
     * is wrapped in a new Page with no paging data; otherwise a Page built from pageNum and
     * pageSize is passed to listAllMonthVolume and its paged result is returned. No default-name
     * translation happens on this path, whichever caller reaches it.
     */
    @Override
    public IPage<VolumeOrgMonthPriceVO> listOrgMonthVolume(boolean download, int pageNum, int pageSize, String yearMonth, Integer language) {

        yearMonth = dateTimeUtil.strTimeTrans(yearMonth);

        Page<VolumeOrgMonthPriceVO> r = new Page<>();

        if (download) {

            return r.setRecords(volumeMapper.listAllMonthVolume(yearMonth));

        } else {

            Page<String> page = new Page<>(pageNum, pageSize);

            return volumeMapper.listAllMonthVolume(page, yearMonth);

        }
    }

    /**
     * Returns the full unpaged record list for printing. It passes download=true so the zero page
     * arguments never reach a paging query. Any org other than the three constants gives null.
     */
    @Override
    public List<VolumeOrgMonthPriceVO> printOrgMonthVolume(String yearMonth, int org, Integer language) {

        yearMonth = dateTimeUtil.strTimeTrans(yearMonth);

        if (org == Constant.ALL_ORG) {
            return listOrgMonthVolume(true, 0, 0, yearMonth, language).getRecords();
        } else if (org == Constant.DEPARTMENT || org == Constant.COST_CENTER) {
            return listOrgMonthVolume(true, 0, 0, yearMonth, org, language).getRecords();
        } else return null;
    }

    /**
     * Streams the monthly organization report as CSV to the HTTP response. Any org other than
     * ALL_ORG goes to the six-argument overload. The CSV headers and file name use the language
     * read from the request through serverConfig, while the language argument only drives the
     * renaming of default organization names inside the records.
     */
    @SneakyThrows
    @Override
    public void downloadOrgMonthVolume(HttpServletRequest request, HttpServletResponse response, String yearMonth, int org, Integer language) {

        yearMonth = dateTimeUtil.strTimeTrans(yearMonth);

        List<VolumeOrgMonthPriceVO> res;
        if (org == Constant.ALL_ORG) {
            res = listOrgMonthVolume(true, 0, 0, yearMonth, language).getRecords();
        } else {
            res = listOrgMonthVolume(true, 0, 0, yearMonth, org, language).getRecords();
        }

        // Each VO is turned into an ordered map so the CSV writer can emit its columns in a fixed
        // order next to the translated headers.
        List<LinkedHashMap<String, Object>> linkedHashMaps = ConvertListUtil.covertListObject(res);

        Map<String, String> transMap = new TransContext(
                LanguageReflect.getType(serverConfig.getLanguage(request))).getTransMap();

        String[] headers = transUtil.transReportHeader(CSVHeader.REPORT_VOLUME_MONTH,
                serverConfig.getLanguage(request));

        //设置文件名
        String filename = transMap.get(ReportTypeEnum.REPORT_VOLUME_MONTH.getReportName()) + ".csv";

        // generateFileName prepares the response for the named attachment and returns the stream
        // the CSV is written to. It must run before exportToLocal, which writes into that stream.
        OutputStream outputStream = GenerateCsvUtil.generateFileName(filename, request, response);

        generateCsvUtil.exportToLocal(headers, linkedHashMaps, outputStream);
    }

    /**
     * Builds the same monthly organization report as the download method, writes it to a file and
     * emails it as an attachment. Unlike the download, the headers, file name and subject all come
     * from the language argument. Failures from the file write or the mail send propagate as
     * checked exceptions to the caller.
     */
    @Override
    public void shareOrgMonthVolume(String yearMonth, int org, Integer language) throws Exception {

        yearMonth = dateTimeUtil.strTimeTrans(yearMonth);

        List<VolumeOrgMonthPriceVO> res;
        if (org == Constant.ALL_ORG) {
            res = listOrgMonthVolume(true, 0, 0, yearMonth, language).getRecords();
        } else {
            res = listOrgMonthVolume(true, 0, 0, yearMonth, org, language).getRecords();
        }

        List<LinkedHashMap<String, Object>> linkedHashMaps = ConvertListUtil.covertListObject(res);

        //设置发送邮件的时间，用于生成唯一的附件
        LocalDateTime now = LocalDateTime.now();
        String format = DateTimeUtil.getReportFormatDateTime(now);

        Map<String, String> transMap = new TransContext(
                LanguageReflect.getType(language)).getTransMap();

        // The file path is the share directory from generateFilePath, followed by the translated
        // report name, the formatted timestamp and ".csv". A second share at a different moment
        // therefore writes a separate file instead of reusing the same name.
        String path = GenerateCsvUtil.generateFilePath("/share/") +
                        transMap.get(ReportTypeEnum.REPORT_VOLUME_MONTH.getReportName()) + format + ".csv";

        String[] headers = CSVHeader.REPORT_VOLUME_MONTH;

        generateCsvUtil.exportByFile(path, transUtil.transReportHeader(headers, language), linkedHashMaps);

        String subject = transMap.get(ReportTypeEnum.REPORT_VOLUME_MONTH.getReportName());

        String content = "";

        // The mail is sent only after exportByFile has returned, so the attachment path already
        // holds the finished CSV. The subject is the translated report name and the body is empty.
        emailUtil.sentDocumentMail(path, subject, content);
    }

    /**
     * Returns per-organization volume over a time range, using the department query for DEPARTMENT
     * and the cost-center query for COST_CENTER. The two if blocks are independent, and for any
     * other org res stays null and the method returns null without loading a translation map.
     */
    @Override
    public List<OrgVolumeVO> listOrgVolumeOrder(String startTime, String endTime, int org, Integer language) {

        startTime = dateTimeUtil.strTimeTrans(startTime);
        endTime = dateTimeUtil.strTimeTrans(endTime);

        int largeSize = printerMapper.getLargeSize();

        List<OrgVolumeVO> res = null;

        if (org == Constant.DEPARTMENT) {
            res = departmentMapper.listDptVolumeNewOrder(startTime, endTime, largeSize);
        }

        if (org == Constant.COST_CENTER) {
            res = costCenterMapper.listCostVolumeNewOrder(startTime, endTime, largeSize);
        }

        if (res == null) {
            return null;
        }

        Map<String, String> transMap = new TransContext(
                LanguageReflect.getType(language)).getTransMap();

        // Each row's name is compared against both default labels, so either placeholder is
        // translated whichever query produced it.
        for (OrgVolumeVO re : res) {
            if ("默认部门".equals(re.getName())) {
                re.setName(transMap.get("80009"));
            }
            if ("默认成本中心".equals(re.getName())) {
                re.setName(transMap.get("80010"));
            }
        }

        return res;
    }

    @Transactional
    @Override
    public List<VolumeYearMonth> listBrandVolume(String startTime, String endTime, String strArr) {

        startTime = dateTimeUtil.strTimeTrans(startTime);
        endTime = dateTimeUtil.strTimeTrans(endTime);

        List<VolumeYearMonth> list = new ArrayList<>();

        // A comma-separated filter; for example "A,B" becomes {"A","B"}, and that same array is
        // passed to every monthly query.
        String[] arr = strArr.split(",");

        List<String> betweenMonths = com.zaltalor.pipme.util.GenerateMonths.getBetweenMonths(startTime, endTime);

        int largeSize = printerMapper.getLargeSize();

        //查询统计所需时间之内的数据volume
        betweenMonths.forEach(o -> {
            List<CommonVolumeVO> cv = volumeMapper.listVolumeByBrand(o, largeSize, arr);
            list.add(new VolumeYearMonth()
                    .setYearMonth(o)
                    .setCommonVolume(cv)
            );
        });

        return list;
    }

    /**
     * The same per-month loop as listBrandVolume, but filtered by model through listVolumeByModel.
     * There is one query per month and all of them run in one transaction.
     */
    @Transactional
    @Override
    public List<VolumeYearMonth> listModelVolume(String startTime, String endTime, String strArr) {

        startTime = dateTimeUtil.strTimeTrans(startTime);
        endTime = dateTimeUtil.strTimeTrans(endTime);

        List<VolumeYearMonth> list = new ArrayList<>();

        String[] arr = strArr.split(",");

        List<String> betweenMonths = com.zaltalor.pipme.util.GenerateMonths.getBetweenMonths(startTime, endTime);

        int largeSize = printerMapper.getLargeSize();

        //查询统计所需时间之内的数据volume
        betweenMonths.forEach(o -> {
            List<CommonVolumeVO> cv = volumeMapper.listVolumeByModel(o, largeSize, arr);
            list.add(new VolumeYearMonth()
                    .setYearMonth(o)
                    .setCommonVolume(cv)
            );
        });

        return list;
    }

    /**
     * The same per-month loop again, but the filter values go to listVolumeBySn. The strArr
     * entries are therefore matched by that query rather than by name.
     */
    @Transactional
    @Override
    public List<VolumeYearMonth> listPrinterNameVolume(String startTime, String endTime, String strArr) {

        startTime = dateTimeUtil.strTimeTrans(startTime);
        endTime = dateTimeUtil.strTimeTrans(endTime);

        List<VolumeYearMonth> list = new ArrayList<>();

        String[] arr = strArr.split(",");

        List<String> betweenMonths = com.zaltalor.pipme.util.GenerateMonths.getBetweenMonths(startTime, endTime);

        int largeSize = printerMapper.getLargeSize();

        //查询统计所需时间之内的数据volume
        betweenMonths.forEach(o -> {
            List<CommonVolumeVO> cv = volumeMapper.listVolumeBySn(o, largeSize, arr);
            list.add(new VolumeYearMonth()
                    .setYearMonth(o)
                    .setCommonVolume(cv)
            );
        });

        return list;
    }

    /**
     * Builds per-month volume for the selected departments. It renames the default-department
     * label in every month's rows, and unlike the brand, model and printer variants it passes the
     * filter array through transUtil.transOrg first.
     */
    @Transactional
    @Override
    public List<VolumeYearMonth> listDepartmentVolume(String startTime, String endTime, String strArr, Integer language) {

        startTime = dateTimeUtil.strTimeTrans(startTime);
        endTime = dateTimeUtil.strTimeTrans(endTime);

        List<VolumeYearMonth> list = new ArrayList<>();

        String[] arr = strArr.split(",");

        // The return value is not used, so transOrg can only affect the query through changes it
        // makes to the elements of arr. It runs before any query, so every month sees the same
        // filter.
        transUtil.transOrg(arr);

        //默认大幅面数据size
        int largeSize = printerMapper.getLargeSize();

        //生成从开始时间到结束时间之内的日期
        List<String> betweenMonths = com.zaltalor.pipme.util.GenerateMonths.getBetweenMonths(startTime, endTime);

        Map<String, String> transMap = new TransContext(
                LanguageReflect.getType(language)).getTransMap();

        //查询所需时间内的数据volume
        for (String bm : betweenMonths) {
            // Only the department default label is checked here; the cost-center label is handled
            // in listCostCenterVolume.
            List<CommonVolumeVO> cv = volumeMapper.listDepartmentTrendVolume(bm, largeSize, arr);
            for (CommonVolumeVO c : cv) {
                if ("默认部门".equals(c.getCommonType())) {
                    c.setCommonType(transMap.get("80009"));
                }
            }
            list.add(new VolumeYearMonth()
                    .setYearMonth(bm)
                    .setCommonVolume(cv)
            );
        }

        return list;
    }

    /**
     * Mirrors listDepartmentVolume for cost centers. It uses the cost-center trend query and
     * translates only the default cost-center label, through key "80010".
     */
    @Transactional
    @Override
    public List<VolumeYearMonth> listCostCenterVolume(String startTime, String endTime, String strArr, Integer language) {

        startTime = dateTimeUtil.strTimeTrans(startTime);
        endTime = dateTimeUtil.strTimeTrans(endTime);

        List<VolumeYearMonth> list = new ArrayList<>();

        String[] arr = strArr.split(",");

        transUtil.transOrg(arr);

        //默认大幅面数据size
        int largeSize = printerMapper.getLargeSize();

        //生成从开始时间到结束时间之内的日期
        List<String> betweenMonths = com.zaltalor.pipme.util.GenerateMonths.getBetweenMonths(startTime, endTime);

        Map<String, String> transMap = new TransContext(
                LanguageReflect.getType(language)).getTransMap();

        //查询所需时间内的数据volume
        for (String bm : betweenMonths) {
            List<CommonVolumeVO> cv = volumeMapper.listCostCenterTrendVolume(bm, largeSize, arr);
            for (CommonVolumeVO c : cv) {
                if ("默认成本中心".equals(c.getCommonType())) {
                    c.setCommonType(transMap.get("80010"));
                }
            }
            list.add(new VolumeYearMonth()
                    .setYearMonth(bm)
                    .setCommonVolume(cv)
            );
        }

        return list;
    }

    /**
     * Returns mono and colour volume for every month in the range, including months with no
     * database rows. For example, if the range yields three months and the query returns rows for
     * the first and third, one all-zero row is added for the second.
     */
    @Override
    public List<VolumeWhiteColorVO> listWhiteColorVolume(String startTime, String endTime) {

        startTime = dateTimeUtil.strTimeTrans(startTime);
        endTime = dateTimeUtil.strTimeTrans(endTime);

        int largeSize = printerMapper.getLargeSize();
        //获取所需时间内的打印数据
        List<VolumeWhiteColorVO> volumeWhiteColorVOS = volumeMapper.listVolumeByMonth(startTime, endTime, largeSize);
        //获取数据库查询所得的月份集合
        List<String> yearData = volumeWhiteColorVOS.stream().map(VolumeWhiteColorVO::getYearMonth).collect(Collectors.toList());
        //获取设置时间内的所有月份集合
        List<String> yearMonth = com.zaltalor.pipme.util.GenerateMonths.getBetweenMonths(startTime, endTime);
        //筛选出什么打印或复印都没有进行的月份
        List<String> newDateList = yearMonth.stream().filter(o -> !yearData.contains(o)).collect(Collectors.toList());

        List<VolumeWhiteColorVO> list = new ArrayList<>();
        //添加未进行打印工作的月份
        newDateList.forEach(y -> {
            list.add(new VolumeWhiteColorVO()
                    .setColor(0)
                    .setWhite(0)
                    .setVolume(0)
                    .setYearMonth(y));
        });

        list.addAll(volumeWhiteColorVOS);
        // The sort compares the yearMonth strings lexically. The result is calendar order only if
        // getBetweenMonths and the query both produce the same year-first, zero-padded format;
        // otherwise zero rows and query rows may interleave wrongly.
        list.sort(Comparator.comparing(VolumeWhiteColorVO::getYearMonth));

        return list;
    }

    /**
     * Returns per-printer volume filtered by type and the comma-separated strArr, either as a real
     * page (ifPage) or as a Page wrapping the full list. In both cases each record's org string of
     * the form "dept/costCenter" is rewritten in place: a part equal to "80009" or "80010" is
     * replaced by its translation. For example, "80009/Finance" becomes the translated
     * default-department name followed by "/Finance".
     */
    @Override
    public IPage<VolumePageTypeVO> listPagePrinterVolume(boolean ifPage, int type, String startTime, String endTime, int pageNum, int pageSize, String strArr, Integer language) {

        startTime = dateTimeUtil.strTimeTrans(startTime);
        endTime = dateTimeUtil.strTimeTrans(endTime);

        Page<Printer> page = new Page<>(pageNum, pageSize);
        IPage<VolumePageTypeVO> res = new Page<>();
        // A null filter becomes "", and "".split(",") yields a one-element array holding the empty
        // string, not an empty array; the mapper receives that array.
        if (strArr == null) strArr = "";
        String[] split = strArr.split(",");

        Map<String, String> transMap = new TransContext(
                LanguageReflect.getType(language)).getTransMap();

        if (ifPage) {
            IPage<VolumePageTypeVO> volumePageTypeVOIPage = volumeMapper.listPagePrinterVolume(page, type, startTime, endTime, split);
            for (VolumePageTypeVO record : volumePageTypeVOIPage.getRecords()) {
                // The variable split is reused for the org parts only after it has already been
                // passed to the query, so reusing it does not change the filter.
                split = record.getOrg().split("/");
                String d = "";
                String c = "";
                d = "80009".equals(split[0]) ? transMap.get(split[0]) : split[0];
                c = "80010".equals(split[1]) ? transMap.get(split[1]) : split[1];
                record.setOrg(d + "/" + c);
            }
            // On the paged path the mapper's page is returned with its records edited, so its
            // total and page fields come from the query.
            return volumePageTypeVOIPage;
        }

        // On the unpaged path the Page built from pageNum and pageSize is not used, so callers
        // pass zeros here.
        List<VolumePageTypeVO> volumePageTypeVOS = volumeMapper.listPagePrinterVolume(type, startTime, endTime, split);
        for (VolumePageTypeVO record : volumePageTypeVOS) {
            split = record.getOrg().split("/");
            String d = "";
            String c = "";
            d = "80009".equals(split[0]) ? transMap.get(split[0]) : split[0];
            c = "80010".equals(split[1]) ? transMap.get(split[1]) : split[1];
            record.setOrg(d + "/" + c);
        }

        return res.setRecords(volumePageTypeVOS);
    }

    /**
     * Exports the per-printer report as CSV to the HTTP response. It fetches the unpaged records,
     * already with translated org strings, and copies each into a report row with an extra date
     * column. Headers and file name use the request's language, while the language argument only
     * affects the org translation.
     */
    @SneakyThrows
    @Override
    public void downloadPrinterVolume(HttpServletRequest request, HttpServletResponse response, int type, String startTime, String endTime, String strArr, Integer language) {

        startTime = dateTimeUtil.strTimeTrans(startTime);
        endTime = dateTimeUtil.strTimeTrans(endTime);

        // startTime and endTime are already normalized here and are normalized again inside
        // listPagePrinterVolume.
        List<VolumePageTypeVO> volumePageTypeVOS = listPagePrinterVolume(false, type, startTime, endTime, 0, 0, strArr, language).getRecords();
        List<VolumePageTypeReportVO> VolumePageTypeReportVOs = new ArrayList<>();
        // The date column holds the normalized range as "start~end" and is identical for every
        // row.
        String date = startTime + "~" + endTime;
        // Only the listed fields are copied; any other field of VolumePageTypeVO is left out of
        // the CSV.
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
        String[] headers = transUtil.transReportHeader(CSVHeader.REPORT_VOLUME_DISTRIBUTE, serverConfig.getLanguage(request));

        Map<String, String> transMap = new TransContext(
                LanguageReflect.getType(serverConfig.getLanguage(request))).getTransMap();

        //设置文件名
        String filename = transMap.get(ReportTypeEnum.REPORT_VOLUME_DISTRIBUTE.getReportName()) + ".csv";

        OutputStream outputStream = GenerateCsvUtil.generateFileName(filename, request, response);

        generateCsvUtil.exportToLocal(headers, linkedHashMaps, outputStream);
    }

    /**
     * Returns the full unpaged per-printer list for printing, with org strings already translated
     * by listPagePrinterVolume.
     */
    @Override
    public List<VolumePageTypeVO> printPrinterVolume(int type, String startTime, String endTime, String strArr, Integer language) {

        startTime = dateTimeUtil.strTimeTrans(startTime);
        endTime = dateTimeUtil.strTimeTrans(endTime);

        return listPagePrinterVolume(false, type, startTime, endTime, 0, 0, strArr, language).getRecords();
    }

    /**
     * Builds the same per-printer rows as downloadPrinterVolume, writes them to a timestamped file
     * under the share directory and emails it. The headers, file name and subject all follow the
     * language argument, and failures propagate as checked exceptions.
     */
    @Override
    public void sharePrinterVolume(int type, String startTime, String endTime, String strArr, Integer language) throws Exception {

        startTime = dateTimeUtil.strTimeTrans(startTime);
        endTime = dateTimeUtil.strTimeTrans(endTime);

        List<VolumePageTypeReportVO> VolumePageTypeReportVOs = new ArrayList<>();
        String date = startTime + "~" + endTime;
        List<VolumePageTypeVO> volumePageTypeVOS = listPagePrinterVolume(false, type, startTime, endTime, 0, 0, strArr, language).getRecords();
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

        //设置发送邮件的时间，用于生成唯一的附件
        LocalDateTime now = LocalDateTime.now();
        String format = DateTimeUtil.getReportFormatDateTime(now);

        Map<String, String> transMap = new TransContext(
                LanguageReflect.getType(language)).getTransMap();

        // The timestamp in the file name separates this attachment from earlier shares of the same
        // report.
        String path = GenerateCsvUtil.generateFilePath("/share/") +
                        transMap.get(ReportTypeEnum.REPORT_VOLUME_DISTRIBUTE.getReportName()) + format + ".csv";

        String[] headers = transUtil.transReportHeader(CSVHeader.REPORT_VOLUME_DISTRIBUTE, language);

        generateCsvUtil.exportByFile(path, headers, linkedHashMaps);

        String subject = transMap.get(ReportTypeEnum.REPORT_VOLUME_DISTRIBUTE.getReportName());

        String content = "";

        emailUtil.sentDocumentMail(path, subject, content);
    }

    /**
     * Returns per-printer volume filtered by organization: org selects the organization kind and
     * strArr the names. It uses a real page when ifPage is true and otherwise a Page wrapping the
     * full list. Unlike listPagePrinterVolume there is no null guard, and the filter array goes
     * through transUtil.transOrg before the query.
     */
    @Override
    public IPage<VolumePageTypeVO> listPageOrgVolume(boolean ifPage, int org, String startTime, String endTime, int pageNum, int pageSize, String strArr, Integer language) {

        startTime = dateTimeUtil.strTimeTrans(startTime);
        endTime = dateTimeUtil.strTimeTrans(endTime);

        //创建分页实体
        Page<Printer> page = new Page<>(pageNum, pageSize);
        IPage<VolumePageTypeVO> res = new Page<>();

        String[] arr = strArr.split(",");

        // As in the trend methods, transOrg affects the query only through its changes to the
        // elements of arr.
        transUtil.transOrg(arr);

        if (ifPage) {
            res = volumeMapper.listPageOrgVolume(page, org, startTime, endTime, arr);
        } else {
            List<VolumePageTypeVO> volumePageTypeVOS = volumeMapper.listPageOrgVolume(org, startTime, endTime, arr);
            res.setRecords(volumePageTypeVOS);
        }

        Map<String, String> transMap = new TransContext(
                LanguageReflect.getType(language)).getTransMap();

        // One loop covers both paths because res holds either the mapper's page or the wrapper.
        // Records are rewritten in place, the same way as in listPagePrinterVolume.
        for (VolumePageTypeVO record : res.getRecords()) {
            String[] split = record.getOrg().split("/");
            String d = "80009".equals(split[0]) ? transMap.get(split[0]) : split[0];
            String c = "80010".equals(split[1]) ? transMap.get(split[1]) : split[1];
            record.setOrg(d + "/" + c);
        }

        return res;
    }

    /**
     * Exports the organization-filtered per-printer report as CSV to the HTTP response. It uses
     * the same row copy, date column and REPORT_VOLUME_DISTRIBUTE headers and file name as
     * downloadPrinterVolume, so both exports share one column layout.
     */
    @SneakyThrows
    @Override
    public void downloadOrgVolume(HttpServletRequest request, HttpServletResponse response, int org, String startTime, String endTime, String strArr, Integer language) {

        startTime = dateTimeUtil.strTimeTrans(startTime);
        endTime = dateTimeUtil.strTimeTrans(endTime);

        List<VolumePageTypeVO> volumePageTypeVOS = listPageOrgVolume(false, org, startTime, endTime, 0, 0, strArr, language).getRecords();
        List<VolumePageTypeReportVO> VolumePageTypeReportVOs = new ArrayList<>();
        String date = startTime + "~" + endTime;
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
        String[] headers = transUtil.transReportHeader(CSVHeader.REPORT_VOLUME_DISTRIBUTE, serverConfig.getLanguage(request));

        Map<String, String> transMap = new TransContext(
                LanguageReflect.getType(serverConfig.getLanguage(request))).getTransMap();

        //设置文件名
        String filename = transMap.get(ReportTypeEnum.REPORT_VOLUME_DISTRIBUTE.getReportName()) + ".csv";

        OutputStream outputStream = GenerateCsvUtil.generateFileName(filename, request, response);

        generateCsvUtil.exportToLocal(headers, linkedHashMaps, outputStream);
    }

    /**
     * Returns the full unpaged organization-filtered list for printing. The org strings are
     * already translated.
     */
    @Override
    public List<VolumePageTypeVO> printOrgVolume(int org, String startTime, String endTime, String strArr, Integer language) {

        startTime = dateTimeUtil.strTimeTrans(startTime);
        endTime = dateTimeUtil.strTimeTrans(endTime);

        return listPageOrgVolume(false, org, startTime, endTime, 0, 0, strArr, language).getRecords();
    }

    /**
     * Emails the organization-filtered per-printer report as a timestamped CSV. It follows the
     * same sequence as sharePrinterVolume: build rows, write the file, then send. The subject is
     * the same translated report name.
     */
    @Override
    public void shareOrgVolume(int org, String startTime, String endTime, String strArr, Integer language) throws Exception {

        startTime = dateTimeUtil.strTimeTrans(startTime);
        endTime = dateTimeUtil.strTimeTrans(endTime);

        List<VolumePageTypeVO> volumePageTypeVOS = listPageOrgVolume(false, org, startTime, endTime, 0, 0, strArr, language).getRecords();
        List<VolumePageTypeReportVO> VolumePageTypeReportVOs = new ArrayList<>();
        String date = startTime + "~" + endTime;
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

        //设置发送邮件的时间，用于生成唯一的附件
        LocalDateTime now = LocalDateTime.now();
        String format = DateTimeUtil.getReportFormatDateTime(now);

        Map<String, String> transMap = new TransContext(
                LanguageReflect.getType(language)).getTransMap();

        String path = GenerateCsvUtil.generateFilePath("/share/") +
                        transMap.get(ReportTypeEnum.REPORT_VOLUME_DISTRIBUTE.getReportName()) + format + ".csv";

        String[] headers = transUtil.transReportHeader(CSVHeader.REPORT_VOLUME_DISTRIBUTE, language);

        generateCsvUtil.exportByFile(path, headers, linkedHashMaps);

        String subject = transMap.get(ReportTypeEnum.REPORT_VOLUME_DISTRIBUTE.getReportName());

        String content = "";

        emailUtil.sentDocumentMail(path, subject, content);
    }

    /**
     * Delegates entirely to the mapper. Which rows count as erroneous is decided by the
     * deleteErrorData query itself, and nothing here filters or logs what is deleted.
     */
    @Override
    public void deleteErrorData() {
        volumeMapper.deleteErrorData();
    }

}
