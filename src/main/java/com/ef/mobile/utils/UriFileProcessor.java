/*
 * Resolves a Uri to a readable local path. UriUtils maps the Uri to a file when it can. When it
 * can't, or that file can't be read, SelectFileProcessor copies the content into files/uri_files.
 * The copy is named after the file, else the provider's display name, else the clock.
 */
package com.ef.mobile.utils;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import com.ef.mobile.model.UriFileBean;
import com.pf.utilcode.util.UriUtils;
import com.pf.utilcode.util.Utils;

import java.io.File;
import java.io.IOException;

/**
 * Turns a file or content Uri into a UriFileBean. A content Uri whose file can't be read
 * directly (Android Q scoped storage, a FileProvider) is copied into the app's private files first.
 */
public class UriFileProcessor {

    private static final String DIR_URI_FILES = "uri_files";

    public static UriFileBean getUriFileBeanByUri(Uri uri) throws IOException {
        File file = UriUtils.uri2File(uri);
        // The name is taken before the readability check, so an unreadable file keeps its own name
        // in the private copy.
        String name = file != null ? file.getName() : displayName(uri);
        if (file == null || !file.canRead()) {
            file = copyToPrivate(uri, name);
        }
        return new UriFileBean(file.getPath());
    }

    private static String displayName(Uri uri) {
        ContentResolver resolver = Utils.getApp().getContentResolver();
        try (Cursor cursor = resolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                return cursor.getString(0);
            }
        } catch (RuntimeException ignored) {
        }
        // A name made of the millisecond clock, used when the query throws, returns no row or
        // gives a null name.
        return String.valueOf(System.currentTimeMillis());
    }

    private static File copyToPrivate(Uri uri, String name) throws IOException {
        String path = SelectFileProcessor.copyPublicFileToPrivate(uri, DIR_URI_FILES, name);
        // A null path means the Uri couldn't be opened or copied, so callers get an IOException
        // instead of a bean with no path.
        if (path == null) {
            throw new IOException("can't copy " + uri);
        }
        return new File(path);
    }
}
