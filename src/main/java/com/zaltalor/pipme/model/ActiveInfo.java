/*
 * A Lombok @Data bean holding a limit, an activeDate string and HcAlert.
 */
package com.zaltalor.pipme.model;

import lombok.Data;

@Data
public class ActiveInfo {
    private int limit;
    private String activeDate;
    private int HcAlert;
}
