/*
 * Serves the printer-monitoring screens: dashboard counts, month-by-month charts over a time
 * range, a per-printer list with consumable levels (paged, unpaged, downloaded as CSV or emailed
 * as CSV), and per-printer detail views. Most methods first pass the incoming time strings through
 * dateTimeUtil.strTimeTrans, query a mapper, and then post-process in memory. The chart methods
 * add zero rows for months the query did not return and sort by year-month; the list and detail
 * methods replace fixed default labels and codes with text from a TransContext translation map for
 * the requested language. The download and share paths reuse the unpaged listPagePrinterMonitor,
 * then flatten each row's toner and drum objects into strings before the CSV utilities write them.
 * getTonerCmyk2, getWasteCmyk2 and transTonerStatus are the shared helpers that turn raw
 * consumable status into display values.
 */
package com.zaltalor.pipme.service.impl;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.zaltalor.pipme.config.ServerConfig;
import com.zaltalor.pipme.constant.CSVHeader;
import com.zaltalor.pipme.constant.ReportTypeEnum;
import com.zaltalor.pipme.dao.PrinterErrorMapper;
import com.zaltalor.pipme.dao.PrinterGroupCountMapper;
import com.zaltalor.pipme.dao.PrinterMapper;
import com.zaltalor.pipme.dao.PrinterMaterialReplaceMapper;
import com.zaltalor.pipme.dao.PrinterMonitorMapper;
import com.zaltalor.pipme.model.Printer;
import com.zaltalor.pipme.model.SettingAlert;
import com.zaltalor.pipme.service.PrinterMonitorService;
import com.zaltalor.pipme.service.SettingAlertService;
import com.zaltalor.pipme.trans.LanguageReflect;
import com.zaltalor.pipme.trans.TransContext;
import com.zaltalor.pipme.util.ConvertListUtil;
import com.zaltalor.pipme.util.DateTimeUtil;
import com.zaltalor.pipme.util.EmailUtil;
import com.zaltalor.pipme.util.GenerateCsvUtil;
import com.zaltalor.pipme.util.GenerateMonths;
import com.zaltalor.pipme.util.TransUtil;
import com.zaltalor.pipme.vo.Cmyk2VO;
import com.zaltalor.pipme.vo.CmykVO;
import com.zaltalor.pipme.vo.PrinterAbnormalNumberDistributeVO;
import com.zaltalor.pipme.vo.PrinterActivityNumberDistributeVO;
import com.zaltalor.pipme.vo.PrinterCountNewVO;
import com.zaltalor.pipme.vo.PrinterManageVO;
import com.zaltalor.pipme.vo.PrinterMonitorChangeVO;
import com.zaltalor.pipme.vo.PrinterMonitorErrorVO;
import com.zaltalor.pipme.vo.PrinterMonitorPage2VO;
import com.zaltalor.pipme.vo.PrinterMonitorPageVO;
import com.zaltalor.pipme.vo.PrinterNumberDistributeVO;
import com.zaltalor.pipme.vo.PrinterNumberVO;
import com.zaltalor.pipme.vo.UtilizationVO;
import com.zaltalor.pipme.vo.VolumeSinglePrinterVO;

import java.io.OutputStream;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import lombok.SneakyThrows;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Gets generic MyBatis-Plus CRUD over Printer through PrinterMonitorMapper; the injected mappers
 * and utilities below are its only fields, so nothing is carried between calls.
 */
@Service
public class PrinterMonitorServiceImpl extends ServiceImpl<PrinterMonitorMapper, Printer> implements PrinterMonitorService {

    /**
     * Used only by sharePagePrinterMonitor, which mails the generated CSV file.
     */
    @Resource
    EmailUtil emailUtil;

    @Resource
    PrinterMonitorMapper printerMonitorMapper;

    @Resource
    PrinterMapper printerMapper;

    @Resource
    SettingAlertService settingAlertService;

    @Resource
    PrinterGroupCountMapper printerGroupCountMapper;

    @Resource
    PrinterMaterialReplaceMapper printerMaterialReplaceMapper;

    @Resource
    PrinterErrorMapper printerErrorMapper;

    @Resource
    DateTimeUtil dateTimeUtil;

    @Resource
    GenerateCsvUtil generateCsvUtil;

    /**
     * Supplies the display language, either from a request (download and detail views) or as a
     * server-wide setting (share).
     */
    @Resource
    ServerConfig serverConfig;

    /**
     * Maps organisation filter values before list queries and translates the CSV header row.
     */
    @Resource
    TransUtil transUtil;



