package com.quaratra.bless.ui.activity;

/**
 * 提现: opened with its extras, which it shows.
 */
public class myWithdraws2Activity extends PlainActivity {

    @Override
    protected String screenTitle() {
        return "提现";
    }
}
