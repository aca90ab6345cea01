package com.jaltatec.util;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Place for per-request timeouts on the shared client. No request of the app asks for its own
 * timeout, so every request keeps the client's (OkHttpClientManager.setTimeOutSecond) and passes
 * through unchanged.
 */
public class CscecTimeoutInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
