package com.pf.utilcode.util;

import android.content.Context;
import android.os.Environment;

import com.jaltatec.util.AppContext;

import java.io.File;

public class PathUtils {

    /**
     * The app's cache directory on external storage when that is mounted, else the internal one.
     */
    public static String getCachePathExternalFirst() {
        Context context = AppContext.getInstance();
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File dir = context.getExternalCacheDir();
            if (dir != null) {
                return dir.getAbsolutePath();
            }
        }
        return context.getCacheDir().getAbsolutePath();
    }
}
