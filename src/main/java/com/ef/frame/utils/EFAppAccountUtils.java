package com.ef.frame.utils;

import java.io.File;

/**
 * The folders of the app account's files. They come with the resource bundle, which
 * ResUpdateManager unzips into GlobalAppPathManager.UNZIP_DIR.
 */
public class EFAppAccountUtils {

    private static String getAppAccountPath() {
        return GlobalAppPathManager.UNZIP_DIR;
    }

    /** The app frame: the menu registry's XML files (Tab_Menu.xml ...), read by EFRegistryUtil. */
    public static String getAppAccountAppFramePath() {
        return getAppAccountPath() + File.separator + "appframe";
    }

    /** The JSON form data files. */
    public static String getAppAccountJsonPath() {
        return getAppAccountPath() + File.separator + "json";
    }

    /** The master data (MDM) JSON files. */
    public static String getAppAccountMDMPath() {
        return getAppAccountPath() + File.separator + "mdm";
    }
}
