/*
 * Shows the title extra, closes on the back arrow and loads the preview address in a WebView. The
 * back key first steps back through the WebView's history and only closes the screen when there is
 * none.
 */
package com.jaltatec.taskcomps.activity;

import android.os.Bundle;
import android.util.Base64;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.jaltatec.constant.EnvironmentVariable;
import com.jaltatec.taskcomps.R;
import com.jaltatec.util.StringUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Online preview of a file (extras "title" and "url") in a WebView: the kkFileView server named by
 * the setting kkFileViewUrl renders it (onlinePreview?url=BASE64(url)); without that setting the
 * file's own address is shown.
 */
public class KKfileViewActivity extends TaskBaseActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.task_activity_kkfile_view);
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps pages opened by links inside this WebView.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(previewUrl(getIntent().getStringExtra("url")));
    }

    private static String previewUrl(String url) {
        String server = EnvironmentVariable.getProperty("kkFileViewUrl");
        // A missing url extra is passed through unchanged, null included.
        if (StringUtil.isEmpty(server) || url == null) {
            return url;
        }
        try {
            // The address is Base64 encoded from UTF-8 on one line, then URL-encoded because
            // Base64 text can hold +, / and =, which a query string would misread.
            String encoded = Base64.encodeToString(url.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
            return server + "/onlinePreview?url=" + URLEncoder.encode(encoded, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return url;
        }
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