    /**
     * Runs four independent count queries and copies each result into the VO as returned, so a
     * null count reaches the caller unchanged.
     */
    @Override
    public PrinterCountNewVO getPrinterMonitorNum() {
        PrinterCountNewVO printerCountVO = new PrinterCountNewVO();
        Integer printerMontiorNumber = printerMonitorMapper.getPrinterMontiorNumber();
        Integer printerOnlineNumber = printerMonitorMapper.getPrinterOnlineNumber();
        Long printerAbnormalNumber = printerErrorMapper.countErrorPrinters();
        Long printerConsumeReplace = printerMaterialReplaceMapper.queryCountMaterialStatus();

        printerCountVO.setMonitored(printerMontiorNumber);
        printerCountVO.setOnline(printerOnlineNumber);
        printerCountVO.setAbnormalNum(printerAbnormalNumber);
        printerCountVO.setToChangeConsume(printerConsumeReplace);
        return printerCountVO;
    }

    /**
     * Builds one entry per month in the normalised range, each holding a per-brand printer count
     * list for that month.
     */
    @Override
    @Transactional
    public List<PrinterNumberDistributeVO> listPrinterNumberDistribute(String startTime, String endTime) {
        startTime = dateTimeUtil.strTimeTrans(startTime);
        endTime = dateTimeUtil.strTimeTrans(endTime);
        List<String> betweenMonths = GenerateMonths.getBetweenMonths(startTime, endTime);
        List<PrinterNumberDistributeVO> list = new ArrayList<>();
        // A null total is treated as 0 so that an empty table takes the placeholder path below.
        Integer printerNumberData = Optional.ofNullable(printerMonitorMapper.getPrinterNum(startTime,endTime)).orElse(0);
        if (printerNumberData == 0){
            PrinterNumberVO p = new PrinterNumberVO();
            // The fixed Chinese "no data" label acts as a single zero-count brand, so each month
            // still has one bar to draw.
            p.setPrinterBrand("暂无数据");
            p.setPrinterNum(0);
            // This one list instance is shared by every month's VO, so changing it for one month
            // changes it for all of them.
            List<PrinterNumberVO> noDataBrandNumbers = new ArrayList<>();
            noDataBrandNumbers.add(p);
            betweenMonths.forEach(o->{
                list.add(new PrinterNumberDistributeVO().setYearMonth(o).setPrinterBrandNumber(noDataBrandNumbers));
            });
            return list;
        }
        // Whichever way this test goes, each month is filled by
        // listPrinterLimitNumberOrderDistribute.
        int brandCount = printerMapper.getBrandCount();
        if(brandCount>10){
            betweenMonths.forEach(o->{
                // One query per month: a twelve-month range issues twelve queries.
                List<PrinterNumberVO> brandNumbers = printerMonitorMapper.listPrinterLimitNumberOrderDistribute(o);
                list.add(new PrinterNumberDistributeVO().setYearMonth(o).setPrinterBrandNumber(brandNumbers));
            });
            return list;
        }else{
            betweenMonths.forEach(o->{
                List<PrinterNumberVO> brandNumbers = printerMonitorMapper.listPrinterLimitNumberOrderDistribute(o);
                list.add(new PrinterNumberDistributeVO().setYearMonth(o).setPrinterBrandNumber(brandNumbers));
            });
            return list;
        }
    }


    /**
     * 打印机异常数量按月分布
     *
     * @param startTime 起始时间
     * @param endTime   终止时间
     */
    @Override
    public List<PrinterAbnormalNumberDistributeVO> listPrinterAbnormalNumberDistribute(String startTime, String endTime) {
        startTime = dateTimeUtil.strTimeTrans(startTime);
        endTime = dateTimeUtil.strTimeTrans(endTime);
        // The query returns only months that have data; the steps below fill in the rest.
        List<PrinterAbnormalNumberDistributeVO> p = printerMonitorMapper.listPrinterAbnormalNumberDistribute(startTime, endTime);
        List<String> yearData = p.stream().map(o1 -> o1.getYearMonth()).collect(Collectors.toList());//去掉
        List<String> yearMonth = GenerateMonths.getBetweenMonths(startTime, endTime);//全部
        // Example: if the range covers months A, B and C and the query returns only B, zero rows
        // are created for A and C and merged with B.
        List<String> newDateList = yearMonth.stream().filter(o -> !yearData.contains(o)).collect(Collectors.toList());//补上没有的
        List<PrinterAbnormalNumberDistributeVO> list = new ArrayList<>();
        newDateList.forEach(y -> {
            list.add(new PrinterAbnormalNumberDistributeVO().setConsumeNum(0).setErrorNum(0).setSumNum(0).setYearMonth(y));
        });
        list.addAll(p);
        // The sort compares yearMonth as strings, so chronological order depends on GenerateMonths
        // and the query using the same fixed-width format.
        list.sort(Comparator.comparing(PrinterAbnormalNumberDistributeVO::getYearMonth));
        return list;
    }

