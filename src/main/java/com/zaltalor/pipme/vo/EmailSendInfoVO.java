/*
 * Request bean with two string fields; Lombok generates their accessors.
 */
package com.zaltalor.pipme.vo;

import lombok.Data;

//个人邮件 请求VO
@Data
public class EmailSendInfoVO {
    private String EmailName;
    private String EmailToName;
}
