package com.quaratra.bless.entity;

/**
 * Reply of the payment query. status 0 means paid; a reply without a status counts as unpaid.
 */
public class payBean {
    private String code;
    private String msg;
    private int status = -1;

    public int getStatus() {
        return status;
    }

    @Override
    public String toString() {
        return "payBean{code=" + code + ", msg=" + msg + ", status=" + status + "}";
    }
}
