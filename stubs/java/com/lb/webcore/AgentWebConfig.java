/*
 * Stand-in for the web container library com.lb.webcore (in-house, not served by a registry):
 * its global WebView settings.
 */
package com.lb.webcore;

import android.webkit.WebView;

public class AgentWebConfig {

    /** Lets desktop Chrome inspect the app's WebViews. */
    public static void debug() {
        WebView.setWebContentsDebuggingEnabled(true);
    }
}
