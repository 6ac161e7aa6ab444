/*
 * Pairs a procurement order's number, name and date with its requirement item list.
 */
package com.zaltalor.pipme.vo;

import java.util.List;
import lombok.Data;

@Data
public class GenerateProcurementVO {
	private String orderSn;
	private String orderName;
	private String generateDate;
	private List<RequireMentItemsVO> requireMentItems;
}
