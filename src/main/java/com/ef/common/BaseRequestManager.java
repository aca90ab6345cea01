package com.ef.common;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends requests through the shared OkHttp client and hands each result to its callback on the
 * main thread. Every request carries its caller's tag, so cannelRequest(tag) can stop them all.
 * A cancelled call reports nothing.
 */
public class BaseRequestManager {

    /**
     * Code given to onReqFailedWithError when no HTTP status was received.
     */
    public static final int ERROR_CODE_NO_RESPONSE = -1;

    public interface ReqCallBack<T> {
        void onReqSuccess(T result);

        void onReqFailed(String errorMsg);
    }

    /**
     * Failures reach onReqFailedWithError only, with the HTTP status (or ERROR_CODE_NO_RESPONSE)
     * and the cause.
     */
    public interface ReqFullCallBack<T> extends ReqCallBack<T> {
        void onReqFailedWithError(int errorCode, Throwable throwable, String errorMsg);
    }

    public static void cannelRequest(String tag) {
        if (tag == null) {
            return;
        }
        Dispatcher dispatcher = OkHttpClientManager.getInstance().getDispatcher();
        for (Call call : dispatcher.queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : dispatcher.runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    protected OkHttpClient getClient() {
        return OkHttpClientManager.getInstance().getOkHttpClient();
    }

    /**
     * Enqueues the request built by the caller. A URL that cannot be parsed makes the builder
     * throw; that is reported to the callback as a failure too.
     */
    protected void enqueue(RequestSource source, final ReqCallBack<String> callBack) {
        Request request;
        try {
            request = source.build();
        } catch (IllegalArgumentException e) {
            failed(callBack, ERROR_CODE_NO_RESPONSE, e, String.valueOf(e.getMessage()));
            return;
        }
        getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled()) {
                    failed(callBack, ERROR_CODE_NO_RESPONSE, e, String.valueOf(e.getMessage()));
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String body = response.body() == null ? "" : response.body().string();
                    if (response.isSuccessful()) {
                        new Handler(Looper.getMainLooper()).post(() -> callBack.onReqSuccess(body));
                    } else {
                        String msg = response.code() + " " + response.message();
                        failed(callBack, response.code(), new IOException(msg), msg);
                    }
                } catch (IOException e) {
                    if (!call.isCanceled()) {
                        failed(callBack, ERROR_CODE_NO_RESPONSE, e, String.valueOf(e.getMessage()));
                    }
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void failed(final ReqCallBack<String> callBack, final int code,
                               final Throwable throwable, final String msg) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callBack instanceof ReqFullCallBack) {
                ((ReqFullCallBack<String>) callBack).onReqFailedWithError(code, throwable, msg);
            } else {
                callBack.onReqFailed(msg);
            }
        });
    }

    protected interface RequestSource {
        Request build();
    }
}
