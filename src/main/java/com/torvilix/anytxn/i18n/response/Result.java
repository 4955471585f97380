/*
 * Same shape as ApiResponse: one mutable data value, replaced by a translated copy in the tests
 * when it is an object.
 */
package com.torvilix.anytxn.i18n.response;

/**
 * Result 响应结果
 */
public class Result<T> {

    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
