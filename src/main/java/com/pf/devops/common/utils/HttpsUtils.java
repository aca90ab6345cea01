/*
 * Builds HttpURLConnection objects for SDK uploads with 15-second connect and read timeouts, no
 * caching and the given headers. Nothing connects until the caller writes or reads.
 */
package com.pf.devops.common.utils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * 建立 SDK 上报用的 http/https 连接
 */
public class HttpsUtils {

    private static final int TIMEOUT_MS = 15000;

    public static boolean isHttps(String url) {
        // Case-insensitive scheme check. null gives false.
        return url != null && url.toLowerCase().startsWith("https://");
    }

    /**
     * 系统默认的证书校验
     */
    public static HttpURLConnection initHttps(String url, String method, Map<String, String> headers) throws IOException {
        // Uses the same setup as plain HTTP, since the connection's kind follows from the URL's
        // scheme.
        return initHttp(url, method, headers);
    }

    public static HttpURLConnection initHttp(String url, String method, Map<String, String> headers) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        connection.setRequestMethod(method);
        // Only POST enables a request body; other methods leave output off.
        connection.setDoOutput("POST".equals(method));
        connection.setUseCaches(false);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                // setRequestProperty replaces any earlier value under the same header name.
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
        }
        return connection;
    }
}
