package com.jaltatec.cscec.schemes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jaltatec.activity.CSCECWebViewActivity;
import com.jaltatec.constant.EnvironmentVariable;

/** Opens a scheme's page in the app's web screen and closes the host, as the schemes do. */
class SchemeWebPage {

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
