/*
 * Stand-in for DownLoadService of the zhuiji7 FileDownloader library (a GitHub project no package
 * registry serves). DownLoadManager starts it while a download runs, to keep the process alive;
 * the app stops it. The manager is one per process, made on first use.
 */
package com.zhuiji7.filedownloader.download;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class DownLoadService extends Service {

    private static DownLoadManager downLoadManager;

    public static synchronized DownLoadManager getDownLoadManager() {
        if (downLoadManager == null) {
            downLoadManager = new DownLoadManager();
        }
        return downLoadManager;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
