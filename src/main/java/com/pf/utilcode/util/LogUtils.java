package com.pf.utilcode.util;

import android.util.Log;

/**
 * Logs its arguments joined by spaces under TAG; a Throwable is written with its stack trace.
 */
public class LogUtils {

    public static final String TAG = "LogUtils";

    public static void d(Object... contents) {
        Log.d(TAG, join(contents));
    }

    public static void i(Object... contents) {
        Log.i(TAG, join(contents));
    }

    public static void e(Object... contents) {
        Log.e(TAG, join(contents));
    }

    /**
     * Logs a JSON text under the given tag, indented when it parses.
     */
    public static void json(String tag, String json) {
        String text = json;
        try {
            text = json.trim().startsWith("[") ? new org.json.JSONArray(json).toString(2) : new org.json.JSONObject(json).toString(2);
        } catch (Exception ignored) {
        }
        Log.d(tag, text);
    }

    static String join(Object... contents) {
        if (contents == null) {
            return "null";
        }
        StringBuilder builder = new StringBuilder();
        for (Object content : contents) {
            if (builder.length() > 0) {
                builder.append(' ');
            }
            builder.append(content instanceof Throwable
                    ? Log.getStackTraceString((Throwable) content) : String.valueOf(content));
        }
        return builder.toString();
    }
}
