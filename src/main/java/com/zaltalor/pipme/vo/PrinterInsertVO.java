/*
 * Carries the fields for adding a printer, with Swagger annotations describing most of them in the
 * API docs.
 */
package com.zaltalor.pipme.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
@ApiModel
public class PrinterInsertVO {
    /**
     * strUUID and scanDate carry no Swagger description.
     */
    private String strUUID;

    @ApiModelProperty("品牌")
    private String strPrinterBrand;

    @ApiModelProperty("型号")
    private String strPrinterModel;

    @ApiModelProperty("打印机IP")
    private String printerAddr;

    @ApiModelProperty("打印机SN")
    private String strPrinterSN;

    @ApiModelProperty("部门ID")
    private String department;

    @ApiModelProperty("成本中心ID")
    private String costcenter;

    /**
     * Swagger labels this nickname field as the printer's location.
     */
    @ApiModelProperty("打印机位置")
    private String strPrinterNickName;
    private String scanDate;

}
