package com.ef.util;

import java.util.LinkedHashMap;
import java.util.Map;

/** Cache folders by group and name, so a "clear cache" knows what to clear. */
public class AppCacheDirManager {

    private static final AppCacheDirManager instance = new AppCacheDirManager();

    private final Map<String, Map<String, String>> groups = new LinkedHashMap<>();

    public static AppCacheDirManager getInstance() {
        return instance;
    }

    public void registerCacheDir(String group, String name, String path) {
        Map<String, String> dirs = groups.get(group);
        if (dirs == null) {
            dirs = new LinkedHashMap<>();
            groups.put(group, dirs);
        }
        dirs.put(name, path);
    }
}
