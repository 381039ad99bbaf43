package com.quaratra.bless.ui.activity;

/**
 * 注册: opened with its extras, which it shows.
 */
public class RegisterActivity extends PlainActivity {

    @Override
    protected String screenTitle() {
        return "注册";
    }
}
