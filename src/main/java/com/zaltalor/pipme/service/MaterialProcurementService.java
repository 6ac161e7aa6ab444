/*
 * Declares procurement operations over Order on top of the MyBatis-Plus generic service. It covers
 * paged Order listings, edits and deletes by id or list serial, and saving from a JSONObject into
 * a GenerateProcurementVO. The resulting orderSn string then keys preview, remove, export, share
 * and history-insert calls. The lookup methods cascade, each taking the brand, model or material
 * values from the one before, and history entries are handled by Integer ids that
 * insertHistoryProcurement returns.
 */
package com.zaltalor.pipme.service;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.service.IService;
import com.zaltalor.pipme.common.CommonResult;
import com.zaltalor.pipme.model.Order;
import com.zaltalor.pipme.vo.GenerateProcurementVO;
import com.zaltalor.pipme.vo.RequireMentItemsVO;
import com.zaltalor.pipme.vo.RequireMentRecordVO;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * desc 耗材采购
 *
 **/
public interface MaterialProcurementService extends IService<Order> {
    /**
     * Same parameter list as listProcurementListPageNew; listProcurementListPage takes no ConsumableType
     * or ConsumableInfor filter.
     */
    IPage<Order> listProcurementPage(Integer pageNum, Integer pageSize, Integer ConsumableType, Integer ConsumableInfor, HttpServletRequest request);

    IPage<Order> listProcurementListPage(Integer pageNum, Integer pageSize, HttpServletRequest request);

    IPage<Order> listProcurementListPageNew(Integer pageNum, Integer pageSize, Integer ConsumableType, Integer ConsumableInfor, HttpServletRequest request);

    CommonResult saveProcurementListInfo(RequireMentItemsVO requireMentItemsVO);

    /**
     * count is a String here, while updateHistoryProcurementCount takes an Integer count, so the
     * two are not interchangeable.
     */
    void updateProcurementAmount(Integer id, String count);

    void deleteProcurement(Integer id);

    /**
     * Keyed by a String listSn, while deleteProcurement takes an Integer id.
     */
    void deleteProcurementList(String listSn);

    /**
     * procurementList is a JSONObject here, while showProcurementPreview takes a String orderSn.
     */
    GenerateProcurementVO saveProcurementRecord(JSONObject procurementList, String keyword, HttpServletRequest request);

    /**
     * Takes the same orderSn string that the preview, export and share methods take.
     */
    void removeProcurementList(String orderSn);

    GenerateProcurementVO showProcurementPreview(String orderSn, HttpServletRequest request);

    void exportProcurementList(HttpServletRequest request, HttpServletResponse response, String orderSn) throws Exception;

    void shareProcurementList(String orderSn, Integer language) throws Exception;

    /**
     * startDate and endDate come before pageNum and pageSize, the reverse of the keyword listings
     * where page arguments lead.
     */
    IPage<RequireMentRecordVO> listProcurementRecord(String startDate, String endDate, Integer pageNum, Integer pageSize, HttpServletRequest request);

    //新的采购清单列表
    IPage<Order> listPurchaseListByKeyword(Integer pageNum, Integer pageSize, String keyword, Integer ConsumableType, Integer ConsumableInfor, HttpServletRequest request);

    //新的采购记录列表
    IPage<RequireMentRecordVO> listPurchaseRecordByKeyword(Integer pageNum, Integer pageSize, String keyword, HttpServletRequest request);

    /**
     * Returns untyped Map<String,Object> rows, so callers read fields by key; the next lookups
     * take this brand plus the chosen model.
     */
    List<Map<String,Object>>  listPrinterModel(String printerBrand);//获取设备型号

    List<Map<String,Object>>  listPrinterMaterialType(String printerBrand, String printerModel, HttpServletRequest request);//获取设备耗材型号

    List<Map<String,Object>>  listPrinterMaterialModel(String printerBrand, String printerModel, String materialType, HttpServletRequest request);//获取耗材型号

    List<Map<String,Object>>  listMaterialModel(String printerBrand, String printerModel, String materialModel, HttpServletRequest request);//获取耗材型号

    Boolean deleteHistoryProcurement(Integer id);//删除历史采购清单最后一条消息

    /**
     * Returns an Integer, the same type as the id taken by deleteHistoryProcurement and
     * updateHistoryProcurementCount.
     */
    Integer insertHistoryProcurement(String orderSn, RequireMentItemsVO requireMentItemsVO);//新增历史采购清单

    Boolean updateHistoryProcurementCount(Integer id, Integer count);//更新历史采购清单数量
}
