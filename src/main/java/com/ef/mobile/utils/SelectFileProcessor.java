package com.ef.mobile.utils;

import android.net.Uri;

import com.pf.utilcode.util.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies files the user picked (gallery, camera, other apps) into the app's private storage.
 */
public class SelectFileProcessor {

    /** The private folder of picked images. */
    public static final String DIR_SELECT_IMAGE = "select_image";

    /**
     * Copies the Uri's content to files/dir/name and gives that file's path; null when the Uri
     * can't be read.
     */
    public static String copyPublicFileToPrivate(Uri uri, String dir, String name) {
        File folder = new File(Utils.getApp().getFilesDir(), dir);
        folder.mkdirs();
        File target = new File(folder, name);
        try (InputStream in = Utils.getApp().getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(target)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return target.getPath();
    }
}
