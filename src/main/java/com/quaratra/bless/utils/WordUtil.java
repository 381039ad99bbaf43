package com.quaratra.bless.utils;

import com.quaratra.bless.base.MyApplication;

/**
 * Strings from the app's resources without a Context at hand.
 */
public class WordUtil {
    public static String getString(int resId) {
        return MyApplication.getContext().getString(resId);
    }
}
