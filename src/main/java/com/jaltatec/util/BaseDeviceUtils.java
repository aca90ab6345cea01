package com.jaltatec.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public class BaseDeviceUtils {

    /** The device's Android id; null where the system has none. */
    public static String getUniqueId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }
}
