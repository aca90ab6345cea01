/*
 * Bridges a WebView page to the activity that hosts it. The three annotated methods are what a
 * page script can call: two return the values given at construction and one finishes the activity.
 */
package com.ef.frame.utils;

import android.app.Activity;
import android.webkit.JavascriptInterface;

/**
 * Exposed to the bundle's pages as "OSPPlugin": the signed-in user and closing the page.
 */
public class OSPPlugin {

    private final String userName;

    private final String passWord;

    private final Activity activity;

    public OSPPlugin(String userName, String passWord, Activity activity) {
        this.userName = userName;
        this.passWord = passWord;
        this.activity = activity;
    }

    @JavascriptInterface
    public String getUserName() {
        return userName;
    }

    @JavascriptInterface
    public String getPassWord() {
        return passWord;
    }

    /**
     * Ending the activity takes its page and WebView with it.
     */
    @JavascriptInterface
    public void close() {
        activity.finish();
    }
}
