/*
 * Holder of one mutable data value; the tests expect an object payload here to be replaced by a
 * translated copy.
 */
package com.torvilix.anytxn.i18n.response;

/**
 * ApiResponse 接口响应结果
 */
public class ApiResponse<T> {

    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
