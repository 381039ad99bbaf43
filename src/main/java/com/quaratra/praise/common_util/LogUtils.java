/*
 * Sends info messages to the system log under one fixed tag.
 */
package com.quaratra.praise.common_util;

import android.util.Log;

/**
 * 统一标签的日志。
 */
public class LogUtils {
    private static final String TAG = "praise";

    public static void i(String msg) {
        // A null message is logged as the text null.
        Log.i(TAG, String.valueOf(msg));
    }
}
