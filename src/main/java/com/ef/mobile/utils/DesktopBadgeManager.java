package com.ef.mobile.utils;

import android.content.Context;

/** The number on the app's launcher icon; kept where a launcher reads it. */
public class DesktopBadgeManager {

    public static void setDesktopBadgeCount(Context context, int count) {
        context.getSharedPreferences("DesktopBadge", Context.MODE_PRIVATE).edit().putInt("count", count).apply();
    }
}
