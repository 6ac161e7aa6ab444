/*
 * Data access for cost centers and their links to printers in tab_cc_printer, plus read-only cost
 * and volume reports grouped by cost center, department, serial or nickname, model and brand. Only
 * the two methods with SQL annotations carry their own SQL; every other method has none here, so
 * MyBatis runs the mapped statement whose id is the method name. Paired overloads share one such
 * id, so the Page form and the List form run the same SQL, and MyBatis-Plus paging limits and
 * counts the Page form.
 */
package com.zaltalor.pipme.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.zaltalor.pipme.model.CostCenter;
import com.zaltalor.pipme.vo.CommonCostVO;
import com.zaltalor.pipme.vo.CostPageTypeVO;
import com.zaltalor.pipme.vo.CostWhiteColorVO;
import com.zaltalor.pipme.vo.OrgCostVO;
import com.zaltalor.pipme.vo.OrgVO;
import com.zaltalor.pipme.vo.OrgVolumeVO;

import java.util.List;

import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Update;

public interface CostCenterMapper extends BaseMapper<CostCenter> {

    /**
     * Changes the cost center only where a link row for strUUID already exists; with no such row
     * it changes nothing and the returned count is 0.
     */
    @Update("UPDATE tab_cc_printer SET nCostCenterID = #{costCenterId} WHERE strPrinterUUID = #{strUUID}")
    public Integer updatePrinterCostCenter(@Param("costCenterId") int costCenterId, @Param("strUUID") String strUUID);

    /**
     * Adds a link row without looking for an existing one for strUUID, so choosing between this
     * and updatePrinterCostCenter is left to the caller.
     */
    @Insert("INSERT INTO tab_cc_printer(nCostCenterID, strPrinterUUID) VALUES(#{costCenterId},#{strUUID})")
    public Integer insertPrinterCostCenter(@Param("costCenterId") int costCenterId, @Param("strUUID") String strUUID);

    /**
     * The time bounds are plain strings handed to the statement, so callers must pass them in the
     * format the statement compares against.
     */
    List<OrgVolumeVO> listCostVolumeNewOrder(@Param("startTime") String startTime,
                                             @Param("endTime") String endTime,
                                             @Param("largeSize") int largeSize);


    /**
     * key is the only filter; page sets which slice of names comes back and receives the total
     * count.
     */
    IPage<OrgVO> listCostCenterNames(Page<?> page, @Param("key") String key);

    List<OrgCostVO> listCostPriceNewOrder(@Param("startTime") String startTime,
                                           @Param("endTime") String endTime,
                                           @Param("largeSize") int largeSize);

    List<CostWhiteColorVO> listCostByMonthColor(@Param("startTime") String startTime,
                                                @Param("endTime") String endTime,
                                                @Param("largeSize") int largeSize);

    /**
     * The names are bound under "array", which the mapped statement iterates over. Each
     * such method also takes a yearMonth string.
     */
    List<CommonCostVO> listDepartmentTrendCost(@Param("yearMonth") String yearMonth,
                                               @Param("largeSize") int largeSize,
                                               @Param("array") String[] departmentNames);

    /**
     * Uses the same yearMonth, largeSize and array binding as listDepartmentTrendCost, with cost
     * center names in the array.
     */
    List<CommonCostVO> listCostCenterTrendCost(@Param("yearMonth") String yearMonth,
                                               @Param("largeSize") int largeSize,
                                               @Param("array") String[] costCenterNames);

    List<CommonCostVO> listCostBySn(@Param("yearMonth") String yearMonth,
                                               @Param("largeSize") int largeSize,
                                               @Param("array") String[] snOrNickNames);

    List<CommonCostVO> listCostByModel(@Param("yearMonth") String yearMonth,
                                               @Param("largeSize") int largeSize,
                                                 @Param("array") String[] strModelNames);

    List<CommonCostVO> listCostByBrand(@Param("yearMonth") String yearMonth,
                                               @Param("largeSize") int largeSize,
                                                 @Param("array") String[] strBrandNames);

    /**
     * type picks how the statement reads filterValues; this form returns one page, and its List
     * twin below returns every matching row for the same arguments.
     */
    IPage<CostPageTypeVO> listPagePrinterCost(Page<?> page,
                                              @Param("type") int type,
                                              @Param("startTime") String startTime,
                                              @Param("endTime") String endTime,
                                              @Param("array") String[] filterValues);

    List<CostPageTypeVO> listPagePrinterCost(
                                              @Param("type") int type,
                                              @Param("startTime") String startTime,
                                              @Param("endTime") String endTime,
                                              @Param("array")String[] filterValues);

    /**
     * Same paged and unpaged pairing as listPagePrinterCost, with orgNames bound as the array.
     */
    IPage<CostPageTypeVO> listPageOrgCost(Page<?> page,
                                              @Param("type") int type,
                                              @Param("startTime") String startTime,
                                              @Param("endTime") String endTime,
                                              @Param("array") String[] orgNames);

    List<CostPageTypeVO> listPageOrgCost(
                                              @Param("type") int type,
                                              @Param("startTime") String startTime,
                                              @Param("endTime") String endTime,
                                              @Param("array")String[] orgNames);

}
