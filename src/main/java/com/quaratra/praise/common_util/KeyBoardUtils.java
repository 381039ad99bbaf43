/*
 * Hides the soft keyboard for a window, using the window token of whichever view of that window is
 * available.
 */
package com.quaratra.praise.common_util;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘工具。
 */
public class KeyBoardUtils {

    /** 收起该窗口上弹出的软键盘 */
    public static void hideSoftKeyBoard(Window window) {
        // With nothing focused, the decor view still supplies the window token. peekDecorView does
        // not create it, so it can be null.
        View view = window.getCurrentFocus() != null ? window.getCurrentFocus() : window.peekDecorView();
        if (view == null) return;
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
