/*
 * Builds two small dialogs in code, with no layout files. One is a non-cancelable loading spinner
 * that the caller shows and dismisses. The other is an AlertDialog confirmation that reports its
 * positive button through SimpleCallback. Neither keeps any state between calls.
 */
package com.quaratra.bless.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The app's small dialogs.
 */
public class DialogUtil {

    public interface SimpleCallback {
        /** The user confirmed; input is null as these dialogs take no input. */
        void onConfirmClick(Dialog dialog, String input);
    }

    /**
     * A modal spinner with a message; not cancelable. The caller shows and dismisses it.
     */
    public static Dialog loadingDialog(Context context, String text) {
        // Sizes below are dp turned into pixels by the screen density. At density 3, the 20 dp
        // padding becomes 60 px and the corner radius 24 px.
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (20 * density);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        content.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        // 0xCC000000 is black at alpha 0xCC (204 of 255), so the rounded box stays dark over any
        // screen.
        background.setColor(0xCC000000);
        background.setCornerRadius(8 * density);
        content.setBackground(background);
        content.addView(new ProgressBar(context));
        TextView message = new TextView(context);
        message.setText(text);
        message.setTextColor(Color.WHITE);
        // Only a top padding, half the outer padding, separates the text from the spinner above
        // it.
        message.setPadding(0, padding / 2, 0, 0);
        content.addView(message);

        Dialog dialog = new Dialog(context);
        // The no-title feature must be requested before setContentView; the framework rejects
        // feature requests once content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        Window window = dialog.getWindow();
        if (window != null) {
            // The window's own background is made transparent so only the rounded drawable shows.
            // The light 0.2 dim keeps the screen behind it visible.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setDimAmount(0.2f);
        }
        // With both flags off, neither back nor an outside tap closes it; only the caller's
        // dismiss() does.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * A message with 取消 and 确定; 确定 closes the dialog and calls back.
     */
    public static void showSimpleDialog(Context context, String content, final SimpleCallback callback) {
        new AlertDialog.Builder(context)
                .setMessage(content)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog is closed before the callback runs. The cast holds because
                        // AlertDialog extends Dialog.
                        dialog.dismiss();
                        // A null callback makes the button only close the dialog.
                        if (callback != null) {
                            callback.onConfirmClick((Dialog) dialog, null);
                        }
                    }
                })
                .show();
    }
}
