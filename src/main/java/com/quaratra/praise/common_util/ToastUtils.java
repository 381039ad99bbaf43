/*
 * Shows short toasts and keeps one static reference to the latest toast so it can be cancelled
 * before another appears. showToast works with whatever context it is given. custom uses the
 * application context stored by init and does nothing until init has run.
 */
package com.quaratra.praise.common_util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * 吐司。同一时间只显示一条；instant() + init(context) + custom(msg, yOffset) 显示在指定高度。
 */
public class ToastUtils {
    @SuppressLint("StaticFieldLeak")
    private static Context mContext;
    private static Toast mToast;

    /** 短提示，新的一条立即替换上一条，不排队 */
    public static void showToast(Context context, String msg) {
        instant();
        // Using the application context keeps the toast from holding on to an Activity.
        mToast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        mToast.show();
    }

    /** 立即撤下正在显示的提示，下一条无需排队 */
    public static void instant() {
        if (mToast != null) {
            mToast.cancel();
            mToast = null;
        }
    }

    public static void init(Context context) {
        mContext = context.getApplicationContext();
    }

    /** 在 init 的上下文中显示提示，位于底部往上 yOffset dp 处 */
    public static void custom(String msg, int yOffset) {
        if (mContext == null) return;
        // Storing the toast in mToast means a later instant() or showToast cancels this toast too.
        mToast = Toast.makeText(mContext, msg, Toast.LENGTH_SHORT);
        // yOffset is in dp. For example, 20 at density 3 lifts the toast 60 px above the bottom
        // edge.
        mToast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, AuthorUtils.dip2px(mContext, yOffset));
        mToast.show();
    }
}
