/*
 * Turns a throwable into a CrashDetailBean. The bean holds the stack trace text and its SHA-1,
 * recent log lines from AdbLogcatUtil, and device and app details, stamped with the current time
 * and the calling thread's name.
 */
package com.pf.devops.bugreport.utils;

import android.os.Build;

import com.pf.devops.bugreport.bean.CrashDetailBean;
import com.pf.utilcode.util.AppUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 异常转为崩溃详情：堆栈、其 sha1（同一崩溃的指纹）、当时的应用日志和设备信息
 */
public class ThrowableUtils {

    /**
     * Number of log lines requested from AdbLogcatUtil, passed together with level 'V'.
     */
    private static final int LOGCAT_LINES = 200;

    public static CrashDetailBean transferThrowableToCrashDetail(Throwable throwable, int crashType) {
        String stackTrace = android.util.Log.getStackTraceString(throwable);
        Map<String, Object> deviceInfo = new LinkedHashMap<>();
        deviceInfo.put("brand", Build.BRAND);
        deviceInfo.put("model", Build.MODEL);
        deviceInfo.put("osVersion", Build.VERSION.RELEASE);
        deviceInfo.put("sdkInt", Build.VERSION.SDK_INT);
        deviceInfo.put("packageName", AppUtils.getAppPackageName());
        deviceInfo.put("appVersionName", AppUtils.getAppVersionName());
        deviceInfo.put("appVersionCode", AppUtils.getAppVersionCode());
        // Time and thread name are read when this method runs, not taken from the throwable.
        return new CrashDetailBean(crashType, System.currentTimeMillis(), Thread.currentThread().getName(),
                throwable.getClass().getName(), throwable.getMessage(), stackTrace, sha1(stackTrace),
                AdbLogcatUtil.getLogcatByAdb(LOGCAT_LINES, 'V'), deviceInfo);
    }

    private static String sha1(String text) {
        try {
            // Hashes the UTF-8 bytes of the stack text, so two crashes with identical traces share
            // the hash.
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Each byte becomes two lowercase hex digits, giving 40 characters for SHA-1's 20
                // bytes. A negative byte prints in unsigned form, so -1 gives ff.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            // Falls back to an empty string, so a hashing failure still yields a bean.
            return "";
        }
    }
}
