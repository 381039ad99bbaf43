package com.quaratra.bless.ui.activity;

/**
 * 新增收货地址: opened with its extras, which it shows.
 */
public class EditAddAddressActivity extends PlainActivity {

    @Override
    protected String screenTitle() {
        return "新增收货地址";
    }
}
