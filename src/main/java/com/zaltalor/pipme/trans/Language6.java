/*
 * Returns the shared TransInit.por map itself, which LanguageReflect selects for type 6.
 */
package com.zaltalor.pipme.trans;

import com.zaltalor.pipme.config.TransInit;

import java.util.Map;

/**
 * @Description: 葡文
 */
public class Language6 implements TransStrategy {
    @Override
    public Map<String, String> getTransMap() {
        return TransInit.por;
    }
}
