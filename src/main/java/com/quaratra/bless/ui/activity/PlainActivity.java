package com.quaratra.bless.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.quaratra.bless.R;
import com.quaratra.bless.base.BaseActivity;

/**
 * The plainest screen: a title bar (its back button is BaseActivity's) and the extras it was
 * opened with. Screens that the app only starts extend it and give their title.
 */
public abstract class PlainActivity extends BaseActivity {

    protected abstract String screenTitle();

    @Override
    protected int getContentView() {
        return R.layout.activity_plain;
    }

    @Override
    protected void initView() {
        setTitleText(screenTitle());
    }

    @Override
    protected void initData() {
        // 显示打开本页时带来的参数
        StringBuilder text = new StringBuilder();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                text.append(key).append(": ").append(extras.get(key)).append('\n');
            }
        }
        ((TextView) findViewById(R.id.tv_plain_extras)).setText(text.toString().trim());
    }
}
