/*
 * Holds one key and value setting; only the value has a getter.
 */
package com.quaratra.bless.entity;

/**
 * One system setting: {"systemKey":"...","systemValue":"..."}.
 */
public class SystemConfigBean {
    private String systemKey;
    private String systemValue;

    public String getSystemValue() {
        return systemValue;
    }
}
