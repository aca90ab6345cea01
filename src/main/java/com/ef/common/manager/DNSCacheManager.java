package com.ef.common.manager;

import com.ef.common.OkHttpClientManager;

/** Drops the shared client's open connections, so the next requests resolve their hosts anew. */
public class DNSCacheManager {

    private static final DNSCacheManager instance = new DNSCacheManager();

    public static DNSCacheManager getInstance() {
        return instance;
    }

    public void clearDNSCache() {
        OkHttpClientManager.getInstance().getOkHttpClient().connectionPool().evictAll();
    }
}
