/*
 * Response envelope holding a code, a message, timing and a Serializable payload. The start time
 * is taken when the object is created, and the end time when a getSuccess or getFail method runs,
 * so the gap spans creation up to that call. These methods change this instance and return it for
 * chaining. ConvertFieldAspect may later replace data with a translated copy.
 */
package com.torvilix.anytxn.i18n.response;

import java.io.Serializable;
import java.util.Collection;
import java.util.Map;

public class TxnRespResult<E extends Serializable> implements Serializable {

    private static final long serialVersionUID = 2914677101817844403L;

    private int code;
    private String message;
    private Long startTime = System.currentTimeMillis();
    private Long endTime;
    private E data;

    /**
     * Both success forms set code 1000 and store data; this one takes the caller's message, and
     * the next uses the fixed text "成功".
     */
    public TxnRespResult<E> getSuccess(String message, E data) {
        this.setCode(TxnRespCode.SUCCESS.getCode());
        this.setMessage(message);
        this.setEndTime(System.currentTimeMillis());
        this.data = data;
        return this;
    }

    public TxnRespResult<E> getSuccess(E data) {
        this.setCode(TxnRespCode.SUCCESS.getCode());
        this.setMessage("成功");
        this.setEndTime(System.currentTimeMillis());
        this.data = data;
        return this;
    }

    /**
     * Failure forms leave data untouched, so a value set earlier stays in the response.
     */
    public TxnRespResult<E> getFail(int code, String message) {
        this.setCode(code);
        this.setMessage(message);
        this.setEndTime(System.currentTimeMillis());
        return this;
    }

    /**
     * The message is the exception's own message, which can be null.
     */
    public TxnRespResult<E> getFail(int code, Exception e) {
        this.setCode(code);
        this.setMessage(e.getMessage());
        this.setEndTime(System.currentTimeMillis());
        return this;
    }

    public int getCode() {
        return this.code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return this.message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Long getStartTime() {
        return this.startTime;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public Long getEndTime() {
        return this.endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public E getData() {
        return this.data;
    }

    public void setData(E data) {
        this.data = data;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Keys and values are joined with =, so the text is a log-style string rather than
        // parseable JSON.
        builder.append("{\"code\"=\"").append(code).append("\", \"message\"=\"").append(message)
                .append("\", \"stime\"=\"").append(startTime).append("\", \"etime\"=\"").append(endTime);
        String dataField = "\", \"data\":";
        // 如果data是集合或Map，只打印出size大小
        if (data instanceof Collection) {
            builder.append(dataField).append(((Collection<?>) data).size()).append("}");
        } else if (data instanceof Map) {
            builder.append(dataField).append(((Map<?, ?>) data).size()).append("}");
        } else if (data instanceof String) {
            builder.append(dataField).append("\"").append(data).append("\"}");
        } else {
            builder.append(dataField).append(data).append("}");
        }
        return builder.toString();
    }
}
