/*
 * Stand-in for the web container library com.lb.webcore (in-house, not served by a registry):
 * a native handler the page calls by name through Bridge.
 */
package com.lb.webcore.jsbridge.core;

import android.content.Context;

public interface BridgeHandler {
    /**
     * @param context  the activity showing the page
     * @param data     what the page sent, usually JSON
     * @param function answers the page; call it once
     */
    void handler(Context context, String data, CallBackFunction function);
}
