package com.ef.common;

import com.ef.common.http.cache.CacheHttpManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.ConnectionPool;
import okhttp3.Dispatcher;
import okhttp3.Dns;
import okhttp3.EventListener;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * Holds the one OkHttp client the app shares. Each setter drops the built client, and the next
 * getOkHttpClient() builds a new one from the current settings. Every build reuses the same
 * dispatcher and connection pool, so calls made through an older client can still be cancelled
 * by tag.
 */
public class OkHttpClientManager {

    private static int connectTimeOutSecond = 10;
    private static int readTimeOutSecond = 10;
    private static int writeTimeOutSecond = 10;

    private static volatile OkHttpClientManager instance;

    private final Dispatcher dispatcher = new Dispatcher();
    private final ConnectionPool connectionPool = new ConnectionPool();
    private final List<Interceptor> interceptors = new ArrayList<>();
    private Dns dns;
    private EventListener.Factory eventListenerFactory;
    private Cache cache;
    private OkHttpClient okHttpClient;

    private OkHttpClientManager() {
    }

    public static OkHttpClientManager getInstance() {
        if (instance == null) {
            synchronized (OkHttpClientManager.class) {
                if (instance == null) {
                    instance = new OkHttpClientManager();
                }
            }
        }
        return instance;
    }

    public static void setTimeOutSecond(int connect, int read, int write) {
        connectTimeOutSecond = connect;
        readTimeOutSecond = read;
        writeTimeOutSecond = write;
        if (instance != null) {
            instance.reset();
        }
    }

    public synchronized void setHttpDNS(Dns dns) {
        this.dns = dns;
        reset();
    }

    /**
     * Interceptors run in the order they were added. The logging interceptor always runs after
     * them, so it logs the request as they left it.
     */
    public synchronized void addInterceptor(Interceptor interceptor) {
        interceptors.add(interceptor);
        reset();
    }

    public synchronized void setEventListenerFactory(EventListener.Factory factory) {
        this.eventListenerFactory = factory;
        reset();
    }

    /**
     * Turns on the disk cache that CacheHttpManager describes. GET replies from the URLs it lists
     * are kept for its cacheMaxAge seconds.
     */
    public synchronized void enableCache() {
        CacheHttpManager config = CacheHttpManager.INSTANCE;
        cache = new Cache(new File(config.getCachePath()), config.getCacheMaxSize());
        reset();
    }

    public synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .dispatcher(dispatcher)
                    .connectionPool(connectionPool)
                    .connectTimeout(connectTimeOutSecond, TimeUnit.SECONDS)
                    .readTimeout(readTimeOutSecond, TimeUnit.SECONDS)
                    .writeTimeout(writeTimeOutSecond, TimeUnit.SECONDS);
            if (dns != null) {
                builder.dns(dns);
            }
            for (Interceptor interceptor : interceptors) {
                builder.addInterceptor(interceptor);
            }
            builder.addInterceptor(new FilterLoggingInterceptor());
            if (eventListenerFactory != null) {
                builder.eventListenerFactory(eventListenerFactory);
            }
            if (cache != null) {
                builder.cache(cache).addNetworkInterceptor(OkHttpClientManager::cacheListedUrls);
            }
            okHttpClient = builder.build();
        }
        return okHttpClient;
    }

    Dispatcher getDispatcher() {
        return dispatcher;
    }

    private synchronized void reset() {
        okHttpClient = null;
    }

    private static Response cacheListedUrls(Interceptor.Chain chain) throws java.io.IOException {
        Response response = chain.proceed(chain.request());
        String url = chain.request().url().toString();
        for (String prefix : CacheHttpManager.INSTANCE.getCacheUrlList()) {
            if (url.startsWith(prefix)) {
                return response.newBuilder()
                        .removeHeader("Pragma")
                        .header("Cache-Control", "public, max-age=" + CacheHttpManager.INSTANCE.getCacheMaxAge())
                        .build();
            }
        }
        return response;
    }
}
