package com.quaratra.bless.base.http;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The backend setting: the Java system property bless.backend (e.g. http://127.0.0.1:8089). When
 * it is set, a request to any host the code names goes to that scheme, host and port instead, with
 * its path and query kept. When it is unset, nothing changes. It is read on every request.
 */
public class HostInterceptor implements Interceptor {
    public static final String SETTING = "bless.backend";

    private static final Set<String> HOSTS = new HashSet<>(Arrays.asList("www.shopapp.example",
            "api.shop.example", "www.app-service.example", "api.pay-demo.example", "app.example",
            "api.service.example"));

    /** The address as the setting makes it. */
    public static HttpUrl redirect(HttpUrl url) {
        String backend = System.getProperty(SETTING);
        if (backend == null || backend.isEmpty() || !HOSTS.contains(url.host())) {
            return url;
        }
        HttpUrl target = HttpUrl.parse(backend);
        if (target == null) {
            return url;
        }
        return url.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build();
    }

    /** The same for an address in text; text that is no http(s) address stays as it is. */
    public static String redirect(String url) {
        HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
        return parsed == null ? url : redirect(parsed).toString();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl url = redirect(request.url());
        if (url != request.url()) {
            request = request.newBuilder().url(url).build();
        }
        return chain.proceed(request);
    }
}
