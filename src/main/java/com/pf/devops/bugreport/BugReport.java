/*
 * Singleton that installs one process-wide uncaught exception handler and then starts the upload
 * of stored crashes. The handler records each crash through UploadCatchCrashUtils and then passes
 * the exception on to whatever handler was set before.
 */
package com.pf.devops.bugreport;

import com.pf.devops.bugreport.upload.BugReportUploadUtils;
import com.pf.devops.bugreport.upload.UploadCatchCrashUtils;

/**
 * 崩溃上报的入口：init 之后，未捕获的异常记入崩溃库（系统异常），已存的记录延时 reportDelay 秒上传。
 */
public class BugReport {

    public static final BugReport INSTANCE = new BugReport();

    /**
     * 启动后上传已存崩溃的延时（秒）
     */
    private static final long REPORT_DELAY = 10;

    private volatile boolean bugReportIsInit = false;

    private BugReport() {
    }

    public synchronized void init() {
        // The synchronized method and this flag turn repeated init calls into no-ops, so the
        // handler is never wrapped twice.
        if (bugReportIsInit) {
            return;
        }
        // Captured before the replacement so the chain keeps the earlier handler's behaviour.
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                try {
                    // Any failure while recording is swallowed so that the previous handler still
                    // runs.
                    UploadCatchCrashUtils.postSystemException(e);
                } catch (Throwable ignored) {
                }
                if (previous != null) {
                    previous.uncaughtException(t, e);
                }
            }
        });
        bugReportIsInit = true;
        BugReportUploadUtils.bugUpload();
    }

    public long getReportDelay() {
        return REPORT_DELAY;
    }

    public boolean isBugReportIsInit() {
        return bugReportIsInit;
    }
}
