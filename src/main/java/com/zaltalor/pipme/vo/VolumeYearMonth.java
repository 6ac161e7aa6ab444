/*
 * Pairs a month label with its list of CommonVolumeVO entries; setters return this, so they can
 * chain.
 */
package com.zaltalor.pipme.vo;

import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

@Accessors(chain = true)
@Data
public class VolumeYearMonth {
    private String yearMonth;
    private List<CommonVolumeVO> commonVolume;
}
