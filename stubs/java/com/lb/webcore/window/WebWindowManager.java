/*
 * Stand-in for the web container library com.lb.webcore (in-house, not served by a registry):
 * the app-wide page window settings, set once with withConfig()...build().
 */
package com.lb.webcore.window;

public class WebWindowManager {

    private static volatile WebLoadingView webLoadingView;

    public static Builder withConfig() {
        return new Builder();
    }

    /** The loading view built last, or null when pages show none. */
    public static WebLoadingView getWebLoadingView() {
        return webLoadingView;
    }

    public static class Builder {
        private WebLoadingView loadingView;

        public Builder setWebLoadingView(WebLoadingView view) {
            loadingView = view;
            return this;
        }

        public void build() {
            webLoadingView = loadingView;
        }
    }
}
