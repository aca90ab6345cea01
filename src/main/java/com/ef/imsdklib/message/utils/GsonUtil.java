package com.ef.imsdklib.message.utils;

import com.pf.utilcode.util.GsonUtils;

/** JSON to and from beans with Gson. */
public class GsonUtil {

    public static <T> T gsonToBean(String json, Class<T> cls) {
        return GsonUtils.fromJson(json, cls);
    }

    public static String gsonString(Object object) {
        return GsonUtils.toJson(object);
    }
}
