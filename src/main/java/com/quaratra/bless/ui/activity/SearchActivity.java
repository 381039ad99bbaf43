package com.quaratra.bless.ui.activity;

/**
 * 搜索: opened with its extras, which it shows.
 */
public class SearchActivity extends PlainActivity {

    @Override
    protected String screenTitle() {
        return "搜索";
    }
}
