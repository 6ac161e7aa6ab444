/*
 * Loads the class Language followed by the type number from this package and creates a new
 * instance on each call. For example, type 3 yields a Language3. Any type without such a class
 * throws a RuntimeException.
 */
package com.zaltalor.pipme.trans;

public class LanguageReflect {

    public static final String CLASS_NAME_PRE = "Language";

    public static TransStrategy getType(int type) {
        String path = LanguageReflect.class.getPackage().getName() + "." + CLASS_NAME_PRE + type;
        try {
            Class<?> clazz = Class.forName(path);
            return (TransStrategy) clazz.newInstance();
        } catch (Exception e) {
            throw new RuntimeException("can not get instance in path：" + path);
        }
    }
}
