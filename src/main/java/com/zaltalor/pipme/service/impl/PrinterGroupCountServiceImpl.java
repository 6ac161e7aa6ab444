/*
 * Computes group statistics for printers: the last scan time, a rescan request sent over
 * ClientSocket, monthly utilization rates, active and inactive counts, volume trends and
 * per-department volumes. Most methods read figures from PrinterGroupCountMapper, PrinterMapper or
 * VolumeMapper and adjust them in memory. Texts shown to the user come from a translation map
 * chosen by the request's language through ServerConfig and TransContext. Stored scan times are
 * strings that are parsed and formatted again with the pattern yyyy-MM-dd HH:mm:ss.
 */
package com.zaltalor.pipme.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.zaltalor.pipme.clientsocket.ClientSocket;
import com.zaltalor.pipme.common.BizException;
import com.zaltalor.pipme.config.ServerConfig;
import com.zaltalor.pipme.dao.PrinterGroupCountMapper;
import com.zaltalor.pipme.dao.PrinterMapper;
import com.zaltalor.pipme.dao.VolumeMapper;
import com.zaltalor.pipme.model.Printer;
import com.zaltalor.pipme.model.PrinterRecord;
import com.zaltalor.pipme.service.PrinterGroupCountService;
import com.zaltalor.pipme.trans.LanguageReflect;
import com.zaltalor.pipme.trans.TransContext;
import com.zaltalor.pipme.vo.AlivePrinterVO;
import com.zaltalor.pipme.vo.DepartmentVolumeVO;
import com.zaltalor.pipme.vo.FlashVO;
import com.zaltalor.pipme.vo.UtilizationVO;
import com.zaltalor.pipme.vo.VolumeTrendVO;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * *组统计
 */
@Service
public class PrinterGroupCountServiceImpl extends ServiceImpl<PrinterGroupCountMapper, Printer> implements PrinterGroupCountService {

    private static final Logger log = LoggerFactory.getLogger(PrinterGroupCountServiceImpl.class);

    @Resource
    private PrinterGroupCountMapper printerGroupCountMapper;
    @Resource
    PrinterMapper printerMapper;
    @Resource
    VolumeMapper volumeMapper;

    @Resource
    ClientSocket clientSocket;

    @Resource
    ServerConfig serverConfig;

    @Override
    public String getLastScanTime(HttpServletRequest request) throws ParseException {
        Map<String, String> transMap = new TransContext(LanguageReflect.getType(serverConfig.getLanguage(request))).getTransMap();
        String lastScanTime = printerGroupCountMapper.getLastScanTime();
        // When no scan time is stored, the method returns a localized text from the translation
        // map instead of a timestamp.
        if (lastScanTime == null) {
            return transMap.get("50048");
        }
        // A string that cannot be parsed from its start throws ParseException to the caller. Any
        // text after the matched pattern is ignored by parse and so does not appear in the output.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = sdf.parse(lastScanTime);
        return sdf.format(date);
    }

    @Override
    public FlashVO updateLastScanTime(HttpServletRequest request) throws ParseException {
        // The scan time is read before the socket call, so each returned FlashVO carries the time
        // as it was before this request.
        String lastScanTime = printerGroupCountMapper.getLastScanTime();
        FlashVO flashVO;
        try {
            flashVO = clientSocket.startClientTwo();
        } catch (BizException e) {
            log.info("服务器错误...");
            FlashVO flashVO1 = new FlashVO();
            flashVO1.setCode(-1);
            flashVO1.setTime(lastScanTime);
            return flashVO1;
        } catch (Exception e) {
            log.info("socket 连接失败...");
            flashVO = new FlashVO();
            flashVO.setCode(4);
            flashVO.setTime(lastScanTime);
            return flashVO;
        }
        // After a successful socket call, a missing time is replaced with the localized text, and
        // a stored time is formatted again as in getLastScanTime.
        if (lastScanTime == null) {
            Map<String, String> transMap = new TransContext(LanguageReflect.getType(serverConfig.getLanguage(request))).getTransMap();
            lastScanTime = transMap.get("50048");
            flashVO.setTime(lastScanTime);
            return flashVO;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = sdf.parse(lastScanTime);
        flashVO.setTime(sdf.format(date));
        return flashVO;
    }

    @Override
    public List<UtilizationVO> listPrinterEffectiveRate() {
         List<UtilizationVO> utilizationVOS = printerGroupCountMapper.listPrinterEffectiveRate();
         utilizationVOS.forEach(o -> {
             //如果建议打印量为0，则有效利用率也为0
             if (o.getSuggestVolume() == 0){
                 o.setUtilization(0.0);
             }else {
                 // Month volume divided by suggested volume, rounded half-up to four decimals. For
                 // example, 1234 / 5000 gives 0.2468, and 2 / 3 = 0.6666… gives 0.6667.
                 // Locale.ROOT keeps the decimal point as '.', so Double.valueOf can parse the
                 // text whatever the default locale is.
                 double s = o.getMonthVolume() * 1.0 / o.getSuggestVolume();
                 DecimalFormat df = new DecimalFormat("0.0000", DecimalFormatSymbols.getInstance(Locale.ROOT));
                 // 四舍五入
                 df.setRoundingMode(RoundingMode.HALF_UP);
                 String format = df.format(s);
                 o.setUtilization(Double.valueOf(format));
             }
         });

         return utilizationVOS;
    }

    @Override
    public List<PrinterRecord> listRecordPrinters() {
        return printerGroupCountMapper.listRecordPrinters();
    }

    @Override
    public List<AlivePrinterVO> listAlivePrinters() {
        List<AlivePrinterVO> list = new ArrayList<>();
        List<PrinterRecord> printerRecords = this.listRecordPrinters();
        // Each record becomes one VO through chained setters; inactive is allNum minus activeNum.
        // For example, 40 printers with 31 active give active 31 and inactive 9.
        printerRecords.forEach(o -> list.add(new AlivePrinterVO().setActive(o.getActiveNum()).setInactive(o.getAllNum() - o.getActiveNum()).setYearMonth(o.getYearMonth())));
        return list;
    }

    @Override
    public AlivePrinterVO getAlivePrinter() {
        return printerGroupCountMapper.getAliveCount();
    }

    @Override
    public List<VolumeTrendVO> listVolumeTrend() {
        // largeSize is fetched on every call rather than cached and is passed unchanged as a
        // parameter to the trend query.
        int largeSize = printerMapper.getLargeSize();
        return printerGroupCountMapper.listWCVolumeTrend(largeSize);
    }

    @Override
    public List<DepartmentVolumeVO> listDepartmentVolume(int num, HttpServletRequest request) {
        int largeSize = printerMapper.getLargeSize();
        // num and largeSize are passed straight to the volume query; the returned VOs are then
        // relabeled in place.
        List<DepartmentVolumeVO> departmentVolumeVOS = volumeMapper.listDepartmentVolume(num, largeSize);
        Map<String, String> transMap = new TransContext(LanguageReflect.getType(serverConfig.getLanguage(request))).getTransMap();
        departmentVolumeVOS.forEach(d -> {

            // Only a department named with the built-in default-department literal is renamed to
            // the localized text for the request's language; all other names keep their stored
            // value.
            if ("默认部门".equals(d.getDepartment())){
                d.setDepartment(transMap.get("80009"));
            }
        });

        return departmentVolumeVOS;
    }
}
