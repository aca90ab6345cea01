package com.pf.library.utils;

/** Log lines of the form library, written by com.pf.utilcode.util.LogUtils. */
public class LogUtils {

    public static void e(String message) {
        com.pf.utilcode.util.LogUtils.e(message);
    }
}
