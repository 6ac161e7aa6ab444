/*
 * Maintains the monitored-printer table and its links to departments and cost centers. Adding and
 * editing return integer outcome codes rather than throwing on rule failures. A network search is
 * split across calls: sendScanPrinter starts the client socket for an address, getTempPrinter
 * later polls the temporary table for what it found, and insertPrinter takes the connect type from
 * that table and then deletes the temporary row by SN. Deletion clears the printer's rows across
 * many related tables asynchronously. Paged lookups cover brand, model, nickname, organisation
 * names and the management list, along with a recommended-volume setting.
 */
package com.zaltalor.pipme.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.zaltalor.pipme.clientsocket.ClientSocket;
import com.zaltalor.pipme.config.ActiveInit;
import com.zaltalor.pipme.config.ServerConfig;
import com.zaltalor.pipme.constant.Constant;
import com.zaltalor.pipme.dao.CostCenterMapper;
import com.zaltalor.pipme.dao.DepartmentMapper;
import com.zaltalor.pipme.dao.PrinterMapper;
import com.zaltalor.pipme.model.Printer;
import com.zaltalor.pipme.model.TempPrinter;
import com.zaltalor.pipme.service.PrinterService;
import com.zaltalor.pipme.trans.LanguageReflect;
import com.zaltalor.pipme.trans.TransContext;
import com.zaltalor.pipme.vo.OrgVO;
import com.zaltalor.pipme.vo.PrinterInsertVO;
import com.zaltalor.pipme.vo.PrinterManageVO;
import com.zaltalor.pipme.vo.PrinterTypeInfoVO;
import com.zaltalor.pipme.vo.SearchPrinterVO;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;

import lombok.SneakyThrows;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Lazy;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 打印机信息表 服务实现类
 * </p>
 *
 */
@Service
public class PrinterServiceImpl extends ServiceImpl<PrinterMapper, Printer> implements PrinterService {
    private static final Logger log = LoggerFactory.getLogger(PrinterServiceImpl.class);
    @Resource
    DepartmentMapper departmentMapper;
    @Resource
    CostCenterMapper costCenterMapper;
    @Resource
    PrinterMapper printerMapper;
    @Resource
    ServerConfig serverConfig;
    @Lazy
    @Resource
    ClientSocket clientSocket;
    @Resource
    ActiveInit activeInit;
    @Override
    public Integer countPrinters() {
        // A null wrapper counts every printer row without any condition.
        return printerMapper.selectCount(null);
    }

    /**
     * Returns 0 when no printer has the given UUID. Otherwise it returns the rows affected by
     * writing the new monitor flag through the same UUID wrapper.
     */
    @Override
    public Integer updatePrinterMonState(String printerId,int status) {
        QueryWrapper<Printer> queryWrapper = new QueryWrapper<>();
        queryWrapper.eq("strUUID",printerId);
        // selectOne throws if more than one row matches the UUID.
        Printer printer = printerMapper.selectOne(queryWrapper);
        if (printer == null) return 0;
        log.info(printer.toString());
        printer.setNPrinterMoniter(status);
       return printerMapper.update(printer,queryWrapper);
    }

