/*
 * Returns the shared TransInit.chi map itself, which LanguageReflect selects for type 0.
 */
package com.zaltalor.pipme.trans;

import com.zaltalor.pipme.config.TransInit;

import java.util.Map;

/**
 * @Description:中文模式
 */
public class Language0 implements TransStrategy {
    @Override
    public Map<String, String> getTransMap() {
        return TransInit.chi;
    }
}
