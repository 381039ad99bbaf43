/*
 * Borderless busy dialog with no title, a transparent background and no dimming behind it.
 */
package com.quaratra.praise.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import com.quaratra.bless.R;

/**
 * 转圈的"加载中"对话框，点外部不关闭，由调用方 dismiss。
 */
public class CustomProgressDialog extends Dialog {

    public CustomProgressDialog(Context context) {
        super(context);
        // Must precede setContentView, which fixes the window's features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_custom_progress);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // A dim amount of zero leaves the screen behind fully visible while loading.
        getWindow().setDimAmount(0f);
        setCanceledOnTouchOutside(false);
    }
}
