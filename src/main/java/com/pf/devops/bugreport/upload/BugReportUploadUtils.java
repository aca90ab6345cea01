/*
 * Uploads stored crash records. Once the reporter is initialised and the network is up, it reads
 * records from the crash database and schedules one CrashUploadTask per record on a single-thread
 * executor, delayed by the given number of seconds.
 */
package com.pf.devops.bugreport.upload;

import android.util.Log;

import com.pf.devops.bugreport.BugReport;
import com.pf.devops.bugreport.bean.CrashRecordBean;
import com.pf.devops.bugreport.db.CrashDBManager;
import com.pf.utilcode.util.NetworkUtils;
import com.pf.utilcode.util.ThreadUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class BugReportUploadUtils {
    /**
     * Reflects only the connectivity seen by the last upload attempt that passed the init check.
     */
    private static boolean isUpload = false;

    public static boolean isIsUpload() {
        return isUpload;
    }

    public static void bugUpload(){
        bugUpload(BugReport.INSTANCE.getReportDelay());
    }

    public static void bugUploadNoDelay(){
        bugUpload(0);
    }


    public static void bugUpload(long delay) {
        if (!BugReport.INSTANCE.isBugReportIsInit()) {
            Log.e("","=======================");
            Log.e("","BugReport初始化未完成！！！");
            Log.e("","=======================");
            return;
        }
        if (NetworkUtils.isConnected()) {
            isUpload = true;
        } else {
            isUpload = false;
            return;
        }

        // State 0 is the isUpload value new records are saved with, and a successful upload sets
        // the record to 1.
        List<CrashRecordBean> beans = CrashDBManager.getInstance().queryCrashInfo(0);
        if (beans != null && beans.size() > 0) {
            for (int i = 0; i < beans.size(); i++) {
                ThreadUtils.executeBySingleWithDelay(new CrashUploadTask(beans.get(i)), delay, TimeUnit.SECONDS);
            }
        }
    }
}
