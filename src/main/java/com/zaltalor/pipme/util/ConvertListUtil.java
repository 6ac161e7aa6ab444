/*
 * Flattens row objects into ordered maps of field name to value by reflection. GenerateCsvUtil
 * writes these maps one cell per entry.
 */
package com.zaltalor.pipme.util;

import com.zaltalor.pipme.annotation.IgnoreGeneralCsv;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import cn.hutool.core.util.ReflectUtil;

/**
 * Turns report rows into CSV rows.
 */
public class ConvertListUtil {

    /**
     * Each object becomes a map of field name to value, in field declaration order. Static fields
     * and fields marked @IgnoreGeneralCsv are left out; a null element gives an empty map.
     */
    public static List<LinkedHashMap<String, Object>> covertListObject(List<?> list) {
        List<LinkedHashMap<String, Object>> res = new ArrayList<>();
        if (list == null) {
            return res;
        }
        for (Object o : list) {
            LinkedHashMap<String, Object> map = new LinkedHashMap<>();
            if (o != null) {
                // getDeclaredFields covers only the object's own class, not inherited fields. The
                // JDK promises no order for it, so the column order rests on it matching
                // declaration order.
                for (Field field : o.getClass().getDeclaredFields()) {
                    if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()
                            || field.isAnnotationPresent(IgnoreGeneralCsv.class)) {
                        continue;
                    }
                    // ReflectUtil.getFieldValue reads private fields too, and a null value stays
                    // null in the map.
                    map.put(field.getName(), ReflectUtil.getFieldValue(o, field));
                }
            }
            // A null element still adds an empty map, so the output always has one entry per input
            // element.
            res.add(map);
        }
        return res;
    }
}
