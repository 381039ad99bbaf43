/*
 * Checks each edit by building the text as it would read afterwards and matching it against the
 * amount pattern. It returns null to accept the edit or an empty string to drop the typed text.
 */
package com.quaratra.praise.utils;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * 金额输入：只能输入数字和一个小数点，小数点后最多两位；以小数点开头时补成 "0."。
 */
public class EditInputFilter implements InputFilter {
    private static final Pattern AMOUNT = Pattern.compile("^\\d*(\\.\\d{0,2})?$");

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String input = source.subSequence(start, end).toString();
        // 删除总是允许
        if (input.isEmpty()) return null;
        // The candidate text is the part of dest before the edit, plus the typed text, plus the
        // part after the replaced range.
        String result = dest.subSequence(0, dstart) + input + dest.subSequence(dend, dest.length());
        if (result.startsWith(".")) {
            // Example: typing . at the start of 5 makes .5. Because 0.5 matches, 0. is inserted
            // instead, giving 0.5.
            if (dstart == 0 && AMOUNT.matcher("0" + result).matches()) {
                return "0" + input;
            }
            return "";
        }
        // null 表示接受这次输入
        return AMOUNT.matcher(result).matches() ? null : "";
    }
}
