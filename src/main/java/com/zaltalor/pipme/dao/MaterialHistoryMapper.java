/*
 * Queries consumable replacement records and replacement notices for printers. It offers paged and
 * unpaged record lists filtered by status and time, or by type, model or printer, plus monthly
 * counts, distributions and rates over a time range, and counts with no time bound. No method
 * carries SQL here, so each runs the mapped statement whose id is its name. Same-named overloads
 * share one statement, and a Page first argument makes MyBatis-Plus return one page with a total.
 */
package com.zaltalor.pipme.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.zaltalor.pipme.service.bo.MaterialNoticeDistribution;
import com.zaltalor.pipme.service.bo.MaterialNoticeWithoutTime;
import com.zaltalor.pipme.vo.MaterialChangeReVO;
import com.zaltalor.pipme.vo.MaterialChangeVO;
import com.zaltalor.pipme.vo.MaterialMonthVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface MaterialHistoryMapper extends BaseMapper<MaterialChangeVO> {

    /**
     * The Re suffix makes this a different statement from listMaterialReplaceInfo below, so
     * editing one query leaves the other unchanged.
     */
    IPage<MaterialChangeReVO> listMaterialReplaceInfoRe(Page<?> page,
                                                        @Param("changeStatus") String changeStatus,
                                                        @Param("startTime") String startTime,
                                                        @Param("endTime") String endTime);
    /**
     * changeStatus is a String here, while the model and printer queries take it as an Integer.
     */
    List<MaterialChangeReVO> listMaterialReplaceInfo(
                                                        @Param("changeStatus") String changeStatus,
                                                        @Param("startTime") String startTime,
                                                        @Param("endTime") String endTime);

    /**
     * value is bound as an array for the statement to iterate; typeName, changeStatus and the time
     * bounds are single strings.
     */
    IPage<MaterialChangeReVO> listReplaceRecordByType(Page<?> page,
                                                      @Param("value")String[] value,
                                                      @Param("typeName") String typeName,
                                                      @Param("changeStatus")String changeStatus,
                                                      @Param("startTime")String startTime,
                                                      @Param("endTime")String endTime);
    /**
     * Only this List form binds lang, so the shared statement receives lang from this call and not
     * from the paged form above.
     */
    List<MaterialChangeReVO> listReplaceRecordByType(
                                                      @Param("value")String[] value,
                                                      @Param("typeName") String typeName,
                                                      @Param("changeStatus")String changeStatus,
                                                      @Param("startTime")String startTime,
                                                      @Param("endTime")String endTime,
                                                      @Param("lang") int lang);

    /**
     * The model and printer queries take only the value array and a numeric changeStatus, with no
     * time bounds.
     */
    IPage<MaterialChangeVO> listReplaceRecordByModel(Page<?> page,
                                                     @Param("value")String[] value,
                                                     @Param("changeStatus")Integer changeStatus);
    List<MaterialChangeVO> listReplaceRecordByModel(
                                                     @Param("value")String[] value,
                                                     @Param("changeStatus")Integer changeStatus);

    IPage<MaterialChangeVO> listReplaceRecordByPrinter(Page<?> page,
                                                       @Param("value")String[] value,
                                                       @Param("changeStatus")Integer changeStatus);
    List<MaterialChangeVO> listReplaceRecordByPrinter(
                                                       @Param("value")String[] value,
                                                       @Param("changeStatus")Integer changeStatus);

    /**
     * Returns MaterialMonthVO rows for the time range, unlike the distribution queries below,
     * which return MaterialNoticeDistribution.
     */
    List<MaterialMonthVO> listMaterialReplaceNotice(@Param("startTime") String startTime,
                                                    @Param("endTime") String endTime);

    /**
     * The ByBrand, ByType and ByModel notice queries share the time-range signature and result
     * type and differ only in the statement each name selects.
     */
    List<MaterialNoticeDistribution> listMaterialReplaceNoticeByBrand(@Param("startTime") String startTime,
                                                                      @Param("endTime") String endTime);
    List<MaterialNoticeDistribution> listMaterialReplaceNoticeByType(@Param("startTime") String startTime,
                                                                      @Param("endTime") String endTime);
    List<MaterialNoticeDistribution> listMaterialReplaceNoticeByModel(@Param("startTime") String startTime,
                                                                 @Param("endTime") String endTime);

    /**
     * The rate queries keep the same signature and result type as the notice distributions but run
     * their own statements.
     */
    List<MaterialNoticeDistribution> listMaterialReplaceRateByBrand(@Param("startTime") String startTime,
                                                                      @Param("endTime") String endTime);
    List<MaterialNoticeDistribution> listMaterialReplaceRateByModel(@Param("startTime") String startTime,
                                                                      @Param("endTime") String endTime);

    List<MaterialNoticeDistribution> listMaterialReplaceRateByPrinter(@Param("startTime") String startTime,
                                                                    @Param("endTime") String endTime);

    /**
     * No time bounds here: typeName is the only argument, and results come back as
     * MaterialNoticeWithoutTime.
     */
    List<MaterialNoticeWithoutTime> countNoticeByNumber(
            @Param("typeName")String typeName);

    /**
     * Takes the same single typeName argument as countNoticeByNumber but runs its own statement.
     */
    List<MaterialNoticeWithoutTime> countReplaceByPrinter(
            @Param("typeName") String typeName);
}
