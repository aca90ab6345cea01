/*
 * Stand-in for the Trusfort 4A/IDaaS SDK's callback type (closed sign-in SDK, not served by a
 * registry). See TrusfortSDK.
 */
package com.trusfort.security.sdk.callback;

public interface TrusfortCallBack<T> {
    void result(T t);

    void error(int code, String message);
}
