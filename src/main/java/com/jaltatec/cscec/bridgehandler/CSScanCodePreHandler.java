package com.jaltatec.cscec.bridgehandler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ef.common.component.scan.ScanPreHandler;
import com.ef.common.component.webview.WebViewParamBean;
import com.jaltatec.activity.CSXWebviewActivity;

/**
 * Runs before ScanHelper routes a scan by type: a scanned http(s) link is opened in the app's
 * web page with a title bar; anything else is left to the registered type handlers.
 */
public class CSScanCodePreHandler implements ScanPreHandler {

    @Override
    public boolean preHandle(Context context, String result) {
        if (result == null) {
            return false;
        }
        String url = result.trim();
        String lower = url.toLowerCase();
        if (!lower.startsWith("http://") && !lower.startsWith("https://")) {
            return false;
        }
        WebViewParamBean param = new WebViewParamBean();
        param.setShowTitleBar(true);
        param.setUrl(url);
        Intent intent = new Intent(context, CSXWebviewActivity.class)
                .putExtra(WebViewParamBean.PARAM_DATA, param);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }
}
