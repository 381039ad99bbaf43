package com.quaratra.bless.base;

import com.google.gson.GsonBuilder;

import java.util.Map;

/**
 * App-wide constants and the payload text of the Retrofit requests.
 */
public class Constant {
    /** WeChat open platform app id. */
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";

    /**
     * The parameters as a JSON object of strings, e.g. {"userId":"7","shopId":"3"}; null values are
     * left out. This is the text that the Retrofit requests encrypt into "data". (URLBuilder.format
     * writes the form text "userId=7&amp;shopId=3" instead; the backend tells them apart by the
     * leading "{".)
     */
    public static String format(Map<String, String> params) {
        return new GsonBuilder().disableHtmlEscaping().create().toJson(params);
    }
}
