// Stand-in for the okhttputils library (com.zhy.http.okhttp): the callback of a request, in the
// one-argument form the app overrides. parseNetworkResponse runs on the worker thread, the rest on
// the main thread (onBefore on the thread that calls execute).
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public abstract class Callback<T> {

    /** Hook before the request is sent; nothing to do by default. */
    public void onBefore(Request request) {
    }

    /** Hook for upload progress, 0..1; nothing to do by default. */
    public void inProgress(float progress) {
    }

    public abstract T parseNetworkResponse(Response response) throws Exception;

    public abstract void onError(Call call, Exception e);

    public abstract void onResponse(T response);
}
