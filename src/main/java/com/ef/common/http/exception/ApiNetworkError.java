package com.ef.common.http.exception;

import android.content.Context;
import android.text.TextUtils;

import com.ef.thirdpartycomps.R;
import com.ef.utils.ResStringUtil;
import com.jaltatec.util.AppContext;
import com.jaltatec.util.ToastUtil;

import java.io.IOException;
import java.net.ConnectException;
import java.net.UnknownHostException;

/**
 * Turns a failed request into the title and message a page shows.
 */
public class ApiNetworkError {

    /** Toasts the error's message; without a context the application's is used. */
    public static void toastError(Context context, Throwable throwable) {
        ToastUtil.showToast(context != null ? context : AppContext.getInstance(), getResponeThrowable(throwable).message);
    }

    /**
     * No connection (host not found, connection refused) tells the user to check the network;
     * another I/O failure is a network error; anything else keeps its own message when it has one.
     */
    public static RetrofitException.ResponeThrowable getResponeThrowable(Throwable throwable) {
        if (throwable instanceof RetrofitException.ResponeThrowable) {
            return (RetrofitException.ResponeThrowable) throwable;
        }
        if (throwable instanceof UnknownHostException || throwable instanceof ConnectException) {
            return new RetrofitException.ResponeThrowable(throwable,
                    ResStringUtil.getString(R.string.common_text_network_error),
                    ResStringUtil.getString(R.string.common_text_net_not_available));
        }
        if (throwable instanceof IOException) {
            return new RetrofitException.ResponeThrowable(throwable,
                    ResStringUtil.getString(R.string.common_text_network_error),
                    ResStringUtil.getString(R.string.common_text_http_request_fail_abnormal));
        }
        String message = throwable == null ? null : throwable.getMessage();
        return new RetrofitException.ResponeThrowable(throwable,
                ResStringUtil.getString(R.string.common_text_http_request_fail),
                TextUtils.isEmpty(message) ? ResStringUtil.getString(R.string.common_text_http_request_fail_abnormal) : message);
    }
}
