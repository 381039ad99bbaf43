package com.quaratra.bless.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;

import com.quaratra.bless.MainActivity;
import com.quaratra.bless.base.URLBuilder;
import com.quaratra.bless.base.http.HostInterceptor;
import com.quaratra.bless.ui.activity.CommonWebViewActivity;
import com.quaratra.bless.ui.activity.GoodsDetailActivity;
import com.quaratra.bless.ui.activity.HomeGoodListActivity;
import com.quaratra.bless.ui.activity.LoginActivity;
import com.quaratra.bless.ui.activity.SearchActivity;
import com.quaratra.bless.ui.activity.StoreDetailsActivity;

/**
 * Opens the app's screens with the extras they read.
 */
public class IntentUtils {

    public static void IntentToLogin(Context context) {
        start(context, new Intent(context, LoginActivity.class), null);
    }

    /** Search screen; type says what is searched ("1" shops and goods of the home page). */
    public static void IntentToSearch(Context context, String type) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("type", type);
        start(context, intent, null);
    }

    /** Goods detail; the screen grows out of the tapped view when there is one. */
    public static void IntentToGoodsDetial(Context context, String productId, View view) {
        Intent intent = new Intent(context, GoodsDetailActivity.class);
        intent.putExtra("productId", productId);
        Bundle options = null;
        if (view != null && context instanceof Activity) {
            options = ActivityOptionsCompat.makeScaleUpAnimation(view, 0, 0, view.getWidth(), view.getHeight()).toBundle();
        }
        start(context, intent, options);
    }

    /** Detail of a points-exchange goods item: the goods detail with isConvert true. */
    public static void IntentToConvertGoodsDetial(Context context, String productId) {
        Intent intent = new Intent(context, GoodsDetailActivity.class);
        intent.putExtra("productId", productId);
        intent.putExtra("isConvert", true);
        start(context, intent, null);
    }

    public static void IntentToStoreDetail(Context context, String shopId) {
        Intent intent = new Intent(context, StoreDetailsActivity.class);
        intent.putExtra("shopId", shopId);
        start(context, intent, null);
    }

    /** The hospitals of the home banners are the shops: opens the shop detail. */
    public static void IntentToHospDeatils(Context context, String shopId) {
        IntentToStoreDetail(context, shopId);
    }

    /** The points-exchange list: the main window's page "1". */
    public static void IntentToConverList(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("page", "1");
        start(context, intent, null);
    }

    /** Goods of one classification. */
    public static void IntentToGoodsList(Context context, String classifyId, String type) {
        Intent intent = new Intent(context, HomeGoodListActivity.class);
        intent.putExtra("classifyId", classifyId);
        intent.putExtra("type", type);
        start(context, intent, null);
    }

    /**
     * Web page screen. url is a full address or a path on the backend; the screen gets the full
     * address, on the server the backend setting names when it is set.
     *
     * @param isShowTitle show the title bar
     * @param isShare     offer sharing the page
     * @param titleColor  colour resource of the title bar (other values: the default)
     * @param isShowBack  show the back button
     */
    public static void IntentToCommonWebView(Context context, boolean isShowTitle, boolean isShare,
                                             int titleColor, boolean isShowBack, String url) {
        Intent intent = new Intent(context, CommonWebViewActivity.class);
        intent.putExtra("url", HostInterceptor.redirect(URLBuilder.getUrl(url)));
        intent.putExtra("isShowTitle", isShowTitle);
        intent.putExtra("isShare", isShare);
        intent.putExtra("titleColor", titleColor);
        intent.putExtra("isShowBack", isShowBack);
        start(context, intent, null);
    }

    private static void start(Context context, Intent intent, Bundle options) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ContextCompat.startActivity(context, intent, options);
    }
}
