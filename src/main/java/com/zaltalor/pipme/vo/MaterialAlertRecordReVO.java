/*
 * Holds one printer material alert record with printer, department and alert fields; Lombok @Data
 * generates accessors.
 */
package com.zaltalor.pipme.vo;

import com.zaltalor.pipme.annotation.IgnoreGeneralCsv;
import lombok.Data;

@Data
public class MaterialAlertRecordReVO {
	private String printerBrand;
	private String printerModel;
	private String printerSN;
	private String printerNickName;
	private String printerIP;
	private String departmentName;
	private String costcenterName;
	/**
	 * Boxed Integer, so rest can be null when unset.
	 */
	@IgnoreGeneralCsv
	private Integer rest;
	private String materialType;
	private String alertString;
	private String strNoticeDate;
}
