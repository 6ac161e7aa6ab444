/*
 * Returns the shared TransInit.jap map itself, which LanguageReflect selects for type 7.
 */
package com.zaltalor.pipme.trans;

import com.zaltalor.pipme.config.TransInit;

import java.util.Map;

/**
 * @Description:日文
 */
public class Language7 implements TransStrategy {
    @Override
    public Map<String, String> getTransMap() {
        return TransInit.jap;
    }
}
