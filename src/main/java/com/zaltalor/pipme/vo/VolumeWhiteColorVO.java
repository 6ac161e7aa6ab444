/*
 * Carries a month label with white, color and volume integers; setters chain because of
 * @Accessors.
 */
package com.zaltalor.pipme.vo;

import lombok.Data;
import lombok.experimental.Accessors;

@Accessors(chain = true)
@Data
public class VolumeWhiteColorVO {

    private String yearMonth;

    private Integer white;

    private Integer color;

    private Integer volume;

}