    /**
     * 打印机活跃数量按月分布
     *
     * @param startTime 起始时间
     * @param endTime   终止时间
     */
    @Override
    public List<PrinterActivityNumberDistributeVO> listPrinterActivityNumberDistribute(String startTime, String endTime) {
        startTime = dateTimeUtil.strTimeTrans(startTime);
        endTime = dateTimeUtil.strTimeTrans(endTime);
        // Same fill-and-sort pattern as the abnormal distribution; months with no activity get
        // zero counts and a 0.0 active rate.
        List<PrinterActivityNumberDistributeVO> p = printerMonitorMapper.listPrinterActivityNumberDistribute(startTime, endTime);
        List<String> yearData = p.stream().map(o1 -> o1.getYearMonth()).collect(Collectors.toList());//去掉
        List<String> yearMonth = GenerateMonths.getBetweenMonths(startTime, endTime);//全部
        List<String> newDateList = yearMonth.stream().filter(o -> !yearData.contains(o)).collect(Collectors.toList());//补上没有的
        List<PrinterActivityNumberDistributeVO> list = new ArrayList<>();
        newDateList.forEach(y -> {
            list.add(new PrinterActivityNumberDistributeVO().setActiveNum(0).setActiveRate(0.0).setAllNum(0).setYearMonth(y));
        });
        list.addAll(p);
        // String comparison of yearMonth gives month order only when every value uses the same
        // format.
        list.sort(Comparator.comparing(PrinterActivityNumberDistributeVO::getYearMonth));
        return list;
    }

    /**
     * 打印机有效利用率
     *
     * @param startTime 起始时间
     * @param endTime   终止时间
     */
    @Override
    public List<UtilizationVO> listMPrinterEffectiveRate(String startTime, String endTime) {
        startTime = dateTimeUtil.strTimeTrans(startTime);
        endTime = dateTimeUtil.strTimeTrans(endTime);
        // Zero rows for missing months are added first; utilization is then recomputed for every
        // row, including those that came from the query.
        List<UtilizationVO> utilizationVOS = printerGroupCountMapper.listMPrinterEffectiveRate(startTime, endTime);
        List<String> yearData = utilizationVOS.stream().map(UtilizationVO::getYearMonth).collect(Collectors.toList());//去掉
        List<String> yearMonth = GenerateMonths.getBetweenMonths(startTime, endTime);//全部
        List<String> newDateList = yearMonth.stream().filter(o -> !yearData.contains(o)).collect(Collectors.toList());//补上没有的
        List<UtilizationVO> list = new ArrayList<>();
        newDateList.forEach(y -> {
            UtilizationVO u = new UtilizationVO();
            u.setUtilization(0.0);
            u.setSuggestVolume(0.0);
            u.setMonthVolume(0.0);
            u.setYearMonth(y);
            list.add(u);
        });
        list.addAll(utilizationVOS);
        list.sort(Comparator.comparing(UtilizationVO::getYearMonth));
        // Utilization is monthVolume / suggestVolume rounded half-up to four decimals; for example
        // 1234 / 5000 gives 0.2468, and 2 / 3 gives 0.6667.
        list.forEach(o -> {
            // A zero suggested volume gives utilization 0.0 instead of dividing by zero, which
            // would produce infinity or NaN.
            if (o.getSuggestVolume() == 0) {
                o.setUtilization(0.0);
            } else {
                double s = o.getMonthVolume() / o.getSuggestVolume();
                // Locale.ROOT makes the format use '.' as the decimal separator, which
                // Double.valueOf needs to parse the string back.
                DecimalFormat df = new DecimalFormat("0.0000", DecimalFormatSymbols.getInstance(Locale.ROOT));
                df.setRoundingMode(RoundingMode.HALF_UP);
                String format = df.format(s);
                o.setUtilization(Double.valueOf(format));
            }
        });
        return list;
    }


