package com.ef.util;

import android.os.Handler;
import android.os.Looper;

import com.jaltatec.form.util.CloudUtil;

/**
 * Uploads a local file to the cloud disk (through CloudUtil) and hands back its download URL on
 * the main thread.
 */
public class LandalinCloudUtil {

    /** Gets whether the upload succeeded and, if so, the file's cloud-disk URL (else ""). */
    public interface CloudResListener {
        void onCloudRes(boolean isSuccess, String url);
    }

    public static void getCloudRes(String localPath, final CloudResListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        CloudUtil.getCloudRes(localPath, new CloudUtil.UpLoadListenerWithProgress() {
            @Override
            public void getHttpUrl(Boolean state, String httpUrl) {
                main.post(() -> listener.onCloudRes(Boolean.TRUE.equals(state), httpUrl == null ? "" : httpUrl));
            }

            @Override
            public void getHttpProgress(int progress) {
            }
        });
    }
}
