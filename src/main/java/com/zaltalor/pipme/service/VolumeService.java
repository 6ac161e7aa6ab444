package com.zaltalor.pipme.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.service.IService;
import com.zaltalor.pipme.model.Volume;
import com.zaltalor.pipme.vo.OrgVolumeVO;
import com.zaltalor.pipme.vo.VolumeComprehensiveVO;
import com.zaltalor.pipme.vo.VolumeOrgMonthPriceVO;
import com.zaltalor.pipme.vo.VolumePageTypeVO;
import com.zaltalor.pipme.vo.VolumeWhiteColorVO;
import com.zaltalor.pipme.vo.VolumeYearMonth;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * @description 打印量记录页面 业务服务类
 **/
public interface VolumeService extends IService<Volume> {

    /**
     * 获取综合面板指定相关数据
     *
     * @return 综合面板信息
     */
    VolumeComprehensiveVO getComprehensiveVolume();


    /**
     * 每月黑白彩色打印量（拼接打印量为实际打印量，而非记录数目），按月份降序排列
     *
     * @return 每月黑白彩色打印量
     */
    List<VolumeWhiteColorVO> listMonthVolume();


    /**
     * 每月每家公司黑白彩色打印量（拼接打印量为实际打印量，而非记录数目），按月份降序排列
     *
     * @param download  是否下载
     * @param yearMonth 月份
     * @param pageNum   页码
     * @param pageSize  页大小
     * @return 每月每家公司黑白彩色打印量
     */
    IPage<VolumeOrgMonthPriceVO> listOrgMonthVolume(boolean download, int pageNum, int pageSize, String yearMonth,Integer language);


    /**
     * 目标公司上个月的打印量数据（拼接打印量为实际打印量，而非记录数目）
     *
     * @param yearMonth 月份
     * @param download  是否下载
     * @param org       组织类型
     * @param pageNum   页码
     * @param pageSize  页大小
     * @return 每月每家公司黑白彩色打印量
     */
    IPage<VolumeOrgMonthPriceVO> listOrgMonthVolume(boolean download, int pageNum, int pageSize, String yearMonth, int org,Integer language);


    /**
     * 打印搜索结果的月打印量排名
     *
     * @param yearMonth 月份
     * @return 是否准备打印量排名
     */
    List<VolumeOrgMonthPriceVO> printOrgMonthVolume(String yearMonth, int org,Integer language);


    /**
     * 下载所有月报表信息
     *
     * @param request   请求
     * @param response  响应
     * @param yearMonth 月份
     */
    void downloadOrgMonthVolume(HttpServletRequest request, HttpServletResponse response, String yearMonth, int org,Integer language);


    /**
     * 打印搜索结果的月打印量排名
     *
     * @param yearMonth 月份
     */
    void shareOrgMonthVolume(String yearMonth, int org,Integer language) throws Exception;


    /**
     * 目标时间段公司的打印量排名(其实对所有公司都适用）
     *
     * @param startDate 开始时间
     * @param endDate   结束时间
     * @return vo集合
     */
    List<OrgVolumeVO> listOrgVolumeOrder(String startDate, String endDate, int org,Integer language);


    /**
     * 获得目标时间段公司指定品牌的打印量头部信息
     *
     * @param startDate 开始时间
     * @param endDate   结束时间
     * @return 目标时间范围公司指定品牌打印量头部信息
     */
    List<VolumeYearMonth> listBrandVolume(String startDate, String endDate, String brand);


    /**
     * 按照打印机型号查询打印信息
     *
     * @param startDate 开始时间
     * @param endDate   结束时间
     * @return 目标时间范围指定打印机型号打印量头部信息
     */
    List<VolumeYearMonth> listModelVolume(String startDate, String endDate, String model);


