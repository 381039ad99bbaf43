package com.quaratra.bless.base;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Request text and addresses of the backend.
 */
public class URLBuilder {
    /** The backend; paths the server sends (images, pages) are relative to it. */
    public static final String BASE_URL = "https://www.shopapp.example";

    /**
     * The parameters as form text, key=value joined by "&amp;", both URL-encoded in UTF-8, e.g.
     * "userPhone=13800000000&amp;userPass=abc%26d". Null values are left out. This is the text that
     * the OkHttp requests encrypt into "data"; Constant.format gives JSON for the Retrofit ones.
     */
    public static String format(Map<String, String> params) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getKey() == null || entry.getValue() == null) {
                continue;
            }
            if (text.length() > 0) {
                text.append('&');
            }
            text.append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
        }
        return text.toString();
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Full address of a path the server gave: absolute addresses stay as they are, a relative one
     * is put on BASE_URL. Null stays null.
     */
    public static String getUrl(String path) {
        if (path == null || path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        return BASE_URL + (path.startsWith("/") ? path : "/" + path);
    }
}
