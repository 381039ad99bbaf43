package com.quaratra.bless.ui.activity;

/**
 * 扫一扫: opened with its extras, which it shows.
 */
public class QRCodeActivity extends PlainActivity {

    @Override
    protected String screenTitle() {
        return "扫一扫";
    }
}
