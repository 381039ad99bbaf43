/*
 * Inflates a title-less explanation dialog and exposes its title, close icon, description and
 * bottom button. The caller fills in the text and can replace the default click behaviour.
 */
package com.quaratra.praise.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaratra.bless.R;

/**
 * 说明文字对话框：标题、关闭图标、说明、底部按钮。关闭图标和按钮默认都关闭对话框。
 */
public class WithdrawDocDialog extends Dialog {
    private TextView title;
    private ImageView ivClose;
    private TextView desc;
    private TextView force;

    public WithdrawDocDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_withdraw_doc);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        title = findViewById(R.id.praise_withdraw_title);
        ivClose = findViewById(R.id.praise_withdraw_close);
        desc = findViewById(R.id.praise_withdraw_desc);
        force = findViewById(R.id.praise_withdraw_force);
        // One listener is shared by the close icon and the bottom button, and both simply dismiss
        // the dialog.
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        ivClose.setOnClickListener(close);
        force.setOnClickListener(close);
    }

    public TextView getTitle() {
        return title;
    }

    /**
     * Setting a new click listener on this icon replaces the dismissing one.
     */
    public ImageView getIvClose() {
        return ivClose;
    }

    public TextView getDesc() {
        return desc;
    }

    /**
     * Setting a new click listener here replaces the dismissing one, so the new listener must call
     * dismiss itself if the dialog should close.
     */
    public TextView getForce() {
        return force;
    }
}
