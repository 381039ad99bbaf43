package com.quaratra.bless.ui.activity;

/**
 * 店铺订单: opened with its extras, which it shows.
 */
public class StoreOrderActivity extends PlainActivity {

    @Override
    protected String screenTitle() {
        return "店铺订单";
    }
}
