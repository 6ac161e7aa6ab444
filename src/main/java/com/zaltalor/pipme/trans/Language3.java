/*
 * Returns the shared TransInit.fra map itself, which LanguageReflect selects for type 3.
 */
package com.zaltalor.pipme.trans;

import com.zaltalor.pipme.config.TransInit;

import java.util.Map;

/**
 * @Description:法语
 */
public class Language3 implements TransStrategy {
    @Override
    public Map<String, String> getTransMap() {
        return TransInit.fra;
    }
}
