/*
 * Turns a filesystem path into a content URI by looking up the path in the DATA column of
 * MediaStore's external files table, and falls back to a file URI from UriUtils when no row
 * matches. The other helpers work from such a URI: they open read-only descriptors or streams,
 * check that a file exists, delete an entry, or copy an app-private file into a new MediaStore
 * entry. All content access goes through the ContentResolver of the application returned by
 * Utils.getApp(). Failures are logged or printed and returned as null or false instead of being
 * thrown. The MIME-type and extension helpers wrap the platform MimeTypeMap.
 */
package com.ef.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.pf.utilcode.util.CloseUtils;
import com.pf.utilcode.util.FileUtils;
import com.pf.utilcode.util.StringUtils;
import com.pf.utilcode.util.UriUtils;
import com.pf.utilcode.util.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AndroidQFileUtils {


    /**
     * Mode strings for ContentResolver opens; only MODE_READ_ONLY is passed by the methods in this
     * class.
     */
    public static final String MODE_READ_ONLY = "r";
    public static final String MODE_WRITE_ONLY = "w";
    public static final String MODE_WRITEA_ONLY = "wa";
    public static final String MODE_RW = "rw";
    public static final String MODE_RWT = "rwt";
    private static final String TAG="AndroidQFileUtils";

    public AndroidQFileUtils() {
    }

    /**
     * Logs and returns null when getFileUri gives no URI; otherwise it delegates to the Uri
     * overload.
     */
    public static AssetFileDescriptor getAssetFileDescriptor(String path){
        Uri fileUri = getFileUri(path);
        if (fileUri == null) {
            Log.e(TAG, "未获取到文件uri-->" + path);
            return null;
        }
        return getAssetFileDescriptor(fileUri);
    }
    /**
     * A missing target is caught and returned as null; the caller owns any descriptor returned and
     * must close it.
     */
    public static AssetFileDescriptor getAssetFileDescriptor(Uri uri){
        ContentResolver resolver = Utils.getApp().getContentResolver();

        try {
            return resolver.openAssetFileDescriptor(uri, MODE_READ_ONLY);
        } catch (FileNotFoundException e) {
            Log.e(TAG, uri + " ---isAndroidQFileExists-->FileNotFoundException" + e.getMessage());
            return null;
        }

    }

    /**
     * FileNotFoundException is printed and turned into null; the caller must close the stream
     * returned.
     */
    public static InputStream getInputStreamByUri(Uri uri) {
        try {
            ContentResolver resolver = Utils.getApp().getContentResolver();
            return resolver.openInputStream(uri);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Opens a read-only descriptor only to test that it can be opened; any exception counts as not
     * existing.
     */
    public static boolean isAndroidQFileExists(String path) {
        boolean res;
        ContentResolver resolver = Utils.getApp().getContentResolver();

        AssetFileDescriptor assetFileDescriptor = null;
        try {
            assetFileDescriptor = resolver.openAssetFileDescriptor(getFileUri(path), MODE_READ_ONLY);
            if (assetFileDescriptor == null) {
                res = false;
            } else {
                res = true;
            }
        } catch (Exception e) {
            Log.e(TAG, path + " ---isAndroidQFileExists-->FileNotFoundException" + e.getMessage());
            res = false;
        } finally {
            // Releases the probe descriptor on every path; close() ignores null.
            close(assetFileDescriptor);
        }

        return res;
    }

    /**
     * Returns a content URI for the first row whose DATA equals the path, or null when there is
     * none; e.g. id 42 becomes the external files content URI with "42" appended.
     */
    private static Uri getFileContentUriByResolver(String path) {

        ContentResolver contentResolver = Utils.getApp().getContentResolver();
        Uri uri = null;
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(
                    MediaStore.Files.getContentUri("external"),
                    new String[]{MediaStore.Files.FileColumns._ID},
                    MediaStore.Files.FileColumns.DATA + "=? ",
                    new String[]{path}, null);

            if (cursor != null && cursor.moveToFirst()) {
                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                uri = Uri.withAppendedPath(MediaStore.Files.getContentUri("external"), "" + id);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return uri;
    }

    /**
     * Prefers the MediaStore content URI and uses the file-based URI only when the lookup finds
     * nothing.
     */
    public static Uri getFileUri(String path) {
        Uri uriByResolver = getFileContentUriByResolver(path);
        if (uriByResolver == null) {
            return UriUtils.file2Uri(new File(path));
        }
        return uriByResolver;
    }

    /**
     * A null uri is ignored, and any exception is logged and swallowed, so callers get no signal
     * that deletion failed.
     */
    public static void deleteUri(Uri uri) {
        ContentResolver resolver = Utils.getApp().getContentResolver();
        try {
            if (uri != null) {
                resolver.delete(uri, null, null);
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "删除失败，需要权限---");
        }
    }


    /**
     * 将应用专属目录内的文件复制到共享存储区 **/
    public static boolean copyPrivateToPublic(String oldPath, String newName, String relativePath, Uri savePathUri) {
        // All spaces are removed before the name is used as display name, title and MIME source,
        // e.g. "my photo.jpg" becomes "myphoto.jpg".
        newName = newName.replaceAll(" ", "").trim();

        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, newName);
        // MimeTypeMap returns null for an unknown extension, so the row may be inserted without a
        // MIME type.
        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, getMimeType(newName));
        contentValues.put(MediaStore.MediaColumns.TITLE, newName);

        // RELATIVE_PATH is only set on Q and later; on older versions the row gets no relative
        // path.
        if (relativePath != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath);
        }

        OutputStream fileOutputStream = null;
        InputStream fileInputStream = null;

        try {

            File oldFile = new File(oldPath);
            if (!oldFile.exists()) {
                return false;
            }
            ContentResolver resolver = Utils.getApp().getContentResolver();
            Uri itemUri = resolver.insert(savePathUri, contentValues);
            if (itemUri == null) {
                return false;
            }


            fileOutputStream = resolver.openOutputStream(itemUri);

            if (fileOutputStream == null) {
                return false;
            }
            fileInputStream = new FileInputStream(oldFile);

            // Copies in 1024-byte chunks until read returns -1; true is returned only after the
            // whole file is written, and an exception falls through to false.
            byte[] buf = new byte[1024];
            int len = 0;
            while ((len = fileInputStream.read(buf)) != -1) {
                fileOutputStream.write(buf, 0, len);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Both streams are closed whether the copy succeeded, returned early or threw.
            CloseUtils.closeIO(fileInputStream, fileOutputStream);
        }
        return false;
    }


    static public String getMimeType(String fileUrl) {
        String extension = FileUtils.getFileExtension(fileUrl);
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }


    public static String getExtentionFromMimeType(String mimeType) {
        // "image/jpg" is not a type MimeTypeMap recognises, so it is mapped by hand.
        if ("image/jpg".equals(mimeType)) {
            return "jpg";
        }
        return MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
    }

    public static String getExtentionFromMimeType(Uri uri) {
        ContentResolver cR = Utils.getApp().getContentResolver();
        String mimeType = cR.getType(uri);


        if ("image/*".equals(mimeType)) {
            return "jpg";
        }

        if ("video/*".equals(mimeType)) {
            return "mp4";
        }

        return MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
    }


    private static void close(AssetFileDescriptor afd) {
        if (afd == null) {
            return;
        }
        try {
            afd.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
    public static Uri mediaUri2FileUri(Uri mediaUri){
        File file = UriUtils.uri2File(mediaUri);
        String path = file == null ? null : file.getPath();
        if(StringUtils.isEmpty(path)){
            return null;
        }else {
            return Uri.fromFile(new File(path));
        }
    }


}
