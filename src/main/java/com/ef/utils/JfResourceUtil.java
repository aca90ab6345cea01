package com.ef.utils;

import android.content.res.ColorStateList;

import androidx.core.content.ContextCompat;

import com.jaltatec.util.AppContext;

/**
 * Resource look-ups for skinned screens. No skin package is loaded in this app, so the app's own
 * resources answer and the skin delegate stays off.
 */
public class JfResourceUtil {

    public static int getSkinColor(int colorRes) {
        return ContextCompat.getColor(AppContext.getInstance(), colorRes);
    }

    public static ColorStateList getSkinColorStateList(int colorRes) {
        return ContextCompat.getColorStateList(AppContext.getInstance(), colorRes);
    }

    public static boolean getIsSupportSkin() {
        return false;
    }
}