    /**
     * Paged printer list: after the page query, each record on the page is enriched with
     * consumable levels, the current volume and translated default labels.
     */
    @Override
    public IPage<PrinterMonitorPageVO> listPagePrinterMonitor(int type, String startTime, String endTime, int pageNum, int pageSize, String strArr, int printerStatus, Integer language) {
        startTime = dateTimeUtil.strTimeTrans(startTime);
        endTime = dateTimeUtil.strTimeTrans(endTime);
        Page<Printer> page = new Page<>(pageNum, pageSize);
        // A null filter becomes "", and "".split(",") yields a one-element array holding an empty
        // string, so the mapper always receives an array.
        if (strArr == null) {
            strArr = "";
        }
        String[] split = strArr.split(",");
        // transOrg is applied to the split organisation values before the query uses them.
        transUtil.transOrg(split);
        IPage<PrinterMonitorPageVO> printerMonitorPage = printerMapper.listPrinterManagePrinters(page, type, printerStatus,split,startTime,endTime);
        // The translation map is built once per call and reused for every record on the page.
        Map<String, String> transMap = new TransContext(LanguageReflect.getType(language)).getTransMap();
        for (PrinterMonitorPageVO p : printerMonitorPage.getRecords()) {
            // Each record costs four extra queries (toner, drum, waste toner, current volume), so
            // a page of N rows adds 4N queries.
            p.setToner(getTonerCmyk2(printerMonitorMapper.getTonerCmyk(p.getPrinterId()), language));
            p.setDrum(getTonerCmyk2(printerMonitorMapper.getDrumCmyk(p.getPrinterId()), language));
            p.setWasteToner(getWasteCmyk2(printerMonitorMapper.getWasteCmyk(p.getPrinterId()), language));
            VolumeSinglePrinterVO printerCurrentVolume = printerMapper.getPrinterCurrentVolume(p.getPrinterId());
            // Adds the four current counters to the stored sum; for example a stored 100 with
            // counts 10, 2, 30 and 3 becomes 145. A null volume object or counter would fail here.
            p.setVolumeSum(p.getVolumeSum() + printerCurrentVolume.getColor() + printerCurrentVolume.getLargeColor() + printerCurrentVolume.getWhite() + printerCurrentVolume.getLargeWhite());
            // Only the exact built-in default department and cost-center names are replaced by
            // translated text; any other name is left as stored.
            if ("默认部门".equals(p.getDepartment())) {
                p.setDepartment(transMap.get("80009"));
            }
            if ("默认成本中心".equals(p.getCostCenter())) {
                p.setCostCenter(transMap.get("80010"));
            }
        }

        return printerMonitorPage;
    }

    /**
     * Unpaged variant used by download and share. Unlike the paged version, it does not add the
     * current volume into volumeSum, because those callers add it themselves while building each
     * CSV row.
     */
    @Override
    public List<PrinterMonitorPageVO> listPagePrinterMonitor(int type, String startTime, String endTime, String strArr, int printerStatus, Integer language) {
        startTime = dateTimeUtil.strTimeTrans(startTime);
        endTime = dateTimeUtil.strTimeTrans(endTime);
        if (strArr == null) {
            strArr = "";
        }
        String[] split = strArr.split(",");
        transUtil.transOrg(split);
        SettingAlert settingAlert = settingAlertService.getSettingAlert();
        settingAlert.getSecond();
        // The mapper returns every matching printer; callers get the whole list in one piece.
        List<PrinterMonitorPageVO> printerMonitorPageVOS = printerMapper.listPrinterManagePrinters( type, printerStatus, split,startTime,endTime);
        Map<String, String> transMap = new TransContext(LanguageReflect.getType(language)).getTransMap();
        printerMonitorPageVOS.forEach(o -> {
            o.setToner(getTonerCmyk2(printerMonitorMapper.getTonerCmyk(o.getPrinterId()), language));
            o.setDrum(getTonerCmyk2(printerMonitorMapper.getDrumCmyk(o.getPrinterId()), language));
            o.setWasteToner(getWasteCmyk2(printerMonitorMapper.getWasteCmyk(o.getPrinterId()), language));
            if ("默认部门".equals(o.getDepartment())) {
                o.setDepartment(transMap.get("80009"));
            }
            if ("默认成本中心".equals(o.getCostCenter())) {
                o.setCostCenter(transMap.get("80010"));
            }
        });
        return printerMonitorPageVOS;
    }


