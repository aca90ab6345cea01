/*
 * Writes to Logcat at debug level. It logs the method and URL before each call. After the call it
 * logs either the failure, or the status, the time taken in milliseconds and up to 64 KB of the
 * body.
 */
package com.ef.common;

import android.util.Log;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each request and its reply, unless the URL starts with one of the prefixes given to
 * addNoLogUrl (for example large resource downloads). OkHttpClientManager puts it on the shared
 * client.
 */
public class FilterLoggingInterceptor implements Interceptor {

    private static final String TAG = "OkHttp";
    private static final long MAX_LOGGED_BODY = 64 * 1024;

    /**
     * A copy-on-write list, so addNoLogUrl can run on one thread while calls iterate over the list
     * on others.
     */
    private static final List<String> noLogUrls = new CopyOnWriteArrayList<>();

    public static void addNoLogUrl(String urlPrefix) {
        noLogUrls.add(urlPrefix);
    }

    static boolean isLogged(String url) {
        for (String prefix : noLogUrls) {
            // This is a plain prefix match on the whole URL string, scheme and host included, so
            // each prefix must start with the scheme.
            if (url.startsWith(prefix)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String url = request.url().toString();
        if (!isLogged(url)) {
            return chain.proceed(request);
        }
        Log.d(TAG, "--> " + request.method() + " " + url);
        long start = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            Log.d(TAG, "<-- FAILED " + url + ": " + e);
            // Rethrown so the caller still sees the failure; the interceptor only adds the log
            // line.
            throw e;
        }
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);
        Log.d(TAG, "<-- " + response.code() + " " + url + " (" + tookMs + "ms)\n"
                + response.peekBody(MAX_LOGGED_BODY).string());
        return response;
    }
}
