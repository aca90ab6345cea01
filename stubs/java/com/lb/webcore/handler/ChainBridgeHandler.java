/*
 * Stand-in for the web container library com.lb.webcore (in-house, not served by a registry):
 * one link of a handler chain such as VoiceRecognitionHandler's.
 */
package com.lb.webcore.handler;

import android.content.Context;

import com.lb.webcore.jsbridge.core.CallBackFunction;

public interface ChainBridgeHandler {
    /** Returns true when this link took the call and will answer it through function. */
    boolean handler(Context context, String data, CallBackFunction function);
}
