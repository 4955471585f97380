/*
 * Response codes with default Chinese messages: 1000 success, 9999 generic failure, 2000 to 2004
 * common errors, and 2010 to 2015 transaction-type and transaction-code errors.
 */
package com.torvilix.anytxn.i18n.response;

public enum TxnRespCode {
    SUCCESS(1000,"成功"),

    ERROR(9999,"操作失败"),


    /** 通用错误码 */
    NO_DATA(2000,"数据未找到"),
    DATA_EXISTS(2001,"数据已存在"),
    NOT_EMPTY(2002,"参数不能为空"),
    BIZ_ERROR(2003, "业务异常"),
    PARAM_ERROR(2004, "参数错误"),


    /** 交易服务模块错误码 */
    TRANSACTION_TYPE_EXISTS(2010,"交易类型已存在"),
    TRANSACTION_TYPE_ID_EMPTY(2011,"交易类型ID不能为空"),
    TRANSACTION_TYPE_NOT_FOUND(2012,"交易类型未找到"),
    TRANSACTION_CODE_EXISTS(2013,"交易码已存在"),
    TRANSACTION_CODE_ID_EMPTY(2014,"交易码ID不能为空"),
    TRANSACTION_CODE_NOT_FOUND(2015,"交易码未找到");


    private int code;
    private String msg;

    TxnRespCode(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
    public int getCode() {
        return code;
    }

    /**
     * Setters change the shared enum constant for every user in the JVM.
     */
    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return this.msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Prefixes the given text to the message, e.g. NO_DATA.getMsg("X") returns "X数据未找到".
     */
    public String getMsg(String errorType) {
        return errorType + this.msg;
    }
}
