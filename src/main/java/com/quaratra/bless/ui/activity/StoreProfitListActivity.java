package com.quaratra.bless.ui.activity;

/**
 * 收益明细: opened with its extras, which it shows.
 */
public class StoreProfitListActivity extends PlainActivity {

    @Override
    protected String screenTitle() {
        return "收益明细";
    }
}
