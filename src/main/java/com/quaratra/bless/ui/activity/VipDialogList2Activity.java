package com.quaratra.bless.ui.activity;

/**
 * 我的钱包: opened with its extras, which it shows.
 */
public class VipDialogList2Activity extends PlainActivity {

    @Override
    protected String screenTitle() {
        return "我的钱包";
    }
}
