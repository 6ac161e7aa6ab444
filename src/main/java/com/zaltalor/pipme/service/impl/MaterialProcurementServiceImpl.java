/*
 * Keeps a working list of printer consumables to buy, and turns that list into stored, numbered
 * procurement orders. The working list is one table reached through MaterialProcurementMapper. It
 * can be rebuilt from replacement and alert data, edited line by line with a cap of 2000 per line,
 * and snapshotted into an order header plus item rows. A stored order can then be previewed,
 * extended, exported as CSV, emailed or deleted. Nearly every read path replaces stored code
 * strings with text from a TransContext map chosen by the caller's language. Most methods that
 * write are @Transactional, so their multi-step deletes and inserts commit or roll back together.
 */
package com.zaltalor.pipme.service.impl;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.zaltalor.pipme.common.BizException;
import com.zaltalor.pipme.common.CommonResult;
import com.zaltalor.pipme.config.ActiveInit;
import com.zaltalor.pipme.config.ServerConfig;
import com.zaltalor.pipme.constant.CSVHeader;
import com.zaltalor.pipme.constant.ReportTypeEnum;
import com.zaltalor.pipme.dao.MaterialProcurementMapper;
import com.zaltalor.pipme.dao.MaterialReplaceMapper;
import com.zaltalor.pipme.model.Order;
import com.zaltalor.pipme.model.OrderHistory;
import com.zaltalor.pipme.model.OrderRecord;
import com.zaltalor.pipme.service.MaterialProcurementService;
import com.zaltalor.pipme.service.bo.MaterialOrder;
import com.zaltalor.pipme.trans.LanguageReflect;
import com.zaltalor.pipme.trans.TransContext;
import com.zaltalor.pipme.util.ConvertListUtil;
import com.zaltalor.pipme.util.DateTimeUtil;
import com.zaltalor.pipme.util.EmailUtil;
import com.zaltalor.pipme.util.GenerateCsvUtil;
import com.zaltalor.pipme.util.TransUtil;
import com.zaltalor.pipme.vo.GenerateProcurementVO;
import com.zaltalor.pipme.vo.MaterialProcurementVO;
import com.zaltalor.pipme.vo.RequireMentItemsVO;
import com.zaltalor.pipme.vo.RequireMentRecordVO;

import java.io.OutputStream;
import java.time.LocalDateTime;
import java.util.ArrayList;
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
import org.springframework.util.StringUtils;

/**
 * Inherits the MyBatis-Plus ServiceImpl for this mapper and entity, yet every query in this class
 * goes through the injected materialProcurementMapper field.
 */
@Service
public class MaterialProcurementServiceImpl extends ServiceImpl<MaterialProcurementMapper, Order> implements MaterialProcurementService {
    private static final Logger log = LoggerFactory.getLogger(MaterialProcurementServiceImpl.class);

    @Resource
    private MaterialProcurementMapper materialProcurementMapper;

    @Resource
    private EmailUtil emailUtil;

    @Resource
    private GenerateCsvUtil generateCsvUtil;

    /**
     * Resolves the caller's language from the request. That value picks the translation map in
     * each listing method and the language of the CSV headers.
     */
    @Resource
    ServerConfig serverConfig;

    /**
     * Translates the CSV report header row into the requested language.
     */
    @Resource
    TransUtil transUtil;

    /**
     * Supplies the changed-consumable lists that listProcurementListPageNew uses to rebuild the
     * working table.
     */
    @Resource
    MaterialReplaceMapper materialReplaceMapper;

    /**
     * Its hcAlert flag decides, in listProcurementListPageNew, which change list is loaded and how
     * comment codes are rendered.
     */
    @Resource
    ActiveInit activeInit;

    /**
     * Pages the working list without rebuilding it, filtered by the two consumable arguments, then
     * rewrites each row's comment and material type as display text. Comments "0" to "4" are
     * translated through keys "70000" to "70004", and the material type does not change the key
     * for "3" or "4". Any other comment is looked up as its own key, so a code absent from the map
     * becomes null.
     */
    @Override
    public IPage<Order> listProcurementPage(Integer pageNum, Integer pageSize, Integer ConsumableType, Integer ConsumableInfor, HttpServletRequest request) {
        Page<Order> orderPage = new Page<>(pageNum, pageSize);
        IPage<Order> orderIPage = materialProcurementMapper.listProcurementPageChoose(orderPage, ConsumableType, ConsumableInfor);

        //翻译
        Map<String,String> transMap = new TransContext(LanguageReflect.getType(serverConfig.getLanguage(request))).getTransMap();
        // Translation is applied to the records held by orderPage, the page object passed into the
        // mapper, while the method returns the mapper's result.
        for (Order record : orderPage.getRecords()) {

            if ("3".equals(record.getComment())) {
                if ("80008".equals(record.getMaterialType())) {
                    record.setComment(transMap.get("70003"));
                } else {
                    record.setComment(transMap.get("70003"));

                }
            }else if ("4".equals(record.getComment())) {
                if ("80008".equals(record.getMaterialType())) {
                    record.setComment(transMap.get("70004"));
                } else {
                    record.setComment(transMap.get("70004"));

                }
            }else if ("0".equals(record.getComment())) {
                record.setComment(transMap.get("70000"));
            }else if ("1".equals(record.getComment())){
                record.setComment(transMap.get("70001"));
            }else if ("2".equals(record.getComment())){
                record.setComment(transMap.get("70002"));
            }else {
                record.setComment(transMap.get(record.getComment()));
            }
            // Material type is translated after the comment branch because the branches for "3"
            // and "4" read the raw code.
            record.setMaterialType(transMap.get(record.getMaterialType()));
        }

        return orderIPage;
    }

