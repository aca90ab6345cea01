/*
 * Holds app-wide settings for an HTTP response cache: a size limit, a lifetime, a directory under
 * the external cache dir and a list of URLs, plus turning the cache on and deleting its directory.
 */
package com.ef.common.http.cache

import com.ef.common.OkHttpClientManager
import com.pf.utilcode.util.FileUtils
import com.pf.utilcode.util.LogUtils
import com.pf.utilcode.util.Utils
import java.io.File

// 缓存接口管理
object CacheHttpManager {
    var cacheMaxSize: Long = 10 * 1024 * 1024 // cache大小，默认：10M

    var cacheMaxAge: Int = 3 * 60 // cache有效期，默认：180

    var cachePath = (Utils.getApp().externalCacheDir?.path + File.separator + "cache_net")

    /**
     * Only setting true reaches the client manager; setting false just stores the flag and does
     * not turn caching off.
     */
    var enable:Boolean = false
        set(value) {
            field = value
            if (value) {
                OkHttpClientManager.getInstance().enableCache()
            }
        }

    private val mutableCacheUrlList = mutableListOf<String>()
    val cacheUrlList: List<String>
        get() = mutableCacheUrlList

    fun addCacheUrl(url: String) {
        mutableCacheUrlList.add(url)
    }

    fun addCacheUrls(urls: List<String>) {
        mutableCacheUrlList.addAll(urls)
    }

    /**
     * Deletes the whole cache directory; any exception is logged and swallowed, so callers never
     * see a failure.
     */
    fun clearCache() {
        try {
            FileUtils.delete(cachePath)
        } catch (e: Exception) {
            LogUtils.e(e.printStackTrace())
        }
    }
}
