/*
 * Compares the name with Build's manufacturer or brand, ignoring case.
 */
package com.pf.utilcode.util;

import android.os.Build;

public class RomUtils {

    public static boolean isMeizu() {
        return "meizu".equalsIgnoreCase(Build.MANUFACTURER) || "meizu".equalsIgnoreCase(Build.BRAND);
    }
}
