/*
 * Declares the MyBatis mapper for printer volume data. BaseMapper<Volume> supplies the generic
 * CRUD methods, and the added methods return report views: trends, averages, department and
 * cost-center totals, breakdowns by serial, model and brand, and paper usage. Only the two
 * single-printer lookups carry inline @Select SQL. MyBatis resolves each of the other methods to
 * the mapped statement named after it. Each @Param name must match the placeholder its statement
 * uses, so renaming one breaks binding.
 */
package com.zaltalor.pipme.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.zaltalor.pipme.model.Volume;
import com.zaltalor.pipme.vo.CommonVolumeVO;
import com.zaltalor.pipme.vo.DepartmentVolumeVO;
import com.zaltalor.pipme.vo.VolumeComprehensiveVO;
import com.zaltalor.pipme.vo.VolumeOrgMonthPriceVO;
import com.zaltalor.pipme.vo.VolumePageTypeVO;
import com.zaltalor.pipme.vo.VolumeTrendVO;
import com.zaltalor.pipme.vo.VolumeWhiteColorVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.springframework.stereotype.Repository;

@Repository
public interface VolumeMapper extends BaseMapper<Volume> {

    /**
     * largeSize is passed through unchanged as a named parameter. Its effect is decided by the
     * mapped statement, not by this interface.
     */
    List<VolumeTrendVO> listMonthVolumeNew(@Param("largeSize") int largeSize);

    VolumeComprehensiveVO getAvgMaxMinVolume(@Param("largeSize") int largeSize);

    VolumeComprehensiveVO getAllAndColorVolume(@Param("largeSize") int largeSize);

    /**
     * num and largeSize are bound by name only, so both must be supplied exactly as the
     * listDepartmentVolume statement reads them.
     */
    List<DepartmentVolumeVO> listDepartmentVolume(@Param("num") int num, @Param("largeSize") int largeSize);

    /**
     * 按月查询黑白与彩色用量
     *
     * @param startTime 开始时间
     * @param endTime 结束时间
     * @param largeSize 是否需要订制查询
     * @return 执行结果
     */
    List<VolumeWhiteColorVO> listVolumeByMonth(
            @Param("startTime") String startTime,
            @Param("endTime") String endTime,
            @Param("largeSize") int largeSize
    );

    // 根据日期查询部门月用量
    IPage<VolumeOrgMonthPriceVO> listDepartmentMonthVolume(Page<?> page, @Param("yearMonth") String yearMonth);
    /**
     * This overload shares its name with the paged method above. MyBatis keys statements by method
     * name, so both run the same SQL. The Page variant is limited and counted only when
     * MyBatis-Plus pagination is active, and this form returns every row for yearMonth.
     */
    List<VolumeOrgMonthPriceVO> listDepartmentMonthVolume(@Param("yearMonth") String yearMonth);

    // 根据日期查询成本中心月用量
    IPage<VolumeOrgMonthPriceVO> listCostCenterMonthVolume(Page<?> page, @Param("yearMonth") String yearMonth);
    /**
     * This is the unpaged twin of the cost-center overload above and shares its statement. It
     * returns every row for yearMonth.
     */
    List<VolumeOrgMonthPriceVO> listCostCenterMonthVolume(@Param("yearMonth") String yearMonth);

    // 查询全局的月用量
    IPage<VolumeOrgMonthPriceVO> listAllMonthVolume(Page<?> page, @Param("yearMonth") String yearMonth);
    /**
     * This is the unpaged twin of the overload above and shares its statement. It returns every
     * row for yearMonth.
     */
    List<VolumeOrgMonthPriceVO> listAllMonthVolume(@Param("yearMonth") String yearMonth);

    // 查询部门用量趋势
    List<CommonVolumeVO> listDepartmentTrendVolume(
            @Param("yearMonth") String yearMonth,
            @Param("largeSize") int largeSize,
            @Param("array") String[] array
    );

    // 查询成本中心用量趋势
    List<CommonVolumeVO> listCostCenterTrendVolume(
            @Param("yearMonth") String yearMonth,
            @Param("largeSize") int largeSize,
            @Param("array") String[] array
    );

    // 按照序列号查询
    List<CommonVolumeVO> listVolumeBySn(
            @Param("yearMonth") String yearMonth,
            @Param("largeSize") int largeSize,
            @Param("array") String[] array
    );

    // 按照打印机型号查询
    List<CommonVolumeVO> listVolumeByModel(
            @Param("yearMonth") String yearMonth,
            @Param("largeSize") int largeSize,
            @Param("array") String[] array
    );

    // 按照品牌查询
    List<CommonVolumeVO> listVolumeByBrand(
            @Param("yearMonth") String yearMonth,
            @Param("largeSize") int largeSize,
            @Param("array") String[] array
    );

    // 查询打印机的纸张用量
    IPage<VolumePageTypeVO> listPagePrinterVolume(
            Page<?> page,
            @Param("type") int type,
            @Param("startTime") String startTime,
            @Param("endTime") String endTime,
            @Param("array") String[] array
    );

    /**
     * This unpaged form shares the listPagePrinterVolume statement. type, the time range and array
     * bind the same way, and the full result list comes back.
     */
    List<VolumePageTypeVO> listPagePrinterVolume(
            @Param("type") int type,
            @Param("startTime") String startTime,
            @Param("endTime") String endTime,
            @Param("array") String[] array
    );

    // 查询组织机构的纸张用量
    IPage<VolumePageTypeVO> listPageOrgVolume(
            Page<?> page,
            @Param("type") int type,
            @Param("startTime") String startTime,
            @Param("endTime") String endTime,
            @Param("array") String[] array
    );

    /**
     * This unpaged form shares the listPageOrgVolume statement and returns the whole list rather
     * than one page.
     */
    List<VolumePageTypeVO> listPageOrgVolume(
            @Param("type") int type,
            @Param("startTime") String startTime,
            @Param("endTime") String endTime,
            @Param("array") String[] array
    );

    /**
     * Reads nCount from the printer's tab_history_pcount row with the latest scandate. limit 1
     * matters for the single-value return, because MyBatis throws when such a select yields
     * several rows. With no rows the Integer is null. The #{} placeholder binds the UUID as a
     * prepared-statement parameter.
     */
    @Select("select nCount from tab_history_pcount where strPrinterUUID = #{strPrinterUUID} order by scandate desc limit 1")
    Integer getVolumeById(@Param("strPrinterUUID") String strPrinterUUID);

    /**
     * Performs the same newest-row lookup, restricted to rows whose nColorID equals color. A
     * printer with no row for that color yields null, so unboxing the result to int would throw.
     */
    @Select("select nCount from tab_history_pcount where strPrinterUUID = #{strPrinterUUID} and nColorID = #{color}  order by scandate desc limit 1")
    Integer getColorVolumeById(@Param("strPrinterUUID") String strPrinterUUID,@Param("color") int color);

    /**
     * The void return discards the statement's affected-row count.
     */
    void deleteErrorData();
}
