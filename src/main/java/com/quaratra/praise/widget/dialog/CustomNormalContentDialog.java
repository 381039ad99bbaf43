/*
 * Confirm dialog with a title, a message and two buttons. Their views are looked up once in the
 * constructor and handed out by getters, so callers set the texts and the confirm action. Cancel
 * already dismisses; confirm does nothing until the caller gives it a listener.
 */
package com.quaratra.praise.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.quaratra.bless.R;

/**
 * 标题 + 内容 + 取消/确定 的通用对话框。取消默认关闭对话框，确定由调用方设置。
 */
public class CustomNormalContentDialog extends Dialog {
    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvCancel;
    private TextView tvConfirm;

    public CustomNormalContentDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_custom_normal_content);
        // Clears the default window background so only the layout's own drawing shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        tvTitle = findViewById(R.id.praise_normal_title);
        tvContent = findViewById(R.id.praise_normal_content);
        tvCancel = findViewById(R.id.praise_normal_cancel);
        tvConfirm = findViewById(R.id.praise_normal_confirm);
        // A caller that replaces this listener through getTvCancel must dismiss the dialog itself.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public TextView getTvContent() {
        return tvContent;
    }

    public TextView getTvCancel() {
        return tvCancel;
    }

    public TextView getTvConfirm() {
        return tvConfirm;
    }
}