    /**
     * Rebuilds the working table from scratch on each call, then returns one filtered, translated
     * page of it. When the hcAlert flag is 0, rows come from listChanges2 unchanged. Otherwise
     * rows come from listChanges, and those with comment "1" are reclassified by remaining level
     * against two thresholds. Rows are merged, the table is emptied and refilled, and only then
     * paged, all inside one transaction.
     */
    @Override
    @Transactional
    public IPage<Order> listProcurementListPageNew(Integer pageNum, Integer pageSize, Integer ConsumableType, Integer ConsumableInfor, HttpServletRequest request) {



        List<Order> changeOrders;

        //翻译
        Map<String,String> transMap = new TransContext(LanguageReflect.getType(serverConfig.getLanguage(request))).getTransMap();

        // Alert settings come back as a map. Its keys "Consumable1" and "Consumable2" act as the
        // upper and lower remaining-level thresholds in the checks below.
        Map<String, Integer> stringIntegerMap = materialProcurementMapper.queryMaterialAlertSetting();


        //按预警开关选择数据来源
        if(activeInit.getActiveInfo().getHcAlert() == 0){

            changeOrders = materialReplaceMapper.listChanges2();


        }else {

            changeOrders = materialReplaceMapper.listChanges();


            if (changeOrders != null) {
                if (changeOrders.size() != 0) {

                    // Only rows with comment "1" are reclassified, and only for the listed
                    // material type codes. With thresholds 20 and 5, a type "80000" to "80003" row
                    // with rest 10 gets "30056", and one with rest 5 or less gets "30057". Types
                    // "80004" to "80007" get "30058" or "30059" the same way, and "80008" gets
                    // "70003" in both bands. A rest above the upper threshold keeps comment "1".
                    for (Order o : changeOrders) {
                        if (o.getComment().equals("1")) {

                            System.out.println(o.getRest());

                            if ("80000".equals(o.getMaterialType()) || "80001".equals(o.getMaterialType()) || "80002".equals(o.getMaterialType()) || "80003".equals(o.getMaterialType())) {
                                if (o.getRest() <= stringIntegerMap.get("Consumable1") && o.getRest() > stringIntegerMap.get("Consumable2")) {
                                    o.setComment("30056");
                                }
                                if (o.getRest() <= stringIntegerMap.get("Consumable2")) {
                                    o.setComment("30057");
                                }
                            }

                            if ("80004".equals(o.getMaterialType()) || "80005".equals(o.getMaterialType()) || "80006".equals(o.getMaterialType()) || "80007".equals(o.getMaterialType())) {
                                if (o.getRest() <= stringIntegerMap.get("Consumable1") && o.getRest() > stringIntegerMap.get("Consumable2")) {
                                    o.setComment("30058");
                                }
                                if (o.getRest() <= stringIntegerMap.get("Consumable2")) {
                                    o.setComment("30059");
                                }
                            }

                            if ("80008".equals(o.getMaterialType())) {
                                if (o.getRest() <= stringIntegerMap.get("Consumable1") && o.getRest() > stringIntegerMap.get("Consumable2")) {
                                    o.setComment("70003");
                                }
                                if (o.getRest() <= stringIntegerMap.get("Consumable2")) {
                                    o.setComment("70003");
                                }
                            }
                        }
                    }
                }
            }
        }


        //过滤后的changeOrders
        List<Order> collect = new ArrayList<>(changeOrders.stream().collect(Collectors.toMap(Order::compareBMM, v -> v,
                (v1, v2) -> v1.setAmount(v1.getAmount() + v2.getAmount()))).values());

        //清空表格

        materialProcurementMapper.delete(null);

        //insert采购清单

        if(!collect.isEmpty()){
            // Before this insert, rows sharing an Order::compareBMM key were merged by summing
            // their amounts into the first one, so amounts 2 and 3 become one row of 5. The whole
            // table was then cleared by a delete with a null wrapper, which sets no condition. The
            // merged list comes out of a HashMap, so its order does not follow the source list. An
            // empty list skips the insert and leaves the table empty.
            materialProcurementMapper.insertProcurementListInfo(collect);
        }

        // Paging reads back from the table just rebuilt, so the filters apply to the merged rows.
        Page<Order> orderPage = new Page<>(pageNum, pageSize);



        IPage<Order> orderIPage = materialProcurementMapper.listProcurementPageChoose(orderPage, ConsumableType, ConsumableInfor);

        // Rendering depends on the same flag. When it is 0, comments "0" to "4" map to keys
        // "70000" to "70004", and any other comment becomes an empty string.
        if(activeInit.getActiveInfo().getHcAlert() == 0){
            orderIPage.getRecords().forEach(o -> {
                if ("0".equals(o.getComment())) {
                    o.setComment(transMap.get("70000"));
                } else if ("1".equals(o.getComment())) {
                    o.setComment(transMap.get("70001"));
                } else if ("2".equals(o.getComment())) {
                    o.setComment(transMap.get("70002"));
                } else if ("3".equals(o.getComment())) {
                    if ("80008".equals(o.getMaterialType())) {
                        o.setComment(transMap.get("70003"));
                    } else {
                        o.setComment(transMap.get("70003"));

                    }
                } else if ("4".equals(o.getComment())) {
                    if ("80008".equals(o.getMaterialType())) {
                        o.setComment(transMap.get("70004"));
                    } else {
                        o.setComment(transMap.get("70004"));

                    }
                } else {
                    o.setComment("");
                }
                o.setMaterialType(transMap.get(o.getMaterialType()));
            });
        }else{
            // When the flag is non-zero, "1" is not mapped to "70001". It, the reclassified codes
            // such as "30056", and every other code outside "0", "2", "3" and "4" are used
            // directly as translation keys.
            orderIPage.getRecords().forEach(o -> {
                if ("0".equals(o.getComment())) {
                    o.setComment(transMap.get("70000"));

                } else if ("2".equals(o.getComment())) {
                    o.setComment(transMap.get("70002"));

                } else if ("3".equals(o.getComment())) {
                    if ("80008".equals(o.getMaterialType())) {
                        o.setComment(transMap.get("70003"));

                    } else {
                        o.setComment(transMap.get("70003"));

                    }
                } else if ("4".equals(o.getComment())) {
                    if ("80008".equals(o.getMaterialType())) {
                        o.setComment(transMap.get("70004"));

                    } else {
                        o.setComment(transMap.get("70004"));
                    }
                } else {
                    o.setComment(transMap.get(o.getComment()));
                }
                o.setMaterialType(transMap.get(o.getMaterialType()));
            });
        }
        return orderIPage;
    }

