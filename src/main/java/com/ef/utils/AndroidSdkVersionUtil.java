/*
 * Checks whether the device runs Android Q or later.
 */
package com.ef.utils;

import android.os.Build;

import com.pf.utilcode.util.Utils;

public class AndroidSdkVersionUtil {

    public static final boolean egtAndroidQ() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /**
     * Also requires the app's targetSdkVersion to be at least Q.
     */
    public static final boolean egtAndroidQWithTargetVersion() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.getApp().getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.Q;
    }


}
