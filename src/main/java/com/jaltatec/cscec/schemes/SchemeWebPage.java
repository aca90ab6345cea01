package com.jaltatec.cscec.schemes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ef.frame.manager.UriSchemeHelper;
import com.jaltatec.activity.CSCECWebViewActivity;
import com.jaltatec.constant.EnvironmentVariable;

/** Opens a scheme's page in the app's web screen and closes the host, as the schemes do. */
class SchemeWebPage {

    /**
     * Opens urlPrefix followed by the value of key in the scheme's action at position. When that
     * fails, the host is closed.
     */
    static void open(Context context, int position, Intent intent, String key, String urlPrefix) {
        try {
            open(context, urlPrefix + UriSchemeHelper.build(intent).getJsonData(position).optString(key));
        } catch (Exception e) {
            e.printStackTrace();
            ((Activity) context).finish();
        }
    }

    static void open(Context context, String url) {
        Intent intent = new Intent(context, CSCECWebViewActivity.class);
        intent.putExtra("urlstr", url);
        intent.putExtra("username", EnvironmentVariable.getUserName());
        intent.putExtra("userpass", "");
        intent.putExtra("type", CSCECWebViewActivity.TYPE_OPEN);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