    /**
     * 按照打印机名称查询打印信息
     *
     * @param startDate 开始时间
     * @param endDate   结束时间
     * @return 目标时间范围指定打印机名称打印量头部信息
     */
    List<VolumeYearMonth> listPrinterNameVolume(String startDate, String endDate, String printerName);


    /**
     * 按照买家部门查询打印信息
     *
     * @param startDate 开始时间
     * @param endDate   结束时间
     * @return 目标时间范围指定买家部门打印量头部信息
     */
    List<VolumeYearMonth> listDepartmentVolume(String startDate, String endDate, String orgName, Integer language);


    /**
     * 按照成本中心查询打印信息
     *
     * @param startDate 开始时间
     * @param endDate   结束时间
     * @return 目标时间范围指定成本中心打印量头部信息
     */
    List<VolumeYearMonth> listCostCenterVolume(String startDate, String endDate, String costCenter, Integer language);


    /**
     * 查询对应时间段月份黑白彩色打印量信息
     *
     * @param startDate 开始时间
     * @param endDate   结束时间
     * @return 目标时间范围月份黑白彩色打印量信息
     */
    List<VolumeWhiteColorVO> listWhiteColorVolume(String startDate, String endDate);


    /**
     * 查询目标时间内每台打印机的彩色，黑白或者混合打印量
     *
     * @param ifPage    是否分页
     * @param pageNum   页码
     * @param pageSize  页大小
     * @param startDate 开始时间
     * @param endDate   结束时间
     * @return VO列表结果
     */
    IPage<VolumePageTypeVO> listPagePrinterVolume(boolean ifPage, int type, String startDate, String endDate, int pageNum, int pageSize, String keyword,Integer language);

    /**
     * 下载每台打印机的彩色，黑白或者混合打印量
     *
     * @param request  请求
     * @param response 回传
     * @param type     关键字类型
     * @param endDate   时间
     * @param startDate 时间
     */
    void downloadPrinterVolume(HttpServletRequest request, HttpServletResponse response, int type, String startDate, String endDate, String keyword, Integer language);


    /**
     * 打印搜索结果
     *
     * @param type 关键字类型
     * @param startDate 开始时间
     * @param endDate 结束时间
     * @return VO列表结果
     */
    List<VolumePageTypeVO> printPrinterVolume(int type, String startDate, String endDate, String keyword, Integer language);

    /**
     * 邮箱打印搜索结果
     *
     * @param type 关键字类型
     * @param startDate 开始时间
     * @param endDate  时间
     */
    void sharePrinterVolume(int type, String startDate, String endDate, String keyword, Integer language) throws Exception;


    /**
     * 查询目标时间段每一家公司的彩色，黑白或者混合打印量
     *
     * @param ifPage    是否分页
     * @param pageNum   页码
     * @param pageSize  页大小
     * @param startDate 开始时间
     * @param endDate   结束时间
     * @return VO列表结果
     */
    IPage<VolumePageTypeVO> listPageOrgVolume(boolean ifPage, int org, String startDate, String endDate, int pageNum, int pageSize, String keyword,Integer language);


    /**
     * 下载每一家公司的打印量
     *
     * @param request  请求
     * @param response 回传
     * @param org      组织类型
     */
    void downloadOrgVolume(HttpServletRequest request, HttpServletResponse response, int org, String startDate, String endDate, String keyword, Integer language);


    /**
     * 打印搜索结果
     *
     * @param org 组织类型
     * @param startDate 开始时间
     * @param endDate 结束时间
     * @return 打印结果
     */
    List<VolumePageTypeVO> printOrgVolume(int org, String startDate, String endDate, String keyword, Integer language);

    /**
     * 邮箱打印搜索结果
     *
     * @param org 组织类型
     * @param startDate 开始时间
     * @param endDate 结束时间
     */
    void shareOrgVolume(int org, String startDate, String endDate, String keyword, Integer language) throws Exception;


    /**
     * 删除打印量记录中小于准确数据的记录
     */
    void deleteErrorData();


}
