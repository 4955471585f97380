package com.torvilix.anytxn.i18n.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * ConvertField 字段码、字段类型，字段
 * 动态多语言字段
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ConvertField {
    /**字段码 */
    String fieldCode();

    /**字段类型 */
    String fieldType() default "";

    /**字段表 */
    String fieldTable() default "";
}
