package com.ef.common.badge;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/** Unread counts by kind ("taskwork" ...). */
public class BadgeManager {

    public interface BadgeCountCallBack {
        void onBadgeCount(int count, String detail);
    }

    private static final BadgeManager instance = new BadgeManager();

    private final Map<String, Integer> counts = new HashMap<>();

    public static BadgeManager getInstance() {
        return instance;
    }

    public void getBadgeCount(Context context, String key, BadgeCountCallBack callBack) {
        Integer count = counts.get(key);
        callBack.onBadgeCount(count == null ? 0 : count, key);
    }
}
