/*
 * Per-thread key-value store: each thread gets its own map on first use, values set on one thread
 * are invisible to others, and nothing here ever clears a map.
 */
package com.torvilix.anytxn.i18n.context;

import java.util.HashMap;
import java.util.Map;

/**
 * BaseContextHandler
 * 当前线程（一次请求）的上下文：租户号、语言类型
 */
public class BaseContextHandler {

    private static final ThreadLocal<Map<String, Object>> CONTEXT = ThreadLocal.withInitial(HashMap::new);

    /** 赋值 */
    public static void set(String key, Object value) {
        CONTEXT.get().put(key, value);
    }

    /** 取值 */
    public static Object get(String key) {
        return CONTEXT.get().get(key);
    }
}
