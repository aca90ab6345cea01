package com.pf.library.utils;

import android.util.Log;

/** Log lines of the form library. */
public class LogUtils {

    private static final String TAG = "LogUtils";

    public static void e(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
