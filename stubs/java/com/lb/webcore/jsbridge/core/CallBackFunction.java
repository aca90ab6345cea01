/*
 * Stand-in for the web container library com.lb.webcore (in-house, not served by a registry):
 * the answer a native handler sends back to the page.
 */
package com.lb.webcore.jsbridge.core;

public interface CallBackFunction {
    void onCallBack(String data);
}
