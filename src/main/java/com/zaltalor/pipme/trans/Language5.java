/*
 * Returns the shared TransInit.spa map itself, which LanguageReflect selects for type 5.
 */
package com.zaltalor.pipme.trans;

import com.zaltalor.pipme.config.TransInit;

import java.util.Map;

/**
 * @Description:西班牙
 */
public class Language5 implements TransStrategy {
    @Override
    public Map<String, String> getTransMap() {
        return TransInit.spa;
    }
}