    /**
     * Merges replacement and alert data into the working table without clearing it, then returns
     * an unfiltered page of the table. A triple of brand, model and material type that is not
     * stored yet is inserted with an amount equal to the number of source entries sharing it. A
     * stored triple may instead queue an update carrying the stored amount together with the
     * source entry's comment and material model. Only comment codes "0" to "4" are translated, and
     * other comments are returned as stored.
     */
    @Override
    @Transactional
    public IPage<Order> listProcurementListPage(Integer pageNum, Integer pageSize, HttpServletRequest request) {

        //默认采购清单
        List<Order> defaultList = new ArrayList<>();

        //更新采购清单
        List<Order> updateList = new ArrayList<>();

        //查询采购清单
        int dataSize;

        Map<String, Integer> stringIntegerMap = materialProcurementMapper.queryMaterialAlertSetting();

        //耗材更换
        List<MaterialOrder> materialReplaceComment = materialProcurementMapper.listMaterialReplaceComment(null, stringIntegerMap.get("Consumable1"));

        //预警数据
        List<MaterialOrder> materialAlertComment = materialProcurementMapper.listMaterialAlertComment(null);

        //清理重复的更换预警数据
        if (!materialReplaceComment.isEmpty() && !materialAlertComment.isEmpty()) {

            //预警消耗品+更换消耗品
            List<MaterialOrder> removeList = new ArrayList<>();
            // An alert entry whose brand, model and material type match any replacement entry is
            // dropped, so that triple is counted from the replacement list only.
            materialReplaceComment.forEach(r -> materialAlertComment.forEach(a -> {
                if (a.getBrand().equals(r.getBrand()) && a.getModel().equals(r.getModel()) && a.getMaterialType().equals(r.getMaterialType())) {
                    removeList.add(a);
                }
            }));
            materialAlertComment.removeAll(removeList);

        }

        // From here the replacement list holds the entries of both sources.
        materialReplaceComment.addAll(materialAlertComment);

        if (!materialReplaceComment.isEmpty()) {

            // Every source entry is visited, repeats of a triple included, so the counts below
            // reflect how many entries share that triple.
            for (MaterialOrder order : materialReplaceComment) {

                //查询该条数据是否在采购消耗品清单中
                QueryWrapper<Order> orderQueryWrapper = new QueryWrapper<>();
                orderQueryWrapper.eq("brand", order.getBrand())
                        .eq("model", order.getModel())
                        .eq("materialType", order.getMaterialType());
                int amount = 1;

                // Counts stored rows that match brand, model and material type; material model is
                // not part of this match.
                dataSize = materialProcurementMapper.selectCount(orderQueryWrapper);
                //数据库未查到，批量插入默认采购清单
                if (dataSize < 1) {

                    //获取相同的默认采购入库数据
                    List<Order> getSameList = defaultList.stream().filter(d -> d.getBrand().equals(order.getBrand())
                            && d.getModel().equals(order.getModel())
                            && d.getMaterialType().equals(order.getMaterialType())
                    ).collect(Collectors.toList());

                    // For a triple absent from the table, the first entry adds a line with amount
                    // 1 and each repeat adds 1, so three entries end as one line of amount 3. On a
                    // repeat the matching line is removed, incremented and re-added, which moves
                    // it to the end of defaultList.
                    if (getSameList.size() <= 0) {
                        defaultList.add(new Order()
                                .setBrand(order.getBrand())
                                .setModel(order.getModel())
                                .setMaterialType(order.getMaterialType())
                                .setMaterialModel(order.getMaterialModel())
                                .setComment(order.getComment())
                                .setAmount(amount));
                    } else {

                        defaultList.removeAll(getSameList);

                        getSameList.forEach(item -> item.setAmount(item.getAmount() + amount));

                        defaultList.addAll(getSameList);
                    }
                } else {

                    List<MaterialOrder> orderList = materialReplaceComment.stream().filter(m -> m.getBrand().equals(order.getBrand())
                            && m.getModel().equals(order.getModel())
                            && m.getMaterialType().equals(order.getMaterialType())
                    ).collect(Collectors.toList());

                    // getCount is the number of source entries for the triple minus the number of
                    // stored rows. With 3 entries and 1 stored row it is 2, and an update is
                    // queued. The check runs again for every entry of that triple.
                    int getCount = orderList.size() - dataSize;

                    if (getCount > 0) {
                        QueryWrapper<Order> queryWrapper = new QueryWrapper<>();
                        queryWrapper.eq("brand", order.getBrand())
                                .eq("model", order.getModel())
                                .eq("materialType", order.getMaterialType());
                        // The stored row is loaded so that its amount can be written back
                        // unchanged alongside the source entry's comment and material model.
                        Order order_update = materialProcurementMapper.selectOne(queryWrapper);

                        Order newOrder = new Order()
                                .setBrand(order.getBrand())
                                .setModel(order.getModel())
                                .setMaterialType(order.getMaterialType())
                                .setMaterialModel(order.getMaterialModel())
                                .setComment(order.getComment())
                                .setAmount(order_update.getAmount());

                        // The update is skipped when an equal Order, judged by Order's equals, is
                        // already queued for insertion in defaultList.
                        if (!defaultList.contains(newOrder)) {

                            updateList.add(newOrder);
                        }
                    }
                }
            }


            //去重
            ArrayList<Order> orders = new ArrayList<>(defaultList.stream().collect(Collectors.toMap(Order::compareBMM, a -> a, (o, o2) -> {
                // Lines with the same compareBMM key collapse into the first one kept, with their
                // amounts summed.
                o.setAmount(o.getAmount() + o2.getAmount());
                return o;
            })).values());

            //批量插入
            if (!defaultList.isEmpty()) {
                // The insert takes the merged list, but the guard checks defaultList; both are
                // empty or both are non-empty.
                materialProcurementMapper.insertProcurementListInfo(orders);
            }
            //批量更新
            if (!updateList.isEmpty()) {
                materialProcurementMapper.updateProcurementListInfo(updateList);
            }
        }

        Page<Order> orderPage = new Page<>(pageNum, pageSize);
        // The page comes from listProcurementPage, which takes no consumable filters, unlike the
        // other listing methods.
        IPage<Order> orderIPage = materialProcurementMapper.listProcurementPage(orderPage);

        //翻译
        Map<String,String> transMap = new TransContext(LanguageReflect.getType(serverConfig.getLanguage(request))).getTransMap();
        for (Order record : orderPage.getRecords()) {

            // Material type is translated first here, because none of the comment checks below
            // read it.
            record.setMaterialType(transMap.get(record.getMaterialType()));


                if ("3".equals(record.getComment())) {
                    record.setComment(transMap.get("70003"));

                }
                if ("4".equals(record.getComment())) {
                    record.setComment(transMap.get("70004"));

                }
                if ("0".equals(record.getComment())) {
                    record.setComment(transMap.get("70000"));

                }
                if ("1".equals(record.getComment())){

                    record.setComment(transMap.get("70001"));

                }
                if ("2".equals(record.getComment())){
                    record.setComment(transMap.get("70002"));

                }




        }


        return orderIPage;
    }

