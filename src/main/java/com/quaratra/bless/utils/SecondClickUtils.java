package com.quaratra.bless.utils;

import android.content.Context;

import com.quaratra.bless.base.MyApplication;

/**
 * Guard against double taps on buttons that send requests.
 */
public class SecondClickUtils {
    private static final long MIN_INTERVAL = 500;
    private static long lastClick;
    private static Context lastApp;

    /**
     * True when the tap may go ahead: no accepted tap in this application run during the last
     * MIN_INTERVAL ms. The accepted tap's time is kept.
     */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        Context app = MyApplication.getContext();
        if (app == lastApp && now >= lastClick && now - lastClick < MIN_INTERVAL) {
            return false;
        }
        lastClick = now;
        lastApp = app;
        return true;
    }
}
