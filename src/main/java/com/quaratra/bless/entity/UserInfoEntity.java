package com.quaratra.bless.entity;

/**
 * Reply of the third-party login check: the known user's id, or only code and msg.
 */
public class UserInfoEntity {
    private String code;
    private String msg;
    private UserIdBean data;

    public UserInfoEntity() {
    }

    public UserInfoEntity(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public UserIdBean getData() {
        return data;
    }
}