    /**
     * Adds a requested quantity to the working list, keyed by brand, model, material type and
     * material model. It returns success with status 0 once the line is stored. It returns status
     * 2 when the resulting line would exceed 2000, and in that case nothing is written.
     */
    @Override
    @Transactional
    public CommonResult saveProcurementListInfo(RequireMentItemsVO requireMentItems) {

        int[] returnStatus = {0, 1, 2};

        String message = null;

        int dataSize = 1;

        //若材料型号在数据库中未查到，则置空

        if ("暂无数据".equals(requireMentItems.getMaterialModel().trim()) || "No data now".equals(requireMentItems.getMaterialModel().trim()) || "Pas de donnée mtnt".equals(requireMentItems.getMaterialModel().trim())
                || "Nessun dato".equals(requireMentItems.getMaterialModel().trim()) || "Sem dados".equals(requireMentItems.getMaterialModel().trim())
                || "Нет данных".equals(requireMentItems.getMaterialModel().trim()) || "Sin datos".equals(requireMentItems.getMaterialModel().trim())) {
            // The no-data placeholder in any of the seven listed languages, compared after
            // trimming, is replaced by an empty material model before the lookup and the write.
            requireMentItems.setMaterialModel("");
        }

        //查询数据库
        Order procurementByTriple = materialProcurementMapper.getProcurementByTriple(requireMentItems.getPrinterBrand(), requireMentItems.getPrinterModel(),
                requireMentItems.getMaterialType(), requireMentItems.getMaterialModel());


        if (procurementByTriple != null) {

            // Suppose the stored amount is 1990 and the request is 15: the sum is 2005, above
            // 2000, so status 2 returns before the update and the table keeps 1990. A sum of
            // exactly 2000 is accepted.
            procurementByTriple.setAmount(procurementByTriple.getAmount() + requireMentItems.getAmount());

            if (procurementByTriple.getAmount() > 2000) {
                return CommonResult.success(returnStatus[2]);
            }

            //更新采购清单
            materialProcurementMapper.updateProcurementByQuadruple(procurementByTriple);

        } else {

            procurementByTriple = new Order()
                    .setBrand(requireMentItems.getPrinterBrand())
                    .setModel(requireMentItems.getPrinterModel())
                    .setMaterialType(requireMentItems.getMaterialType())
                    .setMaterialModel(requireMentItems.getMaterialModel())
                    .setAmount(requireMentItems.getAmount());

            // A new line is held to the same cap, so a first request above 2000 stores nothing.
            if (procurementByTriple.getAmount() > 2000) {
                return CommonResult.success(returnStatus[2]);
            }

            //新增采购清单
            materialProcurementMapper.insertProcurementByQuadruple(procurementByTriple);
        }

        return CommonResult.success(returnStatus[0]);
    }

