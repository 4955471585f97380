/*
 * Writes a value into the wrapped object through a public setter chosen by name and argument type,
 * logging rather than throwing when the call fails.
 */
package com.torvilix.anytxn.i18n.utils;

import java.lang.reflect.Method;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * ReflectHelper 通过 set 方法为对象字段赋值
 */
public class ReflectHelper {

    private static final Logger log = LoggerFactory.getLogger(ReflectHelper.class);

    private final Object obj;

    public ReflectHelper(Object obj) {
        this.obj = obj;
    }

    /** 调用字段的 set 方法赋值；没有参数类型相符的 set 方法时字段保持原值 */
    public void setMethodValue(String fieldName, Object value) {
        // fieldName must be non-empty; for example, status gives setStatus.
        String setter = "set" + Character.toUpperCase(fieldName.charAt(0)) + fieldName.substring(1);
        for (Method method : obj.getClass().getMethods()) {
            Class<?>[] types = method.getParameterTypes();
            // Only public setters, inherited ones included, are searched. A null value matches any
            // reference parameter but no primitive; a non-null value never matches a primitive
            // parameter, because isInstance rejects boxed values there.
            if (method.getName().equals(setter) && types.length == 1
                    && (value == null ? !types[0].isPrimitive() : types[0].isInstance(value))) {
                try {
                    method.invoke(obj, value);
                } catch (ReflectiveOperationException e) {
                    log.error("字段赋值失败 " + fieldName + "：" + e.getMessage(), e);
                }
                // Stops at the first matching setter, whether or not the call succeeded.
                return;
            }
        }
    }
}
