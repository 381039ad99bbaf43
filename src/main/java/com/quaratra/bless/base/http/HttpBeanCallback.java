package com.quaratra.bless.base.http;

import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Callback for the backend's JSON replies {"code":...,"msg":...,"data":...}. onSuccess gets code and
 * msg read from the reply and the whole reply text, which the caller parses into its entity. A
 * reply that is no JSON object goes to onError, like a failed request.
 */
public abstract class HttpBeanCallback extends Callback<String> {
    private static final String TAG = "HttpBeanCallback";

    public abstract void onSuccess(int code, String msg, String body);

    @Override
    public String parseNetworkResponse(Response response) throws Exception {
        String body = response.body().string().trim();
        // throws for anything but a JSON object, which sends the reply to onError
        JsonParser.parseString(body).getAsJsonObject();
        return body;
    }

    @Override
    public void onResponse(String body) {
        JsonObject reply = JsonParser.parseString(body).getAsJsonObject();
        int code = -1;
        JsonElement codeElement = reply.get("code");
        if (codeElement != null && codeElement.isJsonPrimitive()) {
            try {
                code = codeElement.getAsInt();
            } catch (NumberFormatException e) {
                Log.w(TAG, "code is no number: " + codeElement);
            }
        }
        JsonElement msgElement = reply.get("msg");
        String msg = msgElement != null && msgElement.isJsonPrimitive() ? msgElement.getAsString() : "";
        onSuccess(code, msg, body);
    }

    @Override
    public void onError(Call call, Exception e) {
        Log.w(TAG, "request failed: " + call.request().url(), e);
    }
}
