package com.quaratra.bless.entity;

/**
 * Envelope read before the data's type is known. data is "" when the backend has nothing to give,
 * otherwise whatever object or list it sent.
 */
public class NormalEntity {
    private String code;
    private String msg;
    private Object data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Object getData() {
        return data;
    }
}
