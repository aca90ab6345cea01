package com.ef.utils;

import android.content.Context;

import java.io.File;

public class FilesOperationDataUtil {

    /** Removes the files the previous user left in the app's file folder. */
    public static void clearFileData(Context context) {
        delete(context.getFilesDir(), false);
    }

    private static void delete(File file, boolean self) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child, true);
            }
        }
        if (self) {
            file.delete();
        }
    }
}
