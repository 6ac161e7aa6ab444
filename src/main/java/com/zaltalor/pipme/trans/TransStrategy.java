/*
 * Contract for one language: supply its String-to-String translation map.
 */
package com.zaltalor.pipme.trans;

import java.util.Map;

public interface TransStrategy {

    Map<String, String> getTransMap();

}
