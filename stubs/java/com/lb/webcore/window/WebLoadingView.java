/*
 * Stand-in for the web container library com.lb.webcore (in-house, not served by a registry):
 * the loading indicator shown over a page while it loads. One instance serves every page, so it
 * makes a new view for each.
 */
package com.lb.webcore.window;

import android.content.Context;
import android.view.View;

public interface WebLoadingView {
    View createLoadingView(Context context);

    /** Page load progress, 0 to 100; 100 means the page has loaded. */
    void onProgressChanged(View loadingView, int progress);
}
