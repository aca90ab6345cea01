/*
 * Writes the signed-in user's profile values one key at a time into the
 * "AndroidEnvironmentVariable" store through StorageUtil.
 */
package com.ef.util;

import com.jaltatec.util.AppContext;
import com.jaltatec.util.StorageUtil;

/** The signed-in user's profile, kept apart from the settings (EAI login). */
public class AndroidEnvironmentVariable {

    private static void put(String key, String value) {
        // A new StorageUtil per call, committed right after, so each setter writes its single
        // value at once.
        StorageUtil storage = new StorageUtil(AppContext.getInstance(), "AndroidEnvironmentVariable");
        storage.putString(key, value);
        storage.commit();
    }

    public static void setEmail(String email) {
        put("email", email);
    }

    public static void setPassword(String password) {
        put("password", password);
    }

    public static void setF_DWMC(String dwmc) {
        put("F_DWMC", dwmc);
    }

    public static void setUserName(String userName) {
        put("userName", userName);
    }

    public static void setUserID(String userID) {
        put("userID", userID);
    }
}
