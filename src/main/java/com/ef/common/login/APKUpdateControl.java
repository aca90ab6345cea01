package com.ef.common.login;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import androidx.appcompat.app.AlertDialog;

import com.ef.common.start.AppVersionManager;
import com.pf.utilcode.util.AppUtils;

import org.json.JSONObject;

/**
 * Reads the server's version reply {"versionCode", "versionName", "downloadUrl", "updateContent",
 * "forceUpdate": "1"} and offers the update when the server's version is higher. The handler gets
 * what = 2 once the check is over (at once, or when the user puts the update off).
 */
public class APKUpdateControl {

    public static final int MSG_CHECK_FINISH = 2;

    private final int checkType;

    public APKUpdateControl(int checkType) {
        this.checkType = checkType;
    }

    /** True when an update is offered. */
    public boolean checkAPKVersion(Context context, String serverReply, final Handler handler) throws Exception {
        JSONObject reply = new JSONObject(serverReply);
        JSONObject data = reply.optJSONObject("data") != null ? reply.optJSONObject("data") : reply;
        int serverVersion = data.optInt("versionCode", 0);
        if (serverVersion <= AppUtils.getAppVersionCode()) {
            handler.sendEmptyMessage(MSG_CHECK_FINISH);
            return false;
        }
        final String url = data.optString("downloadUrl");
        boolean force = "1".equals(data.optString("forceUpdate"));
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle("发现新版本 " + data.optString("versionName"))
                .setMessage(data.optString("updateContent"))
                .setCancelable(false)
                .setPositiveButton("立即更新", (dialog, which) -> {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    if (!force) {
                        handler.sendEmptyMessage(MSG_CHECK_FINISH);
                    }
                });
        if (!force || checkType == AppVersionManager.CHECK_TYPE_SILENT) {
            builder.setNegativeButton("以后再说", (dialog, which) -> handler.sendEmptyMessage(MSG_CHECK_FINISH));
        }
        builder.show();
        return true;
    }
}
