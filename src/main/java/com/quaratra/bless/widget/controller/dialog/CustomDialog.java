package com.quaratra.bless.widget.controller.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaratra.bless.R;

/**
 * Points-transfer dialog of the bill list: recipient phone, SMS code with its send button, amount,
 * the current points, cancel and confirm. The caller wires every click.
 */
public class CustomDialog extends Dialog {

    private TextView tvCurrentIntegral;
    private EditText etPhone;
    private EditText etCode;
    private TextView tvSendCode;
    private EditText etInputNum;
    private LinearLayout llCancel;
    private TextView tvUpdate;

    public CustomDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_points_transfer);
        // Views are found here, not in onCreate, so the getters work before show() returns.
        tvCurrentIntegral = findViewById(R.id.tv_current_integral);
        etPhone = findViewById(R.id.et_transfer_phone);
        etCode = findViewById(R.id.et_transfer_code);
        tvSendCode = findViewById(R.id.tv_send_code);
        etInputNum = findViewById(R.id.et_transfer_num);
        llCancel = findViewById(R.id.ll_transfer_cancel);
        tvUpdate = findViewById(R.id.tv_transfer_confirm);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
        }
    }

    /** The "send code" button; its text shows the countdown. */
    public TextView getTitle() {
        return tvSendCode;
    }

    public TextView getCurrentIntegral() {
        return tvCurrentIntegral;
    }

    /** Recipient phone number. */
    public EditText getDesc() {
        return etPhone;
    }

    /** SMS code. */
    public EditText getNickName() {
        return etCode;
    }

    /** Points to transfer. */
    public EditText getEtInputNum() {
        return etInputNum;
    }

    public LinearLayout getllCancel() {
        return llCancel;
    }

    public TextView getUpdate() {
        return tvUpdate;
    }
}
