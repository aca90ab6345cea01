package com.ef.utils;

import com.pf.utilcode.util.GsonUtils;

/**
 * Gson conversions, handed on to GsonUtils.
 */
public class GsonUtil {

    public static String gsonString(Object object) {
        return GsonUtils.toJson(object);
    }

    /** Null for null or empty text; malformed JSON throws JsonSyntaxException. */
    public static <T> T gsonToBean(String json, Class<T> cls) {
        return GsonUtils.fromJson(json, cls);
    }
}
