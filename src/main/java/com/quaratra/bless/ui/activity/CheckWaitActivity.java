package com.quaratra.bless.ui.activity;

/**
 * 审核中: opened with its extras, which it shows.
 */
public class CheckWaitActivity extends PlainActivity {

    @Override
    protected String screenTitle() {
        return "审核中";
    }
}