    /**
     * Replaces, rather than adds to, the amount of the working-list row whose nAutoID equals uid.
     * The wrapper that finds the row also serves as the condition of the update.
     */
    @Override
    @Transactional
    public void updateProcurementAmount(Integer uid, String amount) {

        String columnName = "nAutoID";
        QueryWrapper<Order> orderQueryWrapper = new QueryWrapper<>();
        orderQueryWrapper.eq(columnName, uid);
        Order order = materialProcurementMapper.selectOne(orderQueryWrapper);
        if (order != null) {
            // A non-numeric amount throws NumberFormatException. This path applies no 2000 cap. An
            // unknown uid changes nothing and raises no error.
            //更新后采购数量
            order.setAmount(Integer.parseInt(amount));
            materialProcurementMapper.update(order, orderQueryWrapper);
        }
    }

    /**
     * Deletes one working-list row by nAutoID after confirming that it exists. A missing row
     * raises BizException, and nothing is deleted.
     */
    @Override
    @Transactional
    public void deleteProcurement(Integer uid) {

        String columnName = "nAutoID";

        QueryWrapper<Order> orderQueryWrapper = new QueryWrapper<>();
        orderQueryWrapper.eq(columnName, uid);

        Integer count = materialProcurementMapper.selectCount(orderQueryWrapper);
        if (count >= 1) {
            materialProcurementMapper.delete(orderQueryWrapper);
            log.info("删除成功！");
        } else {
            throw new BizException("该记录不存在！");
        }
    }

    /**
     * Runs two mapper deletes keyed by listSn, deleteHistoryListProcurement and then
     * deleteRecordListProcurement, in one transaction. Neither call checks first that the number
     * exists.
     */
    @Override
    @Transactional
    public void deleteProcurementList(String listSn) {

        //删除对应流水
        materialProcurementMapper.deleteHistoryListProcurement(listSn);


        materialProcurementMapper.deleteRecordListProcurement(listSn);
    }

    /**
     * Snapshots the current working list, filtered by keyword, into a new stored order. It writes
     * one header row and one item row per working-list line, all sharing a generated order number,
     * and leaves the working list itself as is. It returns the new number, the creation time
     * formatted by DateTimeUtil, a translated order name and the items with translated material
     * types.
     */
    @Override
    @Transactional
    public GenerateProcurementVO saveProcurementRecord(JSONObject procurementList, String keyword, HttpServletRequest request) {

        //查询采购清单
        List<MaterialProcurementVO> procurementLists = materialProcurementMapper.listCurrentProcurements(keyword);

        // The time is taken once, so the stored header date and the returned date come from the
        // same instant.
        LocalDateTime nowDateTime = LocalDateTime.now();

        //生成流水ID
        String uid = StringUtils.replace(UUID.randomUUID().toString(), "-", "");
        String orderSn = "PT" + DateTimeUtil.getListFormatDateTime(uid);

        //迁移采购清单
        List<OrderRecord> orderRecordList = new ArrayList<>();
        List<RequireMentItemsVO> returnList = new ArrayList<>();

        for (MaterialProcurementVO procurement : procurementLists) {

            OrderRecord orderRecord = new OrderRecord();
            orderRecord.setBrand(procurement.getBrand());
            orderRecord.setModel(procurement.getModel());
            orderRecord.setMaterialType(procurement.getMaterialType());
            orderRecord.setMaterialModel(procurement.getMaterialModel());
            orderRecord.setAmount(procurement.getAmount());
            orderRecord.setComment(procurement.getComment());
            // Each item row carries the comment of its working-list line along with the shared
            // order number.
            orderRecord.setOrderID(orderSn);

            orderRecordList.add(orderRecord);
        }

        OrderHistory orderHistory = new OrderHistory();
        orderHistory.setOrderDate(nowDateTime);
        orderHistory.setStrOrderSn(orderSn);
        // The name is stored as the code "50073" and is translated only when it is returned or
        // read back by the preview and record listings.
        orderHistory.setStrOrderName("50073");

        //生成
        materialProcurementMapper.insertProcurementListRecord(orderHistory);
        // The header is inserted before the item rows, and both writes belong to the same
        // transaction.
        materialProcurementMapper.insertProcurementList(orderRecordList);

        //返回数据
        GenerateProcurementVO generateProcurementVO = new GenerateProcurementVO();

        //翻译
        Map<String,String> transMap = new TransContext(LanguageReflect.getType(serverConfig.getLanguage(request))).getTransMap();

        // The returned items omit the comment stored on each item row.
        for (OrderRecord orderRecord : orderRecordList) {
            RequireMentItemsVO requireMentItemsVO = new RequireMentItemsVO();
            requireMentItemsVO.setPrinterBrand(orderRecord.getBrand());
            requireMentItemsVO.setPrinterModel(orderRecord.getModel());
            requireMentItemsVO.setMaterialType(transMap.get(orderRecord.getMaterialType()));
            requireMentItemsVO.setMaterialModel(orderRecord.getMaterialModel());
            requireMentItemsVO.setAmount(orderRecord.getAmount());

            returnList.add(requireMentItemsVO);
        }

        String date = DateTimeUtil.getYmdHmFormatDateTime(nowDateTime);

        generateProcurementVO.setGenerateDate(date);
        generateProcurementVO.setOrderSn(orderSn);

        generateProcurementVO.setOrderName("50073");
        generateProcurementVO.setRequireMentItems(returnList);

        // The order name is first set to the code and then overwritten with its translation.
        generateProcurementVO.setOrderName(transMap.get(generateProcurementVO.getOrderName()));

        return generateProcurementVO;
    }

