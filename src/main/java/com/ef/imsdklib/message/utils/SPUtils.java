package com.ef.imsdklib.message.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** A named SharedPreferences file of the SDK. */
public class SPUtils {

    private final SharedPreferences sp;

    private SPUtils(String name) {
        sp = AppUtils.getApp().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SPUtils getInstance(String name) {
        return new SPUtils(name);
    }

    /** The stored value, or "" when the key is not set. */
    public String getString(String key) {
        return sp.getString(key, "");
    }

    public void put(String key, String value) {
        sp.edit().putString(key, value).apply();
    }
}
