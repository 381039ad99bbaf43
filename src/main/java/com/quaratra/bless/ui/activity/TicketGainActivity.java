package com.quaratra.bless.ui.activity;

/**
 * 领券中心: opened with its extras, which it shows.
 */
public class TicketGainActivity extends PlainActivity {

    @Override
    protected String screenTitle() {
        return "领券中心";
    }
}
