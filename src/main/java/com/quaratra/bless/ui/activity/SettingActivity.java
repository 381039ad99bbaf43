package com.quaratra.bless.ui.activity;

/**
 * 设置: opened with its extras, which it shows.
 */
public class SettingActivity extends PlainActivity {

    @Override
    protected String screenTitle() {
        return "设置";
    }
}
