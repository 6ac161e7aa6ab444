/*
 * Holds one email's addresses, subject, body, dates and identifiers; Lombok generates the getters,
 * setters, equals, hashCode and toString.
 */
package com.zaltalor.pipme.vo;

import java.util.Date;

import javax.validation.constraints.NotBlank;

import lombok.Data;

// 发件人信息
@Data
public class EmailSendBaseInfoVO {
    private String tmeUUID;                         //uuid
    private String treUUID;
    private String strUUID;
    /**
     * Bean validation rejects a null, empty or whitespace-only sender, and the recipient below
     * follows the same rule.
     */
    @NotBlank
    private String strFrom;
    @NotBlank
    private String strTo;
    private Date sendDate;                          //发送日期
    private String strSubject;                      //电子邮件的主题.
    private Date strRepairedDate;                   //修复完成时间
    private Date strNoticeDate;
    private String content;
    private Integer noticed;
}
