package com.quaratra.bless.entity;

import java.util.List;

/**
 * Reply envelope whose data is a list: {"code":"200","msg":"...","data":[...]}.
 */
public class BaseListEntity<T> {
    private String code;
    private String msg;
    private List<T> data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<T> getData() {
        return data;
    }
}
