/*
 * Maps one row of tab_setting_email: the sending account and its password, the mail server, port
 * and protocol code, the recipient address, and client and service identifiers. Each field carries
 * an explicit column name because the Java names differ from the table's columns.
 */
package com.zaltalor.pipme.model;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

// 对应tab_setting_email
@TableName("tab_setting_email")
@Data
public class EmailSetting {
    /**
     * IdType.AUTO leaves the value to the database, so leave it unset on insert.
     */
    @TableId(type = IdType.AUTO, value = "autoid")
    private Integer nAutoId;
    // 发件地址
    @TableField(value = "EmailAddress")
    private String fromAddress;
    // 密码 暂时存放，授权码即可
    @TableField(value = "EmailPass")
    private String fromPass;
    /**
     * Sender display name, stored in the EmailName column.
     */
    @TableField(value = "EmailName")
    private String fromName;
    // 服务器
    @TableField(value = "EmailServer")
    private String emailServer;
    // 端口
    @TableField(value = "EmailPort")
    private Integer emailPort;
    // 协议
    @TableField(value = "EmailProtocalType")
    private Integer protocol;
    // 接收地址：to
    @TableField(value = "RecieveAddress")
    private String toAdr;
    // 客户编号
    @TableField(value = "ClientID")
    private Integer clientId;
    // 服务编号
    @TableField(value = "ServiceID")
    private Integer serviceId;
    // 客户名称
    @TableField(value = "ClientName")
    private String clientName;
    // 邮件类型
    @TableField(value = "EmailType")
    private Integer emailType;
}
