package com.ef.router;

import java.util.HashMap;
import java.util.Map;

/** Route keys to TheRouter paths, so modules open screens they don't know. */
public class RouterFactory {

    private static final Map<String, String> routers = new HashMap<>();

    public static void registerRouter(String key, String path) {
        routers.put(key, path);
    }

    public static String getRouterPath(String key) {
        return routers.get(key);
    }
}
