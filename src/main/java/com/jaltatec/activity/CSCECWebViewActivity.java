/*
 * Hosts a WebView that shows either a URL passed in the launching intent or the bundled index.html
 * under the app root, chosen by the "type" extra. onCreate first runs setAvatat, which copies the
 * current IM user's avatar into EnvironmentVariable. It then reads the username, userpass, urlstr
 * and type extras, sets up the WebView and its two clients, and loads the page. Last, it registers
 * an OSPPlugin holding the credentials as the JavaScript object "OSPPlugin". The back key walks
 * the WebView history before leaving. onActivityResult records a picture path for request code 1
 * in the public fileSavePath and PicReady fields.
 */
package com.jaltatec.activity;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.ef.base.PmBaseActivity;
import com.ef.frame.utils.GlobalAppPathManager;
import com.ef.frame.utils.OSPPlugin;
import com.ef.imsdklib.message.api.IMSDKManager;
import com.ef.imsdklib.message.model.User;
import com.jaltatec.constant.EnvironmentVariable;
import com.pf.utilcode.util.LogUtils;

@Deprecated
public class CSCECWebViewActivity extends PmBaseActivity {

    public Boolean ReashPage = true;
    public static final String TYPE_OPEN = "1";
    /**
     * Set true by onActivityResult for request code 1 whatever the result code, so it marks that
     * the picker returned; fileSavePath tells whether a path came back (empty when not).
     */
    public Boolean PicReady = false;//照片
    public String fileSavePath = "";
    public WebView webView;
    private View titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.ef.liveapp.R.layout.webview_activity);
        setSwipeBackEnable(false);
        setAvatat();
        // The launcher must supply an extras bundle; missing string keys read as null, and only
        // urlstr gets a fallback below.
        Bundle extras = getIntent().getExtras();
        String username = extras.getString("username");
        String userpass = extras.getString("userpass");
        String urlstr = extras.getString("urlstr");
        String type = extras.getString("type");

        webView = findViewById(com.pm.app.R.id.webview);

        titleView = findViewById(com.jaltatec.R.id.title);

        WebSettings settings = webView.getSettings();
        // Starting with no cached resources and an empty back stack means onKeyDown's goBack only
        // walks pages opened in this activity.
        webView.clearCache(true);
        webView.clearHistory();
        //WebView必须支持Javascript交互，否则功能很受限，因为HTML5提供的很多特性都需要Javascript的支持。如果要支持Javascript，您需要启用WebSettings的setJavaScriptEnabled
        settings.setJavaScriptEnabled(true);
        // Scripts in file pages keep to their own origin: no access to other origins' content
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);

        // Needed for the file: URL of the bundled index.html built below to load.
        settings.setAllowFileAccess(true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links to another site open in the browser, away from the OSPPlugin bridge
                if (TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(view.getUrl()).getHost())) {
                    view.loadUrl(url);
                } else {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
                // Returning true keeps the WebView from navigating by itself; same-host links are
                // loaded explicitly through loadUrl above.
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书校验失败时不继续加载
                handler.cancel();
            }
        });

        /**
         * WebChromeClient是辅助WebView处理Javascript的对话框,网站图标,网站标题等等。
         * 通常会将一个App内置浏览器的标题换成当前网页的标题。
         * 由于 WebView 默认是不能解析JavascriptChrome弹窗的
         * 实现该类，接管其 onJsAlert() 方法，拦截到JacaScript的调用后就可以做自己的处理啦
         */
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // 这里将js的弹窗换成普通的Toast，因为js本身的弹窗样式不太友好
                Toast.makeText(view.getContext().getApplicationContext(), message, Toast.LENGTH_SHORT)
                        .show();
                // 一定要有返回值，否则无法处理弹框事件
                return true;
            }
        });

        // Keeps loadUrl from receiving null when the caller omitted urlstr.
        if (urlstr == null) {
            urlstr = "";

        }
        // Only the exact string "1" takes this branch. Login_withTitle passes it with urlstr
        // "file:android_asset/GK-terms.html" and empty credentials, so the terms page loads with
        // the title bar shown; a null or any other type loads the bundled page.
        if (TYPE_OPEN.equals(type)) {
            webView.loadUrl(urlstr);
            titleView.setVisibility(View.VISIBLE);
        } else {
            String url = "file:" + GlobalAppPathManager.APP_ROOT + "/res/unzip_res/html/dist/index.html";
            LogUtils.d(url);
            webView.loadUrl(url);
        }
        // The same username and userpass read from the extras are handed to the bridge together
        // with this activity.
        webView.addJavascriptInterface(new OSPPlugin(username, userpass, this), "OSPPlugin");
    }
    /**
     * Looks up the IM user by the numeric id from EnvironmentVariable.getUserID and stores the
     * avatar under "im_user_icon"; if parsing or the lookup throws, the exception is swallowed and
     * the property keeps its previous value.
     */
    private void setAvatat(){
        try {
            User user = IMSDKManager.getIMUserManager().queryUserInfo(Integer
                    .parseInt(EnvironmentVariable.getUserID()));
            EnvironmentVariable.setProperty("im_user_icon", user.getAvatar());
            LogUtils.i("头像", user.getAvatar());
        }catch (Exception e){}
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 1:
                // Result code 1 means the picker returned a path in the "path" extra; any other
                // result clears the path, and both branches raise PicReady.
                if (resultCode == 1) {
                    fileSavePath = data.getStringExtra("path");
                    PicReady = true;
                } else {
                    fileSavePath = "";
                    PicReady = true;
                }
        }
    }

    // 设置回退
    // 覆盖Activity类的onKeyDown(int keyCoder,KeyEvent event)方法
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {  //表示按返回键
            webView.goBack();   //后退
            return true;    //已处理
        }
        // With no page history left, the key gets the base activity's handling.
        return super.onKeyDown(keyCode, event);
    }


}
