package com.quaratra.bless.ui.activity;

/**
 * 支付结果: opened with its extras, which it shows.
 */
public class PayResultActivity extends PlainActivity {

    @Override
    protected String screenTitle() {
        return "支付结果";
    }
}
