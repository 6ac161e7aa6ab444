/*
 * Carries one printer fault repair record; Lombok @Data generates its accessors, equals, hashCode
 * and toString.
 */
package com.zaltalor.pipme.vo;

import com.zaltalor.pipme.annotation.IgnoreGeneralCsv;
import lombok.Data;

@Data
public class FaultRepairReportVO {
	private String strUUID;
	private String occurTime;
	private String printerBrand;
	private String printerModel;
	private String printerSN;
	private String printerNickName;
	private String printerIP;
	private String departmentName;
	private String costcenterName;
	/**
	 * Primitive int, so an unset error code reads 0, not null.
	 */
	@IgnoreGeneralCsv
	private int errorCode;
	private String errorString;
	private String errorType;
	private String noticed;
	private String repairReportTime;
}
