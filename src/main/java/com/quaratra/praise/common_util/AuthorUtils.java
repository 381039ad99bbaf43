/*
 * Checks and requests runtime permissions through a context that the constructor stores in a
 * static field, so an instance must be created before the static checkPermissions can do anything.
 * verifyPermissions reads the grant results that are later delivered to the Activity, and dip2px
 * converts dp to rounded pixels.
 */
package com.quaratra.praise.common_util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态权限与尺寸换算。构造时记下上下文，checkPermissions 用它检查并申请权限。
 */
public class AuthorUtils {
    /** 申请权限的请求码，调用方在 onRequestPermissionsResult 中按 0 处理 */
    public static final int PERMISSON_REQUESTCODE = 0;

    private static Context mContext;

    public AuthorUtils(Context context) {
        mContext = context;
    }

    /**
     * 全部已授予时返回 true；否则向所在 Activity 申请缺少的权限并返回 false。
     */
    public static boolean checkPermissions(String... permissions) {
        // If the constructor has not run yet there is no context, and the check returns false
        // without requesting anything.
        if (mContext == null) return false;
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(mContext, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) return true;
        // Only an Activity can show the system request. With any other context the missing
        // permissions are never requested and the caller just gets false.
        if (mContext instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) mContext, denied.toArray(new String[0]), PERMISSON_REQUESTCODE);
        }
        return false;
    }

    /** 所有结果都是已授予时返回 true */
    public static boolean verifyPermissions(int[] grantResults) {
        // An empty array never enters the failing branch, so it yields true.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the cast rounds to nearest for non-negative values. For example, 5 dp
        // at density 2.75 gives 13.75 + 0.5 = 14.25, so 14 px.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