    /**
     * Runs deleteProcurementList and then deleteProcurementListRecord for one order number,
     * together in one transaction.
     */
    @Override
    @Transactional
    public void removeProcurementList(String orderSn) {
        materialProcurementMapper.deleteProcurementList(orderSn);
        materialProcurementMapper.deleteProcurementListRecord(orderSn);
    }

    /**
     * Builds the view of a stored order. The item rows get translated material types, and the
     * number, translated name and stored date are taken from the header.
     */
    @Override
    @Transactional
    public GenerateProcurementVO showProcurementPreview(String orderSn, HttpServletRequest request) {

        //翻译
        Map<String,String> transMap = new TransContext(LanguageReflect.getType(serverConfig.getLanguage(request))).getTransMap();


        // ofNullable followed by orElse(null) returns the mapper result unchanged. An order number
        // with no stored record raises BizException.
        List<RequireMentItemsVO> orderRecordList = Optional.ofNullable(materialProcurementMapper.listProcurementList(orderSn)).orElse(null);
        RequireMentRecordVO requireMentRecord = Optional.ofNullable(materialProcurementMapper.queryProcurementRecord(orderSn)).orElse(null);
        if (requireMentRecord == null) {
            throw new BizException("该采购单不存在！");
        }
        orderRecordList.forEach(o -> o.setMaterialType(transMap.get(o.getMaterialType())));
        GenerateProcurementVO generateProcurementVO = new GenerateProcurementVO();
        generateProcurementVO.setRequireMentItems(orderRecordList);
        generateProcurementVO.setOrderSn(requireMentRecord.getOrderSn());

        generateProcurementVO.setOrderName(transMap.get(requireMentRecord.getOrderName()));
        generateProcurementVO.setGenerateDate(requireMentRecord.getOrderDate());
        return generateProcurementVO;
    }


    /**
     * Writes a stored order's items as a CSV download. The file is named after the translated
     * report title plus the current time, and its header row is translated into the request's
     * language.
     */
    @Override
    public void exportProcurementList(HttpServletRequest request, HttpServletResponse response, String orderSn) throws Exception {

        // orElseThrow fires only when the mapper returns null; an empty list passes on to the
        // export.
        List<RequireMentItemsVO> orderRecordList = Optional.ofNullable(materialProcurementMapper.listProcurementList(orderSn)).orElseThrow(() -> new BizException("查询结果为空!"));

        //翻译
        Map<String,String> transMap = new TransContext(LanguageReflect.getType(serverConfig.getLanguage(request))).getTransMap();
        orderRecordList.forEach(o -> o.setMaterialType(transMap.get(o.getMaterialType())));

        // Items are converted to LinkedHashMap rows, the form that exportToLocal takes.
        List<LinkedHashMap<String, Object>> dataList = ConvertListUtil.covertListObject(orderRecordList);

        String nowDate = DateTimeUtil.getReportFormatDateTime(LocalDateTime.now());
        String fileName = transMap.get(ReportTypeEnum.REPORT_PRINTER_MATERIAL_REQUIRE.getReportName()) + nowDate +".csv";
        OutputStream outputStream = GenerateCsvUtil.generateFileName(fileName, request, response);

        String[] headers = transUtil.transReportHeader(CSVHeader.REPORT_PRINTER_MATERIAL_REQUIRE, serverConfig.getLanguage(request));

        generateCsvUtil.exportToLocal(headers, dataList, outputStream);
        // The stream obtained from generateFileName is closed once the rows are written.
        GenerateCsvUtil.close(outputStream);
    }

