package com.ef.imsdklib.message.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.Locale;

/** The application context the SDK was started with, and facts about the app and the device. */
public class AppUtils {

    private static Context app;

    public static void init(Context context) {
        app = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    public static Context getApp() {
        return app;
    }

    /** The device's model, e.g. "Pixel 7". */
    public static String getDeviceName() {
        return Build.MODEL;
    }

    public static String getAppVersionName() {
        try {
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The language tag of the app's locale, e.g. "zh-CN". */
    public static String getLocale() {
        return Locale.getDefault().toLanguageTag();
    }
}
