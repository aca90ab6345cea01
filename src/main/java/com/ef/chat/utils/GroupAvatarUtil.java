/*
 * Classifies and normalizes stored group avatar strings. Any string containing "http" counts as a
 * server URL, and other non-empty values are treated as local file paths.
 */
package com.ef.chat.utils;

import java.io.File;

/**
 * 提供获取群组头像
 */
public class GroupAvatarUtil {

    private static final String TAG = "GroupAvatarUtil";

    /**
     * 获得群组头像，返回的String都不为空
     *
     * @param avatar 数据库里的avatar字段获得的String
     * @return
     */
    public static String getAvatar(String avatar) {
        if (avatar == null) {
            return "";
        }

        if ("".equals(avatar)) {
            return "";
        }

        if (avatar.contains("http")) {
            return avatar;
        }

        File file = new File(avatar);
        if (!file.exists()) {
            return "";
        } else {
            return "file://" + avatar;
        }

    }

    public static boolean isServerAvatar(String avatar) {
        if (avatar == null ) {
            return false;
        }
        // The check is contains, not startsWith, so a local path with "http" anywhere in it also
        // counts as a server avatar.
        if (avatar.contains("http")) {
            return true;
        }
        return false;
    }
}
