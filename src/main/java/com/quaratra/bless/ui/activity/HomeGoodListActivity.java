package com.quaratra.bless.ui.activity;

/**
 * 商品列表: opened with its extras, which it shows.
 */
public class HomeGoodListActivity extends PlainActivity {

    @Override
    protected String screenTitle() {
        return "商品列表";
    }
}
