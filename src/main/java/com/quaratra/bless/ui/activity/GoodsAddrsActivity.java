package com.quaratra.bless.ui.activity;

/**
 * 收货地址: opened with its extras, which it shows.
 */
public class GoodsAddrsActivity extends PlainActivity {

    @Override
    protected String screenTitle() {
        return "收货地址";
    }
}
