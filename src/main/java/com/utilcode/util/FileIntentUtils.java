/*
 * Opens a file in whatever app handles its type, showing a toast when the file is missing or no
 * app can open it.
 */
package com.utilcode.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.pf.utilcode.util.FileUtils;
import com.pf.utilcode.util.UriUtils;

import java.io.File;
import java.util.Locale;

/** Opens a local file in the app the system picks for its type, through the app's FileProvider (UriUtils). */
public class FileIntentUtils {

    public static void openFileByPath(Context context, String path) {
        if (path == null || !new File(path).isFile()) {
            Toast.makeText(context, "文件不存在", Toast.LENGTH_SHORT).show();
            return;
        }
        Uri uri = UriUtils.file2Uri(new File(path));
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                FileUtils.getFileExtension(path).toLowerCase(Locale.ROOT));
        // The read grant lets the receiving app open the content Uri; NEW_TASK is needed because
        // the context may not be an activity.
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, type == null ? "*/*" : type)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "没有可打开此文件的应用", Toast.LENGTH_SHORT).show();
        }
    }
}
