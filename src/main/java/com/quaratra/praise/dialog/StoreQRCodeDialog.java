/*
 * Builds a title-less dialog from its layout and exposes the image view, so the caller supplies
 * the picture and any long-press handling.
 */
package com.quaratra.praise.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ImageView;

import com.quaratra.bless.R;

/**
 * 店铺收款码：调用方把二维码图片载入 getBack()，并在其上设置长按保存。点外部关闭。
 */
public class StoreQRCodeDialog extends Dialog {
    private ImageView back;

    public StoreQRCodeDialog(Context context) {
        super(context);
        // Window features must be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_store_qr_code);
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(true);
        back = findViewById(R.id.praise_qr_code_img);
    }

    public ImageView getBack() {
        return back;
    }
}
