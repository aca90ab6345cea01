/*
 * Stores strings in one private SharedPreferences file; getInstance builds a new wrapper on each
 * call.
 */
package com.pf.utilcode.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's default SharedPreferences file ("spUtils").
 */
public class SPUtils {

    private final SharedPreferences sp;

    private SPUtils() {
        sp = Utils.getApp().getSharedPreferences("spUtils", Context.MODE_PRIVATE);
    }

    public static SPUtils getInstance() {
        return new SPUtils();
    }

    public String getString(String key, String defaultValue) {
        return sp.getString(key, defaultValue);
    }

    public void put(String key, String value) {
        // apply updates memory at once and writes to disk asynchronously, with no success result.
        sp.edit().putString(key, value).apply();
    }
}