    /**
     * Builds the same CSV as the export, but the language comes from the argument instead of a
     * request. The file is written under the path returned for "/share/", then passed to emailUtil
     * by its full name, with the translated report title as the second argument.
     */
    @Override
    public void shareProcurementList(String orderSn, Integer language) throws Exception {
        List<RequireMentItemsVO> orderRecordList = Optional.ofNullable(materialProcurementMapper.listProcurementList(orderSn)).orElseThrow(() -> new BizException("查询结果为空!"));

        //翻译
        Map<String,String> transMap = new TransContext(LanguageReflect.getType(language)).getTransMap();
        orderRecordList.forEach(o -> o.setMaterialType(transMap.get(o.getMaterialType())));

        List<LinkedHashMap<String, Object>> dataList = ConvertListUtil.covertListObject(orderRecordList);

        String nowDate = DateTimeUtil.getReportFormatDateTime(LocalDateTime.now());

        String path = GenerateCsvUtil.generateFilePath("/share/");
        String fileName = path + transMap.get(ReportTypeEnum.REPORT_PRINTER_MATERIAL_REQUIRE.getReportName()) + nowDate +".csv";

        String[] headers = transUtil.transReportHeader(CSVHeader.REPORT_PRINTER_MATERIAL_REQUIRE, language);

        // The file is fully written before the mail call receives its path.
        generateCsvUtil.exportByFile(fileName, headers, dataList);
        emailUtil.sentDocumentMail(fileName, transMap.get(ReportTypeEnum.REPORT_PRINTER_MATERIAL_REQUIRE.getReportName()), "");
    }

    /**
     * Pages stored order headers between startTime and endTime and translates each order name. The
     * Optional wrapping returns the mapper result unchanged.
     */
    @Override
    public IPage<RequireMentRecordVO> listProcurementRecord(String startTime, String endTime, Integer pageNum, Integer pageSize, HttpServletRequest request) {
        Page<RequireMentRecordVO> page = new Page<>(pageNum, pageSize);

        //翻译
        Map<String,String> transMap = new TransContext(LanguageReflect.getType(serverConfig.getLanguage(request))).getTransMap();

        IPage<RequireMentRecordVO> procurementRecord = Optional.ofNullable(materialProcurementMapper.listProcurementRecord(page, startTime, endTime)).orElse(null);
        procurementRecord.getRecords().forEach(p -> {
            p.setOrderName(transMap.get(p.getOrderName()));
        });

        return procurementRecord;
    }


    /**
     * Pages the working list by keyword and the two consumable filters. A blank keyword is passed
     * on as given. Otherwise the keyword is trimmed and each of its characters is prefixed with a
     * backslash, so "a_1" becomes "\a\_\1". Comments "0" to "4" map to keys "70000" to "70004",
     * and any other comment is used as its own key.
     */
    @Override
    public IPage<Order> listPurchaseListByKeyword(Integer pageNum, Integer pageSize, String keyword, Integer ConsumableType, Integer ConsumableInfor, HttpServletRequest request) {
        Page<Order> orderPage = new Page<>(pageNum, pageSize);
        // This initial page is replaced by the mapper result in both branches.
        IPage<Order> orderIPage = new Page<>(pageNum, pageSize);


        if(keyword.trim().length() == 0){
            orderIPage = materialProcurementMapper.procurementListByKeyword(orderPage, ConsumableType,ConsumableInfor,keyword);

        }else {
            String trim = keyword.trim();
            StringBuilder stringBuilder = new StringBuilder();
            String value;
            for(int i = 0;i<keyword.trim().length();i++){
                value = String.valueOf(trim.charAt(i));
                value = "\\"+value;
                stringBuilder.append(value);
            }
            String newKeyword = stringBuilder.toString();
            orderIPage = materialProcurementMapper.procurementListByKeyword(orderPage, ConsumableType,ConsumableInfor,newKeyword);

        }

        //翻译
        Map<String,String> transMap = new TransContext(LanguageReflect.getType(serverConfig.getLanguage(request))).getTransMap();
        // Translation touches the records of orderPage, the object given to the mapper, while
        // orderIPage is what is returned.
        for (Order record : orderPage.getRecords()) {
            record.setMaterialType(transMap.get(record.getMaterialType()));
            if("1".equals(record.getComment())){
                record.setComment(transMap.get("70001"));
            }else if("3".equals(record.getComment())){
                record.setComment(transMap.get("70003"));
            }else if("4".equals(record.getComment())){
                record.setComment(transMap.get("70004"));
            }else if("0".equals(record.getComment())){
                record.setComment(transMap.get("70000"));
            }else if("2".equals(record.getComment())){
                record.setComment(transMap.get("70002"));
            }else{
                record.setComment(transMap.get(record.getComment()));
            }
        }


        return orderIPage;
    }


