/*
 * Returns the shared TransInit.ita map itself, which LanguageReflect selects for type 4.
 */
package com.zaltalor.pipme.trans;

import com.zaltalor.pipme.config.TransInit;

import java.util.Map;

/**
 * @Description:意大利
 */
public class Language4 implements TransStrategy {
    @Override
    public Map<String, String> getTransMap() {
        return TransInit.ita;
    }
}
