/*
 * Reads the last lines of this process's log by running the logcat binary in dump mode and
 * returning them joined with newlines. It returns an empty string if the command fails to start or
 * read.
 */
package com.pf.devops.bugreport.utils;

import android.os.Build;

import com.pf.utilcode.util.LogUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

class AdbLogcatUtil {


    /**
     * 获取系统日志
     */
    public static String getLogcatByAdb(final int num, final char level) {
        int pid = android.os.Process.myPid();
        final boolean filterPid = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
        String logPid = Integer.toString(pid);
        // Spaces on both sides stop pid 123 from matching 1234 or a thread id such as 5123 in
        // threadtime lines.
        String logPidRule = " " + logPid + " ";
        List<String> cmdList = new ArrayList<>();
        cmdList.add("/system/bin/logcat");
        cmdList.add("-d");
        cmdList.add("-v");
        cmdList.add("threadtime");
        cmdList.add("-t");
        cmdList.add(Integer.toString(num));
        if (filterPid) {
            cmdList.add("--pid");
            cmdList.add(logPid);
        }
        // A filter spec such as "*:E" for level 'E' keeps that priority and higher for all tags,
        // and -t num limits output to the last num lines.
        cmdList.add("*:" + level);

        ProcessBuilder pb = new ProcessBuilder();
        pb.command(cmdList);

        StringBuilder result = new StringBuilder();
        String line;
        BufferedReader reader = null;

        try {
            Process process = pb.start();
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            while ((line = reader.readLine()) != null) {
                // older systems lack --pid, so filter lines by pid manually
                if (filterPid || line.contains(logPidRule)) {
                    result.append(line);
                    result.append("\n");
                }
            }
            return result.toString();
        } catch (Exception ignored) {
            LogUtils.e("读取系统日志失败");
            return "";
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException ignored) {
            }
        }

    }

}