    @Async("asyncTaskExecutor")
    @Override
    public void deletePrinter(String strUUID) {

        // Each mapper call removes this UUID's rows from one table and returns how many it
        // removed. Zero simply means the table had nothing for it.
        Integer deleteCostCenterPrinter = printerMapper.deleteCostCenterPrinter(strUUID);
        Integer deleteCustomHistory = printerMapper.deleteCustomHistory(strUUID);
        Integer deleteDepartmentPrinter = printerMapper.deleteDepartmentPrinter(strUUID);
        Integer deleteHistoryAlive = printerMapper.deleteHistoryAlive(strUUID);
        Integer deleteHistoryDrum = printerMapper.deleteHistoryDrum(strUUID);
        Integer deleteHistoryVolume = printerMapper.deleteHistoryVolume(strUUID);
        Integer deleteHistoryScanRequest = printerMapper.deleteHistoryScanRequest(strUUID);
        Integer deleteHistorySCount = printerMapper.deleteHistorySCount(strUUID);
        Integer deleteHistoryStatus = printerMapper.deleteHistoryStatus(strUUID);
        Integer deleteHistoryToner = printerMapper.deleteHistoryToner(strUUID);
        Integer deleteHistoryWasteToner = printerMapper.deleteHistoryWasteToner(strUUID);
        Integer deleteMaterialAlert = printerMapper.deleteMaterialAlert(strUUID);
        Integer deleteMaterialReplace = printerMapper.deleteMaterialReplace(strUUID);
        Integer deletePrinterInfo = printerMapper.deletePrinterInfo(strUUID);
        Integer deletePrinterDrum = printerMapper.deletePrinterDrum(strUUID);
        Integer deletePrinterVolume = printerMapper.deletePrinterVolume(strUUID);
        Integer deletePrinterSCount = printerMapper.deletePrinterSCount(strUUID);
        Integer deletePrinterStatus = printerMapper.deletePrinterStatus(strUUID);
        Integer deletePrinterToner = printerMapper.deletePrinterToner(strUUID);
        Integer deletePrinterWasteToner = printerMapper.deletePrinterWasteToner(strUUID);
        Integer deleteRecordAlert = printerMapper.deleteRecordAlert(strUUID);
        Integer deleteRecordError = printerMapper.deleteRecordError(strUUID);

        log.info("deleteCostCenterPrinter:{}",  deleteCostCenterPrinter);
        log.info("deleteCustomHistory:{}",  deleteCustomHistory);
        log.info("deleteDepartmentPrinter:{}",  deleteDepartmentPrinter);
        log.info("deleteHistoryAlive:{}",  deleteHistoryAlive);
        log.info("deleteHistoryDrum:{}",  deleteHistoryDrum);
        log.info("deleteHistoryVolume:{}",  deleteHistoryVolume);
        log.info("deleteHistoryScanRequest:{}",  deleteHistoryScanRequest);
        log.info("deleteCostCenterPrinter:{}",  deleteCostCenterPrinter);
        log.info("deleteHistorySCount:{}",  deleteHistorySCount);
        log.info("deleteHistoryStatus:{}",  deleteHistoryStatus);
        log.info("deleteHistoryToner:{}",  deleteHistoryToner);
        log.info("deleteHistoryWasteToner:{}",  deleteHistoryWasteToner);
        log.info("deleteMaterialAlert:{}",  deleteMaterialAlert);
        log.info("deleteMaterialReplace:{}",  deleteMaterialReplace);
        log.info("deletePrinterInfo:{}",  deletePrinterInfo);
        log.info("deletePrinterDrum:{}",  deletePrinterDrum);
        log.info("deletePrinterVolume:{}",  deletePrinterVolume);
        log.info("deletePrinterSCount:{}",  deletePrinterSCount);
        log.info("deletePrinterStatus:{}",  deletePrinterStatus);
        log.info("deletePrinterToner:{}",  deletePrinterToner);
        log.info("deletePrinterWasteToner:{}",  deletePrinterWasteToner);
        log.info("deleteRecordAlert:{}",  deleteRecordAlert);
        log.info("deleteRecordError:{}", deleteRecordError);
    }

    /**
     * Outcome codes are 1 for updated, 2 for an address used by another printer, 3 for a printer
     * that is not found, 4 for a nickname used by another printer, and -1 for an unknown
     * department or cost-center name. Any exception rolls back every write made here.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Integer updatePrinter(PrinterInsertVO printerInsertVO) {
        //判断地址是否重复
        Printer store = printerMapper.selectById(printerInsertVO.getStrUUID());
        if (store == null) return 3;
        // Both addresses are trimmed before comparing, so surrounding spaces never count as a
        // change. The trimmed request address is also the one saved below.
        store.setStrPrinterAddr(store.getStrPrinterAddr().trim());
        printerInsertVO.setPrinterAddr(printerInsertVO.getPrinterAddr().trim());
        //判断修改的地址是否与当前地址相同
        if (!store.getStrPrinterAddr().equals(printerInsertVO.getPrinterAddr())){
            QueryWrapper<Printer> queryWrapper = new QueryWrapper<>();
            queryWrapper.eq("strPrinterAddr",printerInsertVO.getPrinterAddr());
            // This check runs only when the address actually changes, so a printer keeping its own
            // address is never counted as its own duplicate.
            Integer exist = printerMapper.selectCount(queryWrapper);
            if(exist!=0){
                return 2;
            }
        }
        //判断昵称是否重复
        QueryWrapper<Printer> queryWrapper = new QueryWrapper<>();
        queryWrapper.eq("strPrinterNickName",printerInsertVO.getStrPrinterNickName());
        // selectOne throws if more than one printer already shares this nickname.
        Printer printer1 = printerMapper.selectOne(queryWrapper);
        // A match with the same UUID is the printer itself, which lets an edit keep its current
        // nickname.
        if(printer1!=null&& !printer1.getStrUUID().equals(printerInsertVO.getStrUUID())){
            return 4;
        }
        //通过部门 成本中心名称 查到对应id
        Integer departmentIdByName = departmentMapper.getDepartmentIdByName(printerInsertVO.getDepartment());
        Integer costcenterIdByName = departmentMapper.getCostcenterIdByName(printerInsertVO.getCostcenter());
        // Both names must resolve before any write happens, so a -1 result leaves the database
        // untouched.
        if (departmentIdByName == null || costcenterIdByName == null) {
            return -1;
        }
        // The department and cost-center links are written before the printer row. Here they are
        // looked up by name, while insertPrinter takes numeric IDs.
        departmentMapper.updatePrinterDepartment(departmentIdByName,printerInsertVO.getStrUUID());
        costCenterMapper.updatePrinterCostCenter(costcenterIdByName,printerInsertVO.getStrUUID());
        log.info(printerInsertVO.toString());
        // A fresh object carries only the UUID, the trimmed address and the nickname, rather than
        // the loaded store object.
        Printer printer = new Printer();
        printer.setStrUUID(printerInsertVO.getStrUUID());
        printer.setStrPrinterAddr(printerInsertVO.getPrinterAddr());
        printer.setStrPrinterNickName(printerInsertVO.getStrPrinterNickName());
        int res = printerMapper.updateById(printer);
        if(res==0){
            return 3;
        }
        return 1;

    }

    /**
     * A null key becomes an empty string. The type selects one of three paged queries, and any
     * other value returns null, which callers must handle.
     */
    @Override
    public IPage<PrinterTypeInfoVO> listPrinters(int type, int pageNum, int pageSize, String key) {

        if(key==null){
            key="";
        }
        Page<PrinterTypeInfoVO> page = new Page<>(pageNum, pageSize);
        if(type==Constant.BRAND){
           return printerMapper.listPrinterBrand(page,key);
        }else if(type==Constant.MODEL){
            return printerMapper.listPrinterModel(page,key);
        }else if(type==Constant.PRINTER_NAME){
            return  printerMapper.listPrinterNickName(page,key);
        }
        return null;
    }

