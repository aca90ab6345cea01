package com.pf.utilcode.util;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.jaltatec.util.AppContext;

import java.io.File;

/**
 * Conversions between files and Uris.
 */
public class UriUtils {

    /**
     * From API 24 a content Uri of the app's FileProvider (authority "<package>.pf.utilcode.provider"),
     * before it a file Uri.
     */
    public static Uri file2Uri(File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            String authority = AppContext.getInstance().getPackageName() + ".pf.utilcode.provider";
            return FileProvider.getUriForFile(AppContext.getInstance(), authority, file);
        }
        return Uri.fromFile(file);
    }

    /**
     * The file behind a file Uri, or the DATA column of a content Uri; null when there is none.
     */
    public static File uri2File(Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath() == null ? null : new File(uri.getPath());
        }
        if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return null;
        }
        try (Cursor cursor = AppContext.getInstance().getContentResolver()
                .query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                return path == null ? null : new File(path);
            }
        } catch (RuntimeException ignored) {
        }
        return null;
    }
}
