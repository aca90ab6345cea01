package com.ef.utils;

import android.content.Context;

import java.io.File;

public class FilesOperationDataUtil {

    /** Removes the files the previous user left in the app's file folder. */
    public static void clearFileData(Context context) {
        File[] children = context.getFilesDir().listFiles();
        if (children != null) {
            for (File child : children) {
                com.pf.utilcode.util.FileUtils.delete(child.getPath());
            }
        }
    }
}
