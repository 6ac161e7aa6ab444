/*
 * Holds totals of exceptions and of alerts for one material type.
 */
package com.zaltalor.pipme.vo;

import lombok.Data;

@Data
public class ConsumeExceptionCountVO {

    private String cosumeMaterialType;

    private Integer exceptionTotalNum;

    private Integer alertTotalNum;
}
