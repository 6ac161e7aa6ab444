/*
 * Reads and writes saved purchase lists and the current purchase order for printer consumables,
 * adding its own queries to the generic Order CRUD that BaseMapper supplies. A saved list is
 * stored in two parts. The header row lives in tab_history_order and is keyed by strOrderSn. The
 * item rows live in tab_record_order, and their OrderID holds that same sn, so a list is built by
 * inserting both parts and removed by deleting both by sn. Low-stock lines come from passing a
 * Consumable1 or Consumable2 value from queryMaterialAlertSetting as the threshold to
 * listMaterialAlertOrder, while listPrinterModel, listPrinterMaterialType and listMaterialModel
 * narrow a choice from brand to model to material name to material type.
 */
package com.zaltalor.pipme.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.zaltalor.pipme.model.Order;
import com.zaltalor.pipme.model.OrderHistory;
import com.zaltalor.pipme.model.OrderRecord;
import com.zaltalor.pipme.service.bo.MaterialOrder;
import com.zaltalor.pipme.vo.MaterialProcurementVO;
import com.zaltalor.pipme.vo.RequireMentItemsVO;
import com.zaltalor.pipme.vo.RequireMentRecordVO;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Delete;
import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.SelectKey;
import org.apache.ibatis.annotations.Update;
import org.springframework.stereotype.Repository;

@Repository
public interface MaterialProcurementMapper extends BaseMapper<Order> {
    /**
     * 新增采购清单打印机信息
     * @param order
     */
    void insertProcurementListInfo(@Param("orderList") List<Order> order);
    /**
     * 修改采购清单打印机信息
     * @param order
     */
    void updateProcurementListInfo(@Param("orderList") List<Order> order);

    /**
     * 查询物料预警设置表中的页碼墨水與其他耗材的最低預警值
     */
    @Select(value = "SELECT tse.Consumable1, tse.Consumable2 FROM tab_setting_earlywarning tse")
    Map<String,Integer> queryMaterialAlertSetting();
    /**
     * 查询物料预警值的所有信息
     */
    @Select(value = "SELECT pdc.strPrinterBrand AS brand,pdc.strPrinterModel AS model,pmi.materialName AS materialType,'1' AS 'amount', '' AS 'comment' from printer_material_info pmi JOIN printer_department_constcenter_view pdc ON\n" +
            "pmi.printerID = pdc.strUUID WHERE pmi.rest<= #{setting} GROUP BY pdc.strPrinterBrand,pdc.strPrinterModel,pmi.materialName")
    List<Order> listMaterialAlertOrder(@Param("setting") Integer setting);

        /**
         * 查询物料预警清单中墨粉盒与硒鼓已更换或即将更换的打印机名称与所有的打印机数量
         *
         * @param requireMentItem 已满足条件的数据
         * @param alertFirst      低值列别
         * @return 水晶打印意见里面的内容
         */
    List<MaterialOrder> listMaterialReplaceComment(@Param("requireMentItems") RequireMentItemsVO requireMentItem, @Param("alertFirst") Integer alertFirst);
    /**
     * 查询物料预警清单中页碼与其他类别即将更换的打印机名称与所有的打印机数量
     * @param requireMentItem 已满足条件的数据
     * @return 水晶打印意见里面的内容
     */
    List<MaterialOrder> listMaterialAlertComment(@Param("requireMentItems") RequireMentItemsVO requireMentItem);

    /**
     * 采购清单查看接口
     */
    List<RequireMentItemsVO> listProcurementList(@Param("orderSn") String orderSn);

    /**
     * 获取采购清单的基本信息
     * @param orderSn
     */
    @Select("SELECT tho.strOrderSn AS orderSn,tho.strOrderName AS orderName,tho.strOrderNameEn AS orderNameEn,DATE_FORMAT(tho.OrderDate,'%Y-%m-%d %H:%i') AS orderDate FROM tab_history_order tho \n" +
            "WHERE tho.strOrderSn = #{orderSn}")
    RequireMentRecordVO queryProcurementRecord(@Param("orderSn")String orderSn);

    /**
     * 插入采购清单
     * @param orderRecordList
     */
    void insertProcurementList(@Param("orderRecordList") List<OrderRecord> orderRecordList);

