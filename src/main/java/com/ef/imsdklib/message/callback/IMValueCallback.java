/*
 * Result callback: onSuccess gets the data, and onError gets a code and message.
 */
package com.ef.imsdklib.message.callback;

public interface IMValueCallback<T> {

    void onSuccess(T data);

    void onError(int errorCode, String errorMsg);
}
