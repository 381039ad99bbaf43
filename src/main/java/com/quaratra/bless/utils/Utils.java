package com.quaratra.bless.utils;

import android.util.Log;

import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;

public class Utils {

    /**
     * Callback whose subclass parses the reply itself (parseNetworkResponse, on the worker thread)
     * and takes the result in onResponse. A failure is logged; subclasses add their handling.
     */
    public abstract static class MyResultCallback<T> extends Callback<T> {
        @Override
        public void onError(Call call, Exception e) {
            Log.w("MyResultCallback", "request failed: " + call.request().url(), e);
        }
    }
}
