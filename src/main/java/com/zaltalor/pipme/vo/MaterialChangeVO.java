package com.zaltalor.pipme.vo;

import lombok.Data;

/**
 * 耗材更换记录VO
 *
 */

@Data
public class MaterialChangeVO {

    // 发生时间
    private String occuredTime;
    // 更换时间
    private String changeTime;
    // 状态
    private String changeStatus;
    // 打印机品牌
    private String printerBrand;
    // 打印机型号
    private String printerModel;
    // 打印机序列号
    private String printerSerialNumber;
    // 打印机昵称
    private String printerNickName;
    //打印机网络地址
    private String printerInterAddress;
    // 部门名称
    private String departmentName;
    // 成本中心名称
    private String costCenterName;
    //耗材类型
    private String materialType;
    //耗材信息
    private String materialMessage;
}
