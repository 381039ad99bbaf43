package com.quaratra.bless.ui.activity;

/**
 * 商品详情: opened with its extras, which it shows.
 */
public class GoodsDetailActivity extends PlainActivity {

    @Override
    protected String screenTitle() {
        return "商品详情";
    }
}
