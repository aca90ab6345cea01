/*
 * Wraps an IMValueCallback so results are delivered on the main thread. Each method posts a
 * Runnable through IMContext.runOnMainThread. That Runnable checks at run time whether a callback
 * is set, so a null callback silently drops the result.
 */
package com.ef.imsdklib.message.callback;

import com.ef.imsdklib.message.common.IMContext;

public class IMCallback<T> {

    protected IMValueCallback<T> valueCallback;

    public IMCallback(IMValueCallback<T> valueCallback) {
        this.valueCallback = valueCallback;
    }

    public void success(T data) {
        IMContext.getInstance().runOnMainThread(new Runnable() {

            @Override
            public void run() {
                // The check happens inside the posted Runnable, so the field is read when the
                // Runnable runs, not when success is called.
                if (valueCallback != null) {
                    valueCallback.onSuccess(data);
                }
            }
        });
    }

    public void fail(int errCode, String errMsg) {
        IMContext.getInstance().runOnMainThread(new Runnable() {

            @Override
            public void run() {
                if (valueCallback != null) {
                    valueCallback.onError(errCode, errMsg);
                }
            }
        });
    }

    public void fail(int errCode, String errMsg, T data) {
        IMContext.getInstance().runOnMainThread(new Runnable() {

            @Override
            public void run() {
                if (valueCallback != null) {
                    valueCallback.onError(errCode, errMsg);
                }
            }
        });
    }
}