    /**
     * Applies the same keyword handling as listPurchaseListByKeyword to stored order headers, then
     * translates their order names.
     */
    @Override
    public IPage<RequireMentRecordVO> listPurchaseRecordByKeyword(Integer pageNum, Integer pageSize, String keyword, HttpServletRequest request) {

        Page<RequireMentRecordVO> page = new Page<>(pageNum, pageSize);
        IPage<RequireMentRecordVO> recordByKeyword = new Page<>(pageNum, pageSize);

        if(keyword.trim().length() == 0){
            recordByKeyword = materialProcurementMapper.listPurchaseRecordByKeyword(page, keyword);
        }else {
            String trim = keyword.trim();
            StringBuilder stringBuilder = new StringBuilder();
            String value;
            for(int i = 0;i<keyword.trim().length();i++){
                value = String.valueOf(trim.charAt(i));
                value = "\\"+value;
                stringBuilder.append(value);
            }
            String newKeyword = stringBuilder.toString();
            recordByKeyword = materialProcurementMapper.listPurchaseRecordByKeyword(page, newKeyword);
        }


        //翻译
        Map<String,String> transMap = new TransContext(LanguageReflect.getType(serverConfig.getLanguage(request))).getTransMap();
        recordByKeyword.getRecords().forEach(r->{
            r.setOrderName(transMap.get(r.getOrderName()));
        });
        return recordByKeyword;
    }

    /**
     * Returns the mapper's model list for a brand as it is; the Optional wrapping leaves the
     * result unchanged.
     */
    @Override
    public List<Map<String, Object>> listPrinterModel(String printerBrand) {
        return Optional.ofNullable(materialProcurementMapper.listPrinterModel(printerBrand)).orElse(null);
    }

    /**
     * Lists the material types for a printer and adds to each row a "materialId" entry holding the
     * translation of its "materialType" value. An empty result raises BizException.
     */
    @Override
    public List<Map<String, Object>> listPrinterMaterialType(String printerBrand, String printerModel, HttpServletRequest request) {
        //翻译
        Map<String,String> transMap = new TransContext(LanguageReflect.getType(serverConfig.getLanguage(request))).getTransMap();

        List<Map<String, Object>> materialType = materialProcurementMapper.listPrinterMaterialType(printerBrand, printerModel);
        materialType.forEach(m->m.put("materialId",transMap.get(m.get("materialType").toString()) ));
        if (materialType.isEmpty()) {
            throw new BizException("该耗材种类不存在！");
        }

        return materialType;
    }


    /**
     * Works like listPrinterMaterialType but over listMaterialModel, which also filters by
     * material type.
     */
    @Override
    public List<Map<String, Object>> listPrinterMaterialModel(String printerBrand, String printerModel, String materialType, HttpServletRequest request) {

        //翻译
        Map<String,String> transMap = new TransContext(LanguageReflect.getType(serverConfig.getLanguage(request))).getTransMap();

        List<Map<String, Object>> materialModels = materialProcurementMapper.listMaterialModel(printerBrand, printerModel, materialType);
        materialModels.forEach(m->m.put("materialId",transMap.get(m.get("materialType").toString()) ));
        if (materialModels.isEmpty()) {
            throw new BizException("该耗材种类不存在！");
        }

        return materialModels;
    }

    /**
     * Passes the three filters straight to the mapper, with no translation applied.
     */
    @Override
    public List<Map<String, Object>> listMaterialModel(String printerBrand, String printerModel, String materialModel, HttpServletRequest request) {

        return materialProcurementMapper.listMaterialModel(printerBrand, printerModel, materialModel);
    }

    /**
     * Delegates deletion of one stored item row by id to the mapper and returns its result.
     */
    @Override
    public Boolean deleteHistoryProcurement(Integer id) {
         return materialProcurementMapper.deleteHistoryProcurement(id);

    }

    /**
     * Adds an item to an already stored order. It returns 0 after inserting a new row when no row
     * matches the order number and all four item keys. It returns 1 after raising a matching row's
     * amount, and 2 when the sum would pass 2000, in which case nothing is written.
     */
    @Override
    public Integer insertHistoryProcurement(String orderSn, RequireMentItemsVO requireMentItem) {

        // The no-data placeholder of either language is cleared here, compared without trimming.
        if("暂无数据".equals(requireMentItem.getMaterialModel()) || "No data now".equals(requireMentItem.getMaterialModel())){
            requireMentItem.setMaterialModel("");
        }

        Order order = materialProcurementMapper.getRecordOrderProcurement(orderSn,requireMentItem.getPrinterBrand(),requireMentItem.getPrinterModel(),requireMentItem.getMaterialType(),requireMentItem.getMaterialModel());
        if(order == null){
            // The insert path applies no 2000 cap to the item's own amount.
            materialProcurementMapper.insertHistoryProcurement(orderSn,requireMentItem);
            return 0;
        }

        // A stored 1500 plus 500 gives exactly 2000, which is saved with result 1. A stored 1500
        // plus 600 gives 2100 and returns 2.
        if(order.getAmount() +requireMentItem.getAmount()<=2000){

            materialProcurementMapper.updateHistoryProcurementCount(order.getAutoId(), order.getAmount() +requireMentItem.getAmount());

            return 1;
        }else{
            return 2;
        }

    }

    /**
     * Sets a stored item's amount directly, with no cap or existence check in this method.
     */
    @Override
    public Boolean updateHistoryProcurementCount(Integer id, Integer num) {
        return materialProcurementMapper.updateHistoryProcurementCount(id, num);
    }
}
