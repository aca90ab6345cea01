/*
 * Keeps keys for requests in flight in one static map so callers can skip starting a duplicate.
 * add marks a key, isRequest tests it, and remove clears it when the request ends. Typed keys join
 * typeName and id, so ("12", GROUP_TYPE) gives "group12".
 */
package com.ef.chat.utils;

import androidx.collection.ArrayMap;

/**
 * Description : 接口请求状态记录(防止重复下载)
 */

public class HttpRequestStatusUtils {

    public static final String USER_TYPE="user";

    public static final String GROUP_TYPE="group";

    //生成头像
    public static final String AVATAR_TYPE="createAvatar";

    /**
     * The value is always 1; only the presence of a key matters.
     */
    public static final ArrayMap<String, Integer> map = new ArrayMap<>();

    /**
     * Untyped variant: the id alone is the key, which never collides with typed keys that carry a
     * prefix.
     */
    public static void add(String userId) {
        map.put(userId, 1);
    }

    public static void remove(String userId) {
        map.remove(userId);
    }


    public static void add(String userId,String typeName) {
        map.put(typeName + userId, 1);
    }

    public static void remove(String userId,String typeName) {
        map.remove(typeName + userId);
    }

    public static boolean isRequest(String key) {
        return map.containsKey(key);
    }

    public static boolean isRequest(String userId,String typeName) {
        return map.containsKey(typeName + userId);
    }
}