    @Override
    @SneakyThrows
    public void downloadPagePrinterMonitor(int type, String startTime, String endTime, String strArr, int printerStatus, HttpServletRequest request, HttpServletResponse response, Integer language) {
        startTime = dateTimeUtil.strTimeTrans(startTime);
        endTime = dateTimeUtil.strTimeTrans(endTime);
        List<PrinterMonitorPage2VO> res = new ArrayList<>();
        // The time strings are already normalised here and pass through strTimeTrans again inside
        // the listing call.
        List<PrinterMonitorPageVO> printerMonitorPageVOS = listPagePrinterMonitor( type, startTime, endTime, strArr, printerStatus, language);
        Map<String, String> transMap = new TransContext(LanguageReflect.getType(language)).getTransMap();
        printerMonitorPageVOS.forEach(o -> {
            PrinterMonitorPage2VO pTemp = new PrinterMonitorPage2VO();
            pTemp.setRegisterStartTime(o.getRegisterStartTime());
            pTemp.setBrand(o.getBrand());
            pTemp.setModel(o.getModel());
            pTemp.setSn(o.getSn());
            pTemp.setNickname(o.getNickname());
            pTemp.setStrPrinterAddr(o.getStrPrinterAddr());
            pTemp.setDepartment(o.getDepartment());
            pTemp.setCostCenter(o.getCostCenter());
            // A status of 0 shows the translated text for key 70000; any other status shows the
            // level. A status of -1 also takes the level branch, and the value is already "--"
            // from getTonerCmyk2, so the cell reads --.
            if (o.getToner().getCStatus() != 0) {
                pTemp.setTonerC(String.valueOf(o.getToner().getC()));
            } else {
                pTemp.setTonerC(transMap.get("70000"));
            }

            if (o.getToner().getMStatus() != 0) {
                pTemp.setTonerM(String.valueOf(o.getToner().getM()));
            } else {
                pTemp.setTonerM(transMap.get("70000"));
            }

            if (o.getToner().getYStatus() != 0) {
                pTemp.setTonerY(String.valueOf(o.getToner().getY()));
            } else {
                pTemp.setTonerY(transMap.get("70000"));
            }

            if (o.getToner().getKStatus() != 0) {
                pTemp.setTonerK(String.valueOf(o.getToner().getK()));
            } else {
                pTemp.setTonerK(transMap.get("70000"));
            }

            // Drum columns follow the same status-0 rule as the toner columns.
            if (o.getDrum().getCStatus() != 0) {
                pTemp.setDrumC(String.valueOf(o.getDrum().getC()));
            } else {
                pTemp.setDrumC(transMap.get("70000"));
            }

            if (o.getDrum().getMStatus() != 0) {
                pTemp.setDrumM(String.valueOf(o.getDrum().getM()));
            } else {
                pTemp.setDrumM(transMap.get("70000"));
            }

            if (o.getDrum().getYStatus() != 0) {
                pTemp.setDrumY(String.valueOf(o.getDrum().getY()));
            } else {
                pTemp.setDrumY(transMap.get("70000"));
            }

            if (o.getDrum().getKStatus() != 0) {
                pTemp.setDrumK(String.valueOf(o.getDrum().getK()));
            } else {
                pTemp.setDrumK(transMap.get("70000"));
            }

            // wasteToner is either "--" or a status digit from getWasteCmyk2, and transTonerStatus
            // turns it into display text.
            pTemp.setWasteToner(transTonerStatus(o.getWasteToner(),language));
            VolumeSinglePrinterVO printerCurrentVolume = printerMapper.getPrinterCurrentVolume(o.getPrinterId());
            // The current volume is added here because the unpaged listing does not add it.
            pTemp.setVolumeSum(o.getVolumeSum() + printerCurrentVolume.getColor() + printerCurrentVolume.getLargeColor() + printerCurrentVolume.getWhite() + printerCurrentVolume.getLargeWhite());
            // Only status codes 0, 1 and 5 are mapped; any other code leaves the status column
            // unset.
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
        // Rows become ordered maps whose column order must line up with the translated headers
        // passed to the CSV writer.
        List<LinkedHashMap<String, Object>> linkedHashMaps = ConvertListUtil.covertListObject(res);
        String filename = transMap.get(ReportTypeEnum.REPORT_PRINTER_MONITOR.getReportName()) + ".csv";
        // Headers follow the request's language setting, while row text follows the language
        // argument, so the two can differ if those settings disagree.
        String[] headers = transUtil.transReportHeaderForPrinterMonitor(CSVHeader.REPORT_PRINTER_MONITOR,serverConfig.getLanguage(request));
        // The returned stream writes into the response using the translated report name plus
        // ".csv" as the file name.
        OutputStream outputStream = GenerateCsvUtil.generateFileName(filename, request, response);
        generateCsvUtil.exportToLocal(headers, linkedHashMaps,outputStream);
    }

    /**
     * Builds the same CSV rows as the download but writes them to a file under the share directory
     * and emails that file as an attachment.
     */
    @Override
    public void sharePagePrinterMonitor(int type, String startTime, String endTime, String strArr, int printerStatus, Integer language) throws Exception {
        startTime = dateTimeUtil.strTimeTrans(startTime);
        endTime = dateTimeUtil.strTimeTrans(endTime);
        List<PrinterMonitorPage2VO> res = new ArrayList<>();
        List<PrinterMonitorPageVO> printerMonitorPageVOS = listPagePrinterMonitor(  type, startTime, endTime, strArr, printerStatus, language);
        Map<String, String> transMap = new TransContext(LanguageReflect.getType(language)).getTransMap();
        // Row flattening matches the download path rule for rule: status 0 gives the key 70000
        // text, otherwise the level (or "--"); status codes 0, 1 and 5 are translated.
        printerMonitorPageVOS.forEach(o -> {
            PrinterMonitorPage2VO pTemp = new PrinterMonitorPage2VO();
            pTemp.setRegisterStartTime(o.getRegisterStartTime());
            pTemp.setBrand(o.getBrand());
            pTemp.setModel(o.getModel());
            pTemp.setSn(o.getSn());
            pTemp.setNickname(o.getNickname());
            pTemp.setStrPrinterAddr(o.getStrPrinterAddr());
            pTemp.setDepartment(o.getDepartment());
            pTemp.setCostCenter(o.getCostCenter());
            if (o.getToner().getCStatus() != 0) {
                pTemp.setTonerC(String.valueOf(o.getToner().getC()));
            } else {
                pTemp.setTonerC(transMap.get("70000"));
            }

            if (o.getToner().getMStatus() != 0) {
                pTemp.setTonerM(String.valueOf(o.getToner().getM()));
            } else {
                pTemp.setTonerM(transMap.get("70000"));
            }

            if (o.getToner().getYStatus() != 0) {
                pTemp.setTonerY(String.valueOf(o.getToner().getY()));
            } else {
                pTemp.setTonerY(transMap.get("70000"));
            }

            if (o.getToner().getKStatus() != 0) {
                pTemp.setTonerK(String.valueOf(o.getToner().getK()));
            } else {
                pTemp.setTonerK(transMap.get("70000"));
            }

            if (o.getDrum().getCStatus() != 0) {
                pTemp.setDrumC(String.valueOf(o.getDrum().getC()));
            } else {
                pTemp.setDrumC(transMap.get("70000"));
            }

            if (o.getDrum().getMStatus() != 0) {
                pTemp.setDrumM(String.valueOf(o.getDrum().getM()));
            } else {
                pTemp.setDrumM(transMap.get("70000"));
            }

            if (o.getDrum().getYStatus() != 0) {
                pTemp.setDrumY(String.valueOf(o.getDrum().getY()));
            } else {
                pTemp.setDrumY(transMap.get("70000"));
            }

            if (o.getDrum().getKStatus() != 0) {
                pTemp.setDrumK(String.valueOf(o.getDrum().getK()));
            } else {
                pTemp.setDrumK(transMap.get("70000"));
            }

            pTemp.setWasteToner(transTonerStatus(o.getWasteToner(),language));

            VolumeSinglePrinterVO printerCurrentVolume = printerMapper.getPrinterCurrentVolume(o.getPrinterId());
            pTemp.setVolumeSum(o.getVolumeSum() + printerCurrentVolume.getColor() + printerCurrentVolume.getLargeColor() + printerCurrentVolume.getWhite() + printerCurrentVolume.getLargeWhite());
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
        List<LinkedHashMap<String, Object>> linkedHashMaps = ConvertListUtil.covertListObject(res);
        LocalDateTime now = LocalDateTime.now();
        String format = DateTimeUtil.getReportFormatDateTime(now);
        // The file name is the translated report name followed by a report-formatted timestamp, so
        // repeated shares create separate files.
        String path = GenerateCsvUtil.generateFilePath("/share/") + transMap.get(ReportTypeEnum.REPORT_PRINTER_MONITOR.getReportName()) + format + ".csv";
        // Headers here use the server-wide language rather than a request language, because this
        // path has no request.
        String[] headers = transUtil.transReportHeaderForPrinterMonitor(CSVHeader.REPORT_PRINTER_MONITOR,serverConfig.getServerLanguage());
        // The file must be written before the mail step, because sentDocumentMail receives only
        // its path.
        generateCsvUtil.exportByFile(path, headers, linkedHashMaps);
        String subject = transMap.get(ReportTypeEnum.REPORT_PRINTER_MONITOR.getReportName());
        // The mail goes out with an empty body; the subject is the translated report name.
        String content = "";
        emailUtil.sentDocumentMail(path, subject, content);
    }


    /**
     * 获取打印机的基本信息.
     *
     * @param printerId 打印机id
     * @return 基本信息
     */
    @Override
    public PrinterManageVO getPrinterBaseInfo(String printerId, HttpServletRequest request) {
        // The firmware version, default labels and connection type are rewritten for display; all
        // other fields are returned as the mapper built them.
        PrinterManageVO printerManages = printerMapper.getPrinterManages(printerId);
        // An empty firmware string is shown as "--"; a null firmware version or a null connectType
        // would throw when compared.
        if(printerManages.getFwVersion().equals("")){
            printerManages.setFwVersion("--");
        }
        Map<String, String> transMap = new TransContext(LanguageReflect.getType(serverConfig.getLanguage(request))).getTransMap();

        if ("默认部门".equals(printerManages.getDepartment())){
            printerManages.setDepartment(transMap.get("80009"));
        }
        if ("默认成本中心".equals(printerManages.getCostCenter())){
            printerManages.setCostCenter(transMap.get("80010"));
        }
        // Connection type "1" and "0" are replaced by translated text; any other value is left as
        // stored.
        if (printerManages.getConnectType().equals("1")){
            printerManages.setConnectType(transMap.get("80011"));
        }

        if (printerManages.getConnectType().equals("0")){
            printerManages.setConnectType(transMap.get("80012"));
        }

        return printerManages;
    }

    /**
     * 获取打印机的异常信息.
     */
    @Override
    public IPage<PrinterMonitorErrorVO> getPrinterErrorInfo(int pageNum, int pageSize, String printerId, HttpServletRequest request) {
        Page<PrinterMonitorErrorVO> page = new Page<>(pageNum, pageSize);
        // The language comes from the request, and each errorType value is used directly as a
        // translation key.
        IPage<PrinterMonitorErrorVO> printerErrorRecord = printerMapper.getPrinterErrorRecord(page, printerId);
        Map<String, String> transMap = new TransContext(LanguageReflect.getType(serverConfig.getLanguage(request))).getTransMap();
        // Map.get returns null for a missing key, so an error type with no translation entry
        // becomes null.
        printerErrorRecord.getRecords().forEach(p -> p.setErrorType(transMap.get(p.getErrorType())));
        return printerErrorRecord;
    }


    /**
     * 获取打印机的更换记录.
     *
     * @param printerId 打印机id
     * @return 更换信息
     */
    @Override
    public IPage<PrinterMonitorChangeVO> getPrinterChangeInfo(int pageNum, int pageSize, String printerId, HttpServletRequest request) {
        Page<PrinterMonitorErrorVO> page = new Page<>(pageNum, pageSize);
        // Works like the error view: each stored materialType is replaced by its translation, or
        // by null when the map has no entry for it.
        IPage<PrinterMonitorChangeVO> printerChangeRecord = printerMapper.getPrinterChangeRecord(page, printerId);
        Map<String, String> transMap = new TransContext(LanguageReflect.getType(serverConfig.getLanguage(request))).getTransMap();
        for (PrinterMonitorChangeVO record : printerChangeRecord.getRecords()) {
            record.setMaterialType(transMap.get(record.getMaterialType()));
        }
        return printerChangeRecord;
    }




    /**
     * 获取打印机的印量信息
     *
     * @param printerId 打印机id
     * @return 印量信息
     */
    @Override
    public VolumeSinglePrinterVO getPrinterCurrentVolume(String printerId) {
        // Combines the current volume counters with the printer's size and colour flags.
        VolumeSinglePrinterVO printerCurrentVolume = printerMapper.getPrinterCurrentVolume(printerId);
        Printer printer = printerMapper.selectById(printerId);
        int tonerCmykCount = 0;
        // tonerNum is chosen from the two flags: size 1 and colour 1 give 1, size 1 and colour 0
        // give 2, size 0 and colour 1 give 3, size 0 and colour 0 give 4. Any other combination
        // leaves it at 0.
        if (printer.getNPrinterSize() == 1 && printer.getNPrinterColor() == 1) {
            tonerCmykCount = 1;
        } else if (printer.getNPrinterSize() == 1 && printer.getNPrinterColor() == 0) {
            tonerCmykCount = 2;
        } else if (printer.getNPrinterSize() == 0 && printer.getNPrinterColor() == 1) {
            tonerCmykCount = 3;
        } else if (printer.getNPrinterSize() == 0 && printer.getNPrinterColor() == 0) {
            tonerCmykCount = 4;
        }
        printerCurrentVolume.setPrinterSize(printer.getNPrinterSize());
        printerCurrentVolume.setPrinterColor(printer.getNPrinterColor());
        printerCurrentVolume.setTonerNum(tonerCmykCount);
        return printerCurrentVolume;
    }

    /**
     * 获取打印机的印量信息
     *
     * @param printerId 打印机id
     * @return 印量信息
     */
    @Override
    public VolumeSinglePrinterVO getPrinterAllVolume(String printerId) {
        // Same derivation as getPrinterCurrentVolume, but starts from the all-time volume query
        // instead of the current one.
        VolumeSinglePrinterVO printerAllVolume = printerMapper.getPrinterAllVolume(printerId);
        Printer printer = printerMapper.selectById(printerId);
        int tonerCmykCount = 0;
        if (printer.getNPrinterSize() == 1 && printer.getNPrinterColor() == 1) {
            tonerCmykCount = 1;
        } else if (printer.getNPrinterSize() == 1 && printer.getNPrinterColor() == 0) {
            tonerCmykCount = 2;
        } else if (printer.getNPrinterSize() == 0 && printer.getNPrinterColor() == 1) {
            tonerCmykCount = 3;
        } else if (printer.getNPrinterSize() == 0 && printer.getNPrinterColor() == 0) {
            tonerCmykCount = 4;
        }
        printerAllVolume.setPrinterSize(printer.getNPrinterSize());
        printerAllVolume.setPrinterColor(printer.getNPrinterColor());
        printerAllVolume.setTonerNum(tonerCmykCount);
        return printerAllVolume;
    }

    /**
     * Sets flag from the printer's drum count: 1 gives 1, 2 to 4 give 4, and any other count,
     * including 0, leaves it at 0.
     */
    @Override
    public CmykVO getDrumCmyk(String printerId) {
        int flag = 0;
        CmykVO drumCmyk = printerMonitorMapper.getDrumCmyk(printerId);
        Integer drumCount = printerMonitorMapper.getDrumCount(printerId);
        if (drumCount == 1) {
            flag = 1;
        }
        if (drumCount == 4||drumCount == 3||drumCount == 2) {
            flag = 4;
        }

        drumCmyk.setFlag(flag);
        return drumCmyk;
    }

    /**
     * Unlike the drum version, flag starts at 1, so a toner count of 0 or above 4 still yields 1;
     * only counts 2 to 4 give 4.
     */
    @Override
    public CmykVO getTonerCmyk(String printerId) {
        int flag = 1;
        CmykVO tonerCmyk = printerMonitorMapper.getTonerCmyk(printerId);
        Integer tonerCount = printerMonitorMapper.getTonerCount(printerId);
        if (tonerCount == 4||tonerCount == 3||tonerCount == 2) {
            flag = 4;
        }
        tonerCmyk.setFlag(flag);
        return tonerCmyk;
    }

    @Override
    public Cmyk2VO getTonerCmyk2(CmykVO c, int lang) {
        Cmyk2VO tonerCmyk = new Cmyk2VO();
        tonerCmyk.setCStatus(c.getCStatus());
        tonerCmyk.setKStatus(c.getKStatus());
        tonerCmyk.setMStatus(c.getMStatus());
        tonerCmyk.setYStatus(c.getYStatus());
        tonerCmyk.setC(String.valueOf(c.getC()));
        tonerCmyk.setK(String.valueOf(c.getK()));
        tonerCmyk.setM(String.valueOf(c.getM()));
        tonerCmyk.setY(String.valueOf(c.getY()));

        // A channel status of -1 hides that channel's level behind "--"; for example C status -1
        // with level 80 displays "--", while status 1 with level 80 displays "80".
        if (-1 == c.getCStatus()) {
            tonerCmyk.setC("--");
        }
        if (-1 == c.getKStatus()) {
            tonerCmyk.setK("--");
        }
        if (-1 == c.getMStatus()) {
            tonerCmyk.setM("--");
        }
        if (-1 == c.getYStatus()) {
            tonerCmyk.setY("--");
        }
        return tonerCmyk;
    }

    @Override
    public String getWasteCmyk2(CmykVO c, int lang) {
        String res = "--";
        res = String.valueOf(c.getCStatus());
        if (-1 == c.getCStatus()) {
            res = "--";
        }
        return res;
    }

    @Override
    public String transTonerStatus(String status, int language) {
        Map<String, String> transMap = new TransContext(LanguageReflect.getType(language)).getTransMap();
        // "--" passes through unchanged, "1" maps to key 70001, "0", "2" and "4" map to key 70005,
        // and every other value, such as "3", maps to key 70003.
        if ("--".equals(status)) {
            return "--";
        } else if ("1".equals(status)) {
            return transMap.get("70001");
        } else if ("0".equals(status) || "2".equals(status) || "4".equals(status)) {
            return transMap.get("70005");
        } else {
            return transMap.get("70003");
        }
    }


}
