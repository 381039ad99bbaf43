package com.quaratra.bless.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.quaratra.bless.base.http.HostInterceptor;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.Stack;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The application: its context, the stack of live activities, the WeChat API, Fresco and the one
 * HTTP client (with the backend setting, see HostInterceptor) that OkHttpUtils and Retrofit use.
 */
public class MyApplication extends Application {
    private static Context context;
    /** Live activities, oldest first. */
    public static Stack<Activity> atyStack = new Stack<>();
    public static IWXAPI mWxApi;
    /** Set when the home page reloads, so that its tabs load their lists again. */
    public static boolean isRefesh = false;
    /** True when the settlement was opened from an order detail: a paid order then closes every settlement screen. */
    public static boolean orderDetial = false;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        atyStack = new Stack<>();
        registerActivityLifecycleCallbacks(new StackCallbacks());

        mWxApi = WXAPIFactory.createWXAPI(this, Constant.WX_APP_ID, true);
        mWxApi.registerApp(Constant.WX_APP_ID);

        Fresco.initialize(this);

        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .addInterceptor(new HostInterceptor())
                .build();
        OkHttpUtils.initClient(client);
    }

    /** Keeps atyStack in step with the activities' lives. */
    private static class StackCallbacks implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            atyStack.add(activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            atyStack.remove(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    }
}
