/*
 * Lombok data holder describing a generated report: its identifier, type, name, save path and
 * generation time.
 */
package com.zaltalor.pipme.vo;

import com.fasterxml.jackson.annotation.JsonFormat;
import lombok.Data;

import java.time.LocalDateTime;

@Data
public class ReportRecordVO {
    private String strUUID;
    private String reportType;
    private String reportName;
    private String savePath;
    /**
     * Jackson reads and writes generaDate as text in this pattern.
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss",timezone = "GMT+8")
    private LocalDateTime generaDate;
}
