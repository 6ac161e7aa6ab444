/*
 * Lombok @Data holder of department, int paper and Long volume; paper defaults to 0, volume to
 * null.
 */
package com.zaltalor.pipme.vo;

import lombok.Data;

@Data
public class DepartmentVolumeVO {

    private String department;
    private int paper;
    private Long volume;
}
