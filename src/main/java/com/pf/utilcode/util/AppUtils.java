package com.pf.utilcode.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.jaltatec.util.AppContext;

/**
 * Facts about the running app, read from its package.
 */
public class AppUtils {

    public static boolean isAppDebug() {
        return (AppContext.getInstance().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static String getAppPackageName() {
        return AppContext.getInstance().getPackageName();
    }

    /**
     * -1 when the package cannot be read.
     */
    public static int getAppVersionCode() {
        PackageInfo info = getPackageInfo();
        if (info == null) {
            return -1;
        }
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? (int) info.getLongVersionCode() : info.versionCode;
    }

    /**
     * "" when the package cannot be read.
     */
    public static String getAppVersionName() {
        PackageInfo info = getPackageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * Starts the launcher activity again on a cleared task.
     */
    public static void relaunchApp() {
        Context context = AppContext.getInstance();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * Whether the app holds android.permission.READ_LOGS (granted only to system apps or through adb).
     */
    public static boolean canReadLogs() {
        return AppContext.getInstance().checkCallingOrSelfPermission(android.Manifest.permission.READ_LOGS)
                == PackageManager.PERMISSION_GRANTED;
    }

    private static PackageInfo getPackageInfo() {
        Context context = AppContext.getInstance();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
