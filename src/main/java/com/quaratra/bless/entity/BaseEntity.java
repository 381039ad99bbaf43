package com.quaratra.bless.entity;

/**
 * Reply envelope of the backend: {"code":"200","msg":"...","data":{...}}. The code is text.
 */
public class BaseEntity<T> {
    private String code;
    private String msg;
    private T data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "BaseEntity{code=" + code + ", msg=" + msg + ", data=" + data + "}";
    }
}
