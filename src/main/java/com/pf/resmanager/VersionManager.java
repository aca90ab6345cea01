package com.pf.resmanager;

import com.jaltatec.util.AppContext;
import com.jaltatec.util.StorageUtil;

/**
 * The version of the resource bundle unzipped on this device, kept in the app's preferences; ""
 * before any bundle is.
 */
public class VersionManager {

    private static final String KEY_VERSION = "resVersion";

    public static String getVersion() {
        return storage().getString(KEY_VERSION);
    }

    public static void setVersion(String version) {
        StorageUtil storage = storage();
        storage.putString(KEY_VERSION, version);
        storage.commit();
    }

    private static StorageUtil storage() {
        return new StorageUtil(AppContext.getInstance(), "VersionManager");
    }
}
