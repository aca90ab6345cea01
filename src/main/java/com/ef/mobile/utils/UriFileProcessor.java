package com.ef.mobile.utils;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import com.ef.mobile.model.UriFileBean;
import com.pf.utilcode.util.UriUtils;
import com.pf.utilcode.util.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns a file or content Uri into a UriFileBean. A content Uri whose file can't be read
 * directly (Android Q scoped storage, a FileProvider) is copied into the app's cache first.
 */
public class UriFileProcessor {

    private static final String DIR_URI_FILES = "uri_files";

    public static UriFileBean getUriFileBeanByUri(Uri uri) throws IOException {
        File file = UriUtils.uri2File(uri);
        String name = file != null ? file.getName() : displayName(uri);
        if (file == null || !file.canRead()) {
            file = copyToCache(uri, name);
        }
        return new UriFileBean(uri, name, file.getPath());
    }

    private static String displayName(Uri uri) {
        ContentResolver resolver = Utils.getApp().getContentResolver();
        try (Cursor cursor = resolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                return cursor.getString(0);
            }
        } catch (RuntimeException ignored) {
        }
        return String.valueOf(System.currentTimeMillis());
    }

    private static File copyToCache(Uri uri, String name) throws IOException {
        File dir = new File(Utils.getApp().getCacheDir(), DIR_URI_FILES);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("can't create " + dir);
        }
        File target = new File(dir, name);
        try (InputStream in = Utils.getApp().getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(target)) {
            if (in == null) {
                throw new IOException("can't open " + uri);
            }
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
        return target;
    }
}
