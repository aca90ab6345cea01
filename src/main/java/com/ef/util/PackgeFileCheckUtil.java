package com.ef.util;

import android.content.Context;
import android.text.TextUtils;

import com.ef.frame.utils.GlobalAppPathManager;
import com.pf.resmanager.VersionManager;

import java.io.File;

public class PackgeFileCheckUtil {

    /**
     * Whether the resource bundle is in place: the stored version has its marker in UNZIP_DIR,
     * which ResUpdateManager writes only after a whole unzip.
     */
    public static boolean checkFileIsFull(Context context) {
        String version = VersionManager.getVersion();
        return !TextUtils.isEmpty(version) && new File(GlobalAppPathManager.UNZIP_DIR, version).exists();
    }
}
