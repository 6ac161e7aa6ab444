/*
 * Data access for departments and their printer links in tab_dp_printer, name-to-id lookups for
 * departments and cost centers, and department volume and cost reports. The report methods carry
 * no SQL annotation, so each runs the mapped statement with the same name.
 */
package com.zaltalor.pipme.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.zaltalor.pipme.model.Department;
import com.zaltalor.pipme.vo.OrgCostVO;
import com.zaltalor.pipme.vo.OrgVO;
import com.zaltalor.pipme.vo.OrgVolumeVO;

import java.util.List;

import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;

public interface DepartmentMapper extends BaseMapper<Department> {

    /**
     * Only rewrites an existing link row for strUUID; the count is 0 when the printer has no such
     * row.
     */
    @Update("UPDATE tab_dp_printer SET nDepartMentID = #{departmentId} WHERE strPrinterUUID = #{strUUID}")
    public Integer updatePrinterDepartment(@Param("departmentId") int departmentId, @Param("strUUID") String strUUID);

    @Insert("INSERT INTO tab_dp_printer(nDepartMentID, strPrinterUUID) VALUES(#{departmentId},#{strUUID})")
    public Integer insertPrinterDepartment(@Param("departmentId") int departmentId, @Param("strUUID") String strUUID);

    /**
     * A match on either the local name or the English name counts. With several matches and no
     * ORDER BY, LIMIT 1 keeps whichever row the database returns first, and no match yields null.
     */
    @Select("SELECT nAutoId FROM tab_department WHERE strName = #{department} OR strNameEn = #{department} LIMIT 1")
    Integer getDepartmentIdByName(@Param("department") String department);

    /**
     * Reads tab_costcenter, not tab_department, and applies the same either-name rule.
     */
    @Select("SELECT nAutoId FROM tab_costcenter WHERE strName = #{costcenter} or strNameEn = #{costcenter} LIMIT 1")
    Integer getCostcenterIdByName(@Param("costcenter") String costcenter);

    List<OrgVolumeVO> listDptVolumeNewOrder(@Param("startTime") String startTime,
                                            @Param("endTime") String endTime,
                                            @Param("largeSize") int largeSize);

    IPage<OrgVO> listDepartmentNames(Page<?> page, @Param("key") String key);

    List<OrgCostVO> listDptPriceNewOrder(@Param("startTime") String startTime,
                                          @Param("endTime") String endTime,
                                          @Param("largeSize") int largeSize);
}
