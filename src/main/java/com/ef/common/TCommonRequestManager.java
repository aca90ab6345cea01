/*
 * Builds form POST, query GET and JSON POST requests inside a RequestSource lambda and passes it
 * to BaseRequestManager.enqueue. Because the request is built inside the lambda, enqueue can
 * report a malformed URL as a failure callback. Each request carries the caller's tag for
 * cannelRequest. There is one shared instance, and the Context overload ignores its argument.
 */
package com.ef.common;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Asynchronous form, query and JSON requests. Parameters whose value is null are left out.
 */
public class TCommonRequestManager extends BaseRequestManager {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private static final TCommonRequestManager instance = new TCommonRequestManager();

    public static TCommonRequestManager getInstance() {
        return instance;
    }

    public static TCommonRequestManager getInstance(Context context) {
        return instance;
    }

    public void requestPostByAsyn(String tag, String url, HashMap<String, String> paramsMap,
                                  ReqCallBack<String> callBack) {
        enqueue(() -> {
            FormBody.Builder form = new FormBody.Builder();
            if (paramsMap != null) {
                for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
                    // A null value is skipped, not sent as an empty field. For example, {a=1,
                    // b=null} posts only a=1.
                    if (entry.getValue() != null) {
                        form.add(entry.getKey(), entry.getValue());
                    }
                }
            }
            return new Request.Builder().url(url).tag(tag).post(form.build()).build();
        }, callBack);
    }

    public void requestGetByAsyn(String tag, String url, HashMap<String, String> paramsMap,
                                 ReqCallBack<String> callBack) {
        enqueue(() -> {
            // HttpUrl.get throws IllegalArgumentException on a malformed URL, and enqueue catches
            // it.
            HttpUrl httpUrl = HttpUrl.get(url);
            if (paramsMap != null) {
                HttpUrl.Builder builder = httpUrl.newBuilder();
                for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
                    if (entry.getValue() != null) {
                        // addQueryParameter encodes the key and value and appends them to any
                        // query the URL already has.
                        builder.addQueryParameter(entry.getKey(), entry.getValue());
                    }
                }
                httpUrl = builder.build();
            }
            return new Request.Builder().url(httpUrl).tag(tag).get().build();
        }, callBack);
    }

    public void requestPostByAsyncWithJSON(String tag, String url, String json,
                                           ReqCallBack<String> callBack) {
        // The JSON text is sent as given, with the utf-8 JSON media type.
        enqueue(() -> new Request.Builder().url(url).tag(tag)
                .post(RequestBody.create(json, JSON)).build(), callBack);
    }
}
