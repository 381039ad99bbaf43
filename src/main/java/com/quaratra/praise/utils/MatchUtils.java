/*
 * Validates mainland phone numbers. Surrounding spaces are trimmed before matching, and null or
 * empty input fails.
 */
package com.quaratra.praise.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 格式校验。
 */
public class MatchUtils {
    /** 大陆手机号：1 开头，第二位 3-9，共 11 位 */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isValidPhoneNumber(String phone) {
        return !TextUtils.isEmpty(phone) && PHONE.matcher(phone.trim()).matches();
    }
}