    /**
     * The org value picks the department or cost-center query, and any other value returns null.
     * Names in the returned page are then translated in place for the request's language.
     */
    @Override
    public IPage<OrgVO> listOrgNames(int org, int pageNum, int pageSize, String key, HttpServletRequest request) {
        if(key==null){
            key="";
        }
        IPage<OrgVO> orgs = null;
        Page<OrgVO> page = new Page<>(pageNum, pageSize);
        if(org==Constant.DEPARTMENT){
            orgs = departmentMapper.listDepartmentNames(page,key);
        }
        if(org==Constant.COST_CENTER){
            orgs = costCenterMapper.listCostCenterNames(page,key);
        }
        if(orgs==null){
            return null;
        }
        Map<String,String> transMap =new TransContext(LanguageReflect.getType(serverConfig.getLanguage(request))).getTransMap();
        for(OrgVO o : orgs.getRecords()){
            // Only the exact stored default-department and default-cost-center names are replaced,
            // using translation keys 80009 and 80010. All other names are returned unchanged.
            if("默认部门".equals(o.getName())){
                o.setName(transMap.get("80009"));
            }else if("默认成本中心".equals(o.getName())){
                o.setName(transMap.get("80010"));
            }
        }
        return orgs;
    }

    @SneakyThrows
    @Override
    public Integer sendScanPrinter(String printerAddr){
        log.info("打印机搜索 -> ");
        clientSocket.startClient(printerAddr);
        return 1;
    }

    /**
     * The key is wrapped in % on both sides before the query.
     */
    @Override
    public IPage<PrinterManageVO> listPrinterManages(int pageNum, int pageSize, String key) {
        Page<PrinterManageVO> page = new Page<>(pageNum, pageSize);
        if(key==null){
            // A null key becomes "%%".
            key="";
            key="%"+key+"%";
            return printerMapper.listPrinterManages(page,key);
        }else{
            //单个特殊字符前加转义符
            if("$".equals(key)){
                key="\\"+key;
            }else if("(".equals(key)){
                key="\\"+key;
            }else if(")".equals(key)){
                key="\\"+key;
            }else if("*".equals(key)){
                key="\\"+key;
            }else if("+".equals(key)){
                key="\\"+key;
            }else if("_".equals(key)) {
                key="\\"+key;
            }else if(".".equals(key)){
                key="\\"+key;
            }else if("[".equals(key)){
                key="\\"+key;
            }else if("]".equals(key)){
                key="\\"+key;
            }else if("?".equals(key)){
                key="\\"+key;
            }else if("\\".equals(key)){
                key="\\"+key;
            }else if("^".equals(key)){
                key="\\"+key;
            }else if("{".equals(key)){
                key="\\"+key;
            }else if("}".equals(key)){
                key="\\"+key;
            }else if("|".equals(key)){
                key="\\"+key;
            }else if("%".equals(key)){
                key="\\"+key;
            }
            key="%"+key+"%";
            return printerMapper.listPrinterManages(page,key);

        }

    }

