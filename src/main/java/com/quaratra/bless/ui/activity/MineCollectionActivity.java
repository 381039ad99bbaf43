package com.quaratra.bless.ui.activity;

/**
 * 我的收藏: opened with its extras, which it shows.
 */
public class MineCollectionActivity extends PlainActivity {

    @Override
    protected String screenTitle() {
        return "我的收藏";
    }
}
