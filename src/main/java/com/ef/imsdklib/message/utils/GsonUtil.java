package com.ef.imsdklib.message.utils;

import com.google.gson.Gson;

/** JSON to and from beans with Gson. */
public class GsonUtil {

    private static final Gson GSON = new Gson();

    public static <T> T gsonToBean(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }

    public static String gsonString(Object object) {
        return GSON.toJson(object);
    }
}
