/*
 * Stand-in for DownLoadListener of the zhuiji7 FileDownloader library (a GitHub project no package
 * registry serves). DownLoadManager calls it on the main thread.
 */
package com.zhuiji7.filedownloader.download;

import com.zhuiji7.filedownloader.download.dbcontrol.bean.SQLDownLoadInfo;

public interface DownLoadListener {

    void onStart(SQLDownLoadInfo sqlDownLoadInfo);

    void onProgress(SQLDownLoadInfo sqlDownLoadInfo, boolean isSupportBreakpoint);

    /** After stopTask. */
    void onStop(SQLDownLoadInfo sqlDownLoadInfo, boolean isSupportBreakpoint);

    /** The server refused the file (an HTTP error), or it could not be stored. */
    void onError(SQLDownLoadInfo sqlDownLoadInfo);

    void onSuccess(SQLDownLoadInfo sqlDownLoadInfo);

    /** The connection failed or broke off; a later startTask goes on from what is on disk. */
    void onNetError(SQLDownLoadInfo sqlDownLoadInfo);
}
