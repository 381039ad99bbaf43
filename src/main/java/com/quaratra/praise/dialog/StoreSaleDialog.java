/*
 * Inflates a title-less discount dialog and hands its range label, input field and confirm button
 * to the caller through getters. Only the cancel button is wired here. Everything the confirm
 * button does, including reading the input and closing the dialog, is set up by the caller.
 */
package com.quaratra.praise.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.quaratra.bless.R;

/**
 * 店铺折扣设置：显示允许的折扣范围，输入新折扣，确定由调用方处理，取消关闭。
 */
public class StoreSaleDialog extends Dialog {
    private TextView tvMaxAndMin;
    private EditText inputSale;
    private TextView ok;

    public StoreSaleDialog(Context context) {
        super(context);
        // Must come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_store_sale);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        tvMaxAndMin = findViewById(R.id.praise_sale_range);
        inputSale = findViewById(R.id.praise_sale_input);
        ok = findViewById(R.id.praise_sale_ok);
        findViewById(R.id.praise_sale_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public TextView getTvMaxAndMin() {
        return tvMaxAndMin;
    }

    public EditText getInputSale() {
        return inputSale;
    }

    /**
     * No listener is attached here, so tapping confirm does nothing until the caller sets one.
     */
    public TextView getOK() {
        return ok;
    }
}
