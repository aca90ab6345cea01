package com.jaltatec.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A named SharedPreferences file. Writes are collected in one editor until commit or apply.
 */
public class StorageUtil {

    private final SharedPreferences preferences;

    private SharedPreferences.Editor editor;

    public StorageUtil(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** "" when the key holds nothing. */
    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void putString(String key, String value) {
        if (editor == null) {
            editor = preferences.edit();
        }
        editor.putString(key, value);
    }

    public void commit() {
        if (editor != null) {
            editor.commit();
            editor = null;
        }
    }

    public void apply() {
        if (editor != null) {
            editor.apply();
            editor = null;
        }
    }
}
