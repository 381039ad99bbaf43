package com.quaratra.bless.ui.activity;

/**
 * 兑换专区: opened with its extras, which it shows.
 */
public class MineConverGoodListActivity extends PlainActivity {

    @Override
    protected String screenTitle() {
        return "兑换专区";
    }
}
