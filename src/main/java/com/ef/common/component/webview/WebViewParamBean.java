/*
 * Holds the URL and the title bar choice for the common web page as one Serializable bean.
 */
package com.ef.common.component.webview;

import java.io.Serializable;

/** What the common web page opens, handed to it under PARAM_DATA. */
public class WebViewParamBean implements Serializable {

    /**
     * Static, so this one flag is shared by every page and is never carried inside a serialized
     * bean.
     */
    public static boolean SHOW_WEB_LOADING = false;

    public static final String PARAM_DATA = "webViewParamData";

    private boolean isShowTitleBar;

    private String url;

    public boolean isShowTitleBar() {
        return isShowTitleBar;
    }

    public void setShowTitleBar(boolean showTitleBar) {
        isShowTitleBar = showTitleBar;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
