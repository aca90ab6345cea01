/*
 * Stand-in for the web container library com.lb.webcore (in-house, not served by a registry):
 * the fragment holding the page's WebView. It loads getUrl() (by default the "url" argument),
 * shows the configured WebWindowManager loading view while the page loads, and exposes Bridge to
 * the page as window.WebCoreBridge.callHandler(name, data, callbackId); each answer is delivered
 * by calling window.onWebCoreBridgeResponse(callbackId, data).
 */
package com.lb.webcore.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lb.webcore.jsbridge.core.Bridge;
import com.lb.webcore.jsbridge.core.BridgeHandler;
import com.lb.webcore.window.WebLoadingView;
import com.lb.webcore.window.WebWindowManager;

import org.json.JSONObject;

public class WebCoreBaseFragment extends Fragment {

    public static final String EXTRA_URL = "url";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    protected WebView mWebView;

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        mWebView = new WebView(inflater.getContext());
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.addJavascriptInterface(new JsBridge(), "WebCoreBridge");
        root.addView(mWebView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        WebLoadingView loading = isShowLoading() ? WebWindowManager.getWebLoadingView() : null;
        View loadingView = loading == null ? null : loading.createLoadingView(inflater.getContext());
        if (loadingView != null) {
            root.addView(loadingView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        }
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (loadingView != null) {
                    loading.onProgressChanged(loadingView, newProgress);
                }
            }
        });

        String url = getUrl();
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
        return root;
    }

    /** The page to open; the "url" argument unless a subclass knows better. */
    protected String getUrl() {
        return getArguments() == null ? null : getArguments().getString(EXTRA_URL);
    }

    /** Whether the configured loading view is shown over the page. */
    protected boolean isShowLoading() {
        return true;
    }

    public WebView getWebView() {
        return mWebView;
    }

    /** Steps back in the page history; false when there is nothing to go back to. */
    public boolean goBack() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroyView();
    }

    private void dispatch(String name, String data, String callbackId) {
        BridgeHandler handler = Bridge.INSTANCE.getHandler(name);
        Activity activity = getActivity();
        if (handler == null || activity == null) {
            respond(callbackId, "{\"code\":\"-1\",\"msg\":" + JSONObject.quote("no handler " + name) + "}");
            return;
        }
        handler.handler(activity, data, response -> respond(callbackId, response));
    }

    private void respond(String callbackId, String response) {
        mainHandler.post(() -> {
            if (mWebView != null) {
                mWebView.evaluateJavascript("window.onWebCoreBridgeResponse && window.onWebCoreBridgeResponse("
                        + JSONObject.quote(callbackId) + "," + JSONObject.quote(response) + ")", null);
            }
        });
    }

    private class JsBridge {
        @JavascriptInterface
        public void callHandler(String name, String data, String callbackId) {
            // Called on the WebView's JS thread; handlers run on the main thread.
            mainHandler.post(() -> dispatch(name, data, callbackId));
        }
    }
}
