/*
 * Static helpers for the translation code: a test for empty values and a collector of every
 * declared field along the class chain.
 */
package com.torvilix.anytxn.i18n.utils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * ConvertUtils 转换工具
 */
public class ConvertUtils {

    /** 值为空：null、"" 或 "null" */
    public static boolean isEmpty(Object value) {
        // Only the exact lowercase string "null" counts, so "NULL" or " " are not empty.
        return value == null || "".equals(value) || "null".equals(value);
    }

    /** 对象所属类及其父类声明的全部字段，对象为空时没有字段 */
    public static Field[] getAllFields(Object obj) {
        List<Field> fields = new ArrayList<>();
        // Walks from the object's own class up to Object, subclass fields first; static fields and
        // shadowed fields with the same name are all included.
        for (Class<?> clazz = obj == null ? null : obj.getClass(); clazz != null; clazz = clazz.getSuperclass()) {
            fields.addAll(Arrays.asList(clazz.getDeclaredFields()));
        }
        return fields.toArray(new Field[0]);
    }
}
