package com.quaratra.bless.ui.activity;

/**
 * 忘记密码: opened with its extras, which it shows.
 */
public class UserForgotActivity extends PlainActivity {

    @Override
    protected String screenTitle() {
        return "忘记密码";
    }
}
