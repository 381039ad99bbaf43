package com.quaratra.bless.ui.activity;

/**
 * 分类商品: opened with its extras, which it shows.
 */
public class GoodChooseTypeActivity extends PlainActivity {

    @Override
    protected String screenTitle() {
        return "分类商品";
    }
}