    /**
     * 删除采购清单
     * @param orderSn
     */
    @Delete("DELETE FROM tab_record_order WHERE OrderID = #{orderSn}")
    void deleteProcurementList(@Param("orderSn")String orderSn);

    /**
     * 采购列表主要信息
     * @param orderHistory
     */
    @Insert("INSERT INTO tab_history_order(nAutoID,strOrderSn,strOrderName,OrderDate) VALUES(null,#{strOrderSn},#{strOrderName},#{orderDate})")
    @SelectKey(statement = "SELECT LAST_INSERT_ID()",before = false,keyProperty = "nAutoID",keyColumn = "nAutoID",resultType = Long.class)
    void insertProcurementListRecord(OrderHistory orderHistory);

    /**
     * 删除采购列表主要信息
     * @param orderSn
     */
    @Delete("DELETE FROM tab_history_order WHERE strOrderSn = #{orderSn}")
    void deleteProcurementListRecord(@Param("orderSn")String orderSn);

    /**
     * 获取采购清单记录
     */
    IPage<RequireMentRecordVO> listProcurementRecord(Page<?> page, @Param("startTime") String startTime,
                                                     @Param("endTime") String endTime);
    /**
     * 获取采购清单记录
     */
    IPage<RequireMentRecordVO> listProcurementRecords(Page<?> page);

    /**
     * 通过关键字查询采购清单记录
     */
    IPage<RequireMentRecordVO> listPurchaseRecordByKeyword(Page<?> page,@Param("keyword") String keyword);


    /**
     * 当前采购单关键字查询
     * @param consumableType
     * @param consumableInfor
     * @param keyword
     */
    IPage<Order> procurementListByKeyword(Page<?> page,@Param("ConsumableType") Integer consumableType,@Param("ConsumableInfor") Integer consumableInfor,@Param("keyword") String keyword);

    /**
     * 选择品牌
     *
     * @param printerBrand
     */
    @Select(value = "SELECT DISTINCT(dcv.strPrinterModel) AS printerModel FROM printer_department_constcenter_view dcv WHERE dcv.strPrinterBrand = #{printerBrand} ORDER BY printerModel")
    List<Map<String, Object>> listPrinterModel(@Param("printerBrand") String printerBrand);

    /**
     * 选择型号
     *
     * @param printerBrand
     * @param printerModel
     */
    @Select(value = "SELECT DISTINCT(pmi.materialName) AS materialType FROM printer_department_constcenter_view dcv JOIN printer_material_info pmi ON pmi.printerID = dcv.strUUID WHERE dcv.strPrinterBrand = #{printerBrand} AND dcv.strPrinterModel = #{printerModel} ORDER BY materialType")
    List<Map<String, Object>> listPrinterMaterialType(@Param("printerBrand") String printerBrand,
                                                      @Param("printerModel") String printerModel);

    /**
     * 选择型号
     *
     * @param printerBrand
     * @param printerModel
     * @param materialType
     */
    @Select(value = "SELECT DISTINCT(pmi.materialType) AS materialType FROM printer_department_constcenter_view dcv JOIN printer_material_info pmi ON pmi.printerID = dcv.strUUID WHERE dcv.strPrinterBrand = #{printerBrand} AND dcv.strPrinterModel = #{printerModel} AND pmi.materialName = #{materialType} ORDER BY materialType")
    List<Map<String, Object>> listMaterialModel(@Param("printerBrand") String printerBrand,
                                                @Param("printerModel") String printerModel, @Param("materialType") String materialType);


    /**
     * 采购单查询
     *
     * @param page 分页
     * @return 采购单
     */
    IPage<Order> listProcurementPage(Page<?> page);

    /**
     * 修改采购单
     *
     * @param order 条件
     * @return 结果
     */
    Integer updateProcurementByTriple(@Param("order") Order order);

 /**
     * 修改采购单
     *
     * @param order 采购单
     * @return 结果
     */
    Integer updateProcurementByQuadruple(@Param("order") Order order);

    /**
     * 采购单增加
     *
     * @param order 单
     * @return 返回
     */
    Integer insertProcurementByQuadruple(@Param("order") Order order);

