/*
 * Reads device facts straight from android.os.Build. Only the model is changed: null becomes ""
 * and surrounding whitespace is trimmed.
 */
package com.pf.utilcode.util;

import android.os.Build;

public class DeviceUtils {

    /**
     * The Android release, e.g. "14".
     */
    public static String getSDKVersionName() {
        return Build.VERSION.RELEASE;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getModel() {
        return Build.MODEL == null ? "" : Build.MODEL.trim();
    }
}
