/*
 * Returns the shared TransInit.rus map itself, which LanguageReflect selects for type 2.
 */
package com.zaltalor.pipme.trans;

import com.zaltalor.pipme.config.TransInit;

import java.util.Map;

/**
 * @Description:俄文
 */
public class Language2 implements TransStrategy {
    @Override
    public Map<String, String> getTransMap() {
        return TransInit.rus;
    }
}
