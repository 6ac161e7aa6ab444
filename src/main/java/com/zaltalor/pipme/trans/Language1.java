/*
 * Returns the shared TransInit.eng map itself, which LanguageReflect selects for type 1.
 */
package com.zaltalor.pipme.trans;

import com.zaltalor.pipme.config.TransInit;

import java.util.Map;

/**
 * @Description:英语
 */
public class Language1 implements TransStrategy {
    @Override
    public Map<String, String> getTransMap() {
        return TransInit.eng;
    }
}
