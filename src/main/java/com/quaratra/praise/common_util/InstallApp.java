/*
 * Checks whether any installed app handles a particular link scheme by asking the package manager
 * for an activity that could open such a link.
 */
package com.quaratra.praise.common_util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 检查第三方应用是否已安装。
 */
public class InstallApp {

    /** 能处理支付宝 alipays:// 链接即视为已安装支付宝 */
    public static boolean isAliPayInstalled(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp"));
        // A null result means no installed activity accepts this view intent.
        return intent.resolveActivity(context.getPackageManager()) != null;
    }
}
