/*
 * Keeps a rolling buffer of this process's logcat output. startRecordLogs starts one background
 * reader on the IO pool that streams logcat into a queue created with limit 1000. getAppLogs
 * drains that queue into a newline-joined string. isReaderLog stops a second call from starting
 * another reader and is cleared when the stream ends, so recording can restart.
 */
package com.pf.devops.bugreport.utils;

import com.pf.devops.bugreport.compoent.LimitQueue;
import com.pf.utilcode.util.AppUtils;
import com.pf.utilcode.util.LogUtils;
import com.pf.utilcode.util.ThreadUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 获取系统日志
 */
@Deprecated
public class AndroidLogCaptureManager {
    private static AndroidLogCaptureManager androidLogCaptureManager = new AndroidLogCaptureManager();
    private LimitQueue<String> logsQueue = new LimitQueue<>(1000);
    private boolean isReaderLog = false;

    public static AndroidLogCaptureManager getInstance() {
        return androidLogCaptureManager;
    }

    public void startRecordLogs() {
        // Without log-read permission nothing starts and isReaderLog stays false.
        if (!AppUtils.canReadLogs()) {
            LogUtils.e("不能获取系统日志,请检查是否设置 android.permission.READ_LOGS");
            return;
        }
        if (isReaderLog) return;
        isReaderLog = true;
        // No -d flag, so logcat keeps streaming and the loop below blocks on readLine until the
        // process ends.
        final String adbCmd = "logcat  -v threadtime --pid " + android.os.Process.myPid();
        ThreadUtils.getIoPool().execute(new Runnable() {
            @Override
            public void run() {
                Process proc = null;
                try {
                    proc = Runtime.getRuntime().exec(adbCmd);
                    InputStreamReader isr = new InputStreamReader(proc.getInputStream(), "utf-8");
                    BufferedReader stdoutReader = new BufferedReader(isr);
                    int i = 1;
                    String line;
                    while ((line = stdoutReader.readLine()) != null) {
                        //忽略开关日志开头的那些脏数据
                        if (i != 1)
                            logsQueue.offer(line);
                        // i drops to 0 after the first line, so only that first line is skipped.
                        i = 0;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // Ending the process also closes its streams, which the reader reads from.
                    if (proc != null) {
                        proc.destroy();
                    }
                    isReaderLog = false;
                    LogUtils.e("Android日志打印终止");
                }


            }
        });

    }

    public String getAppLogs() {
        StringBuffer sb = new StringBuffer("");
        // Each call empties the queue, so lines already returned are not returned again.
        while (logsQueue.peek() != null) {
            sb.append(logsQueue.poll()).append("\n");
        }
        return sb.toString();
    }


}