    /**
     * 选择采购单
     *
     * @param page 分业信息
     * @param consumableType 打印机类型
     * @param consumableInfor 耗材类型
     * @return 耗材单信息
     */
    IPage<Order> listProcurementPageChoose(Page<?> page, @Param("ConsumableType") Integer consumableType,
                                           @Param("ConsumableInfor") Integer consumableInfor);

    /**
     * 统计采购单数量
     *
     * @param printerBrand    品牌
     * @param printerModel    型号
     * @param materialType    耗品种类
     * @param materialModel   耗品详细
     * @return 数量
     */
    Integer countProcurementByTriple(@Param("printerBrand") String printerBrand,
                                     @Param("printerModel") String printerModel,
                                     @Param("materialType") String materialType,
                                     @Param("materialModel") String materialModel);

    /**
     * 获取采购单
     *
     * @param printerBrand        品牌
     * @param printerModel        型号
     * @param materialType        耗品种类
     * @param materialModel       耗品详细
     * @return 采购单
     */
    Order getProcurementByTriple(@Param("printerBrand") String printerBrand,
                                 @Param("printerModel") String printerModel,
                                 @Param("materialType") String materialType,
                                 @Param("materialModel") String materialModel);

    /**
     * 获取采购清单
     * @param orderSn
     * @param printerBrand
     * @param printerModel
     * @param materialType
     * @param materialModel
     */
    Order getRecordOrderProcurement(@Param("orderSn") String orderSn,
                         @Param("printerBrand") String printerBrand,
                         @Param("printerModel") String printerModel,
                         @Param("materialType") String materialType,
                         @Param("materialModel") String materialModel);

    /**
     * 获取已满足耗材要求的数值
     * @param requireMentItem 需求项
     * @return 采购清单
     */
        RequireMentItemsVO getRequireMentItems(@Param("requireMentItem") RequireMentItemsVO requireMentItem);

    /**
     * 获取已满足项的耗材单元
     * @param materialOrderString
     * @param comment
     */
    Map<String, String> getRequireMentItemOrder(@Param("materialType") String materialOrderString, @Param("comment") String comment);

    /**
     * 当前采购清单展示
     *
     * @param keyword 关键字
     * @return 清单
     */
    List<MaterialProcurementVO> listCurrentProcurements(@Param("keyword") String keyword);

    /**
     * 删除记录
     * @param id
     */
    @Delete("DELETE FROM tab_record_order WHERE nAutoID = #{id}")
    Boolean deleteHistoryProcurement(@Param("id")Integer id);

    /**
     * Inserts data for the list identified by orderSn, taken from the requireMentItem object.
     * Because the parameter is named, the mapped statement must reach its fields through the
     * requireMentItem prefix. Like the other Boolean write methods here, it returns true only when
     * MyBatis reports an affected row count above zero. Individual tab_record_order rows are then
     * edited one at a time by nAutoID, through updateHistoryProcurementCount, which overwrites
     * amount, and deleteHistoryProcurement, which removes the row.
     */
    Boolean insertHistoryProcurement(@Param("orderSn") String orderSn, @Param("requireMentItem") RequireMentItemsVO requireMentItemsVO);

    /**
     * 修改采购清单采购数量
     * @param id
     * @param num
     */
    @Update("UPDATE tab_record_order SET amount = #{num} WHERE nAutoID = #{id}")
    Boolean updateHistoryProcurementCount(@Param("id")Integer id,@Param("num")Integer num);
    /**
     * 当前采购清单删除
     *
     * @param listSn 列表sn
     * @return 结果
     */
    @Delete("DELETE FROM tab_history_order WHERE strOrderSn = #{listSn}")
    Boolean deleteHistoryListProcurement(@Param("listSn") String listSn);

    /**
     * Deletes every tab_record_order row whose OrderID equals listSn, with the same SQL as
     * deleteProcurementList but returning a result. For example, three items give a count of 3 and
     * true, while a list with no items gives 0 and false. The header in tab_history_order is
     * removed separately by deleteHistoryListProcurement, as an independent statement. A caller
     * that must not leave a header without items, or items without a header, therefore has to run
     * both deletes in one transaction.
     */
    @Delete("DELETE FROM tab_record_order WHERE OrderID = #{listSn}")
    Boolean deleteRecordListProcurement(@Param("listSn") String listSn);
}
