/*
 * Builds each path from the app's private files folder, read once when the class first loads, so
 * AppContext must be ready by then.
 */
package com.ef.frame.utils;

import com.jaltatec.util.AppContext;

import java.io.File;

/** The app's file roots. */
public class GlobalAppPathManager {

    public static final String APP_ROOT = AppContext.getInstance().getFilesDir().getAbsolutePath();

    public static final String RES_DIR = APP_ROOT + File.separator + "res";

    /**
     * Nested inside RES_DIR, as files/res/unzip_res.
     */
    public static final String UNZIP_DIR = RES_DIR + File.separator + "unzip_res";

    public static final String PACKAGE_DIR = APP_ROOT + File.separator + "package";
}
