package com.ef.common.login;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

import com.ef.common.start.AppVersionManager;
import com.ef.common.start.ResUpdateManager;
import com.ef.interfaces.ResUpdateCallBack;
import com.pf.utilcode.util.AppUtils;

import org.json.JSONObject;

/**
 * Reads the server's version reply {"versionCode", "versionName", "downloadUrl", "updateContent",
 * "forceUpdate": "1", "resVersion", "resUrl"} and offers the update when the server's version is
 * higher. Else a resource bundle version that is not unzipped here is downloaded from resUrl with
 * a progress dialog. The handler gets what = 2 once the check is over (at once, when the user puts
 * the update off, or when the bundle is unzipped or has failed).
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
            if (!checkResVersion(context, data, handler)) {
                handler.sendEmptyMessage(MSG_CHECK_FINISH);
            }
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

    /** True when the bundle download starts; the handler then gets what = 2 when it is over. */
    private boolean checkResVersion(Context context, JSONObject data, final Handler handler) {
        final String resVersion = data.optString("resVersion");
        String resUrl = data.optString("resUrl");
        final ResUpdateManager resUpdateManager = new ResUpdateManager();
        if (resVersion.isEmpty() || resUrl.isEmpty() || !resUpdateManager.checkIsNeedToDown(resVersion)) {
            return false;
        }
        final ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle("正在更新资源 " + resVersion)
                .setView(progressBar)
                .setCancelable(false)
                .show();
        resUpdateManager.start(resUrl, new ResUpdateCallBack() {
            @Override
            public void startDown(int progress) {
                progressBar.setProgress(progress);
            }

            @Override
            public void updateProgress(int progress) {
                progressBar.setProgress(progress);
            }

            @Override
            public void stop() {
                finish();
            }

            @Override
            public void error() {
                finish();
            }

            @Override
            public void downloadOver(String filePath) {
                resUpdateManager.unzipAndEncryptFile(filePath);
            }

            @Override
            public void unzipOver(boolean isSuccess, String version) {
                finish();
            }

            // Once: the download may go on retrying after an error.
            private void finish() {
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                        handler.sendEmptyMessage(MSG_CHECK_FINISH);
                    }
                });
            }
        }, true);
        return true;
    }
}