    /**
     * Result codes are 1 when the address is in the temporary table (the printer is attached), 2
     * when it is absent there but already monitored, and 0 otherwise.
     */
    @Override
    public SearchPrinterVO getTempPrinter(String printerAddr) {
        SearchPrinterVO searchPrinterVO = new SearchPrinterVO();
        log.info("查询临时表 —>");
        try {
            // Waits 1.5 seconds before reading so a search started by sendScanPrinter has time to
            // write its result. An interrupt is printed and swallowed, and the lookup still runs.
            Thread.sleep(1500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        TempPrinter tempPrinter = printerMapper.getTempPrinter(printerAddr.trim());
        if(tempPrinter!=null){
            log.info("打印机搜索成功");
            searchPrinterVO.setRes(1);
            searchPrinterVO.setPrinter(tempPrinter);

        }else{
            //判断该打印机是否已添加
            TempPrinter tempMonitorPrinter = printerMapper.getTempMonitorPrinter(printerAddr.trim());
            if(tempMonitorPrinter!=null){
                log.info("打印机已在监控中");
                searchPrinterVO.setRes(2);
            }else{
                log.info("未搜索到打印机");
                searchPrinterVO.setRes(0);
            }
        }
        log.info(searchPrinterVO.toString());
        return searchPrinterVO;
    }

    /**
     * Outcome codes are 5 when the licensed limit is reached, 2 for a duplicate SN and 3 for a
     * duplicate address. Otherwise it returns the insert's row count. The checks run in that
     * order, so with a limit of 50 and 50 printers the result is 5 even if the SN is also a
     * duplicate.
     */
    @Override
    @Transactional
    public Integer insertPrinter(PrinterInsertVO printerInsertVO) {
        /*******添加打印机之前记得判断授权数量*****/
        Integer printerCount = printerMapper.selectCount(null);
        int limit = activeInit.getActiveInfo().getLimit();
        //判断打印机数量是否超过限制
        log.info("打印机数量上限:" + limit);
        if (printerCount >= limit) {
            return 5;
        }
        //判断SN 和 addr是否重复
        QueryWrapper<Printer> queryWrapper1 = new QueryWrapper<>();
        queryWrapper1.eq("strPrinterSN",printerInsertVO.getStrPrinterSN());
        Integer c1 = printerMapper.selectCount(queryWrapper1);
        if(c1!=0){
            return 2;
        }

        QueryWrapper<Printer> queryWrapper2 = new QueryWrapper<>();
        queryWrapper2.eq("strPrinterAddr",printerInsertVO.getPrinterAddr());
        Integer c2 = printerMapper.selectCount(queryWrapper2);
        if(c2!=0){
            return 3;
        }
        String strUUID = UUID.randomUUID().toString();
        // The connect type comes from the temporary table for this address, defaulting to 0 when
        // nothing is found.
        Integer tempPrinterType = Optional.ofNullable(printerMapper.getTempPrinterType(printerInsertVO.getPrinterAddr())).orElse(0);
        Printer printer = new Printer();
        printer.setStrUUID(strUUID);
        printer.setStrPrinterBrand(printerInsertVO.getStrPrinterBrand());
        printer.setStrPrinterModel(printerInsertVO.getStrPrinterModel());
        printer.setStrPrinterAddr(printerInsertVO.getPrinterAddr());
        printer.setStrPrinterSN(printerInsertVO.getStrPrinterSN());
        printer.setScanDate(printerInsertVO.getScanDate());
        // Monitoring is recorded as starting on the scan date.
        printer.setMoniterDate(printerInsertVO.getScanDate());
        printer.setStrPrinterNickName(printerInsertVO.getStrPrinterNickName());
        printer.setStatus(1); //检查状态
        printer.setNPrinterMoniter(1);//设置是否监控 1表示监控
        printer.setConnectType(tempPrinterType);
        //插入部门,成本中心
        departmentMapper.insertPrinterDepartment(Integer.parseInt(printerInsertVO.getDepartment()),strUUID);
        costCenterMapper.insertPrinterCostCenter(Integer.parseInt(printerInsertVO.getCostcenter()),strUUID);
        //删除临时表内容
        printerMapper.delTempPrinter(printer.getStrPrinterSN());
        return printerMapper.insert(printer);
    }

    @Override
    public List<String> listOrderBrands() {
        return printerMapper.queryOrderBrand();
    }

    @Override
    public Integer getRecommendVolume() {
        return printerMapper.getRecommendVolume();
    }

    @Transactional
    @Override
    public Boolean updateRecommend(Integer recommend) {
        // && short-circuits, so when the settings update returns false the printers are not
        // updated. A false result throws nothing, so nothing rolls back.
        return printerMapper.updateRecommendToSetting(recommend) && printerMapper.updateRecommendToPrinters(recommend);

    }
}
