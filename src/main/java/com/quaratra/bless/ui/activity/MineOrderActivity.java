package com.quaratra.bless.ui.activity;

/**
 * 我的订单: opened with its extras, which it shows.
 */
public class MineOrderActivity extends PlainActivity {

    @Override
    protected String screenTitle() {
        return "我的订单";
    }
}
