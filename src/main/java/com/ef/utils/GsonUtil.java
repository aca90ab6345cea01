package com.ef.utils;

import com.google.gson.Gson;

/**
 * Gson conversions on one shared instance.
 */
public class GsonUtil {

    private static final Gson GSON = new Gson();

    public static String gsonString(Object object) {
        return GSON.toJson(object);
    }

    /** Null for null or empty text; malformed JSON throws JsonSyntaxException. */
    public static <T> T gsonToBean(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }
}
