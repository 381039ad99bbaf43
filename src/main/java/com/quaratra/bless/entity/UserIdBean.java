package com.quaratra.bless.entity;

/**
 * data of login and register: {"userId":"..."}.
 */
public class UserIdBean {
    private String userId;

    public String getUserId() {
        return userId;
    }
}
