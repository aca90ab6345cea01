package com.ef.util;

import com.ef.frame.utils.GlobalAppPathManager;

import java.io.File;

/**
 * Folders of the message module's files. Each path ends in "/" so callers append a file name,
 * and the folder exists when its path is returned.
 */
public class IMPathUtils {

    /**
     * Images sent or received in chats, and the resized copies of picked images.
     */
    public static String getChatImageDir() {
        return dir("chat" + File.separator + "image");
    }

    /**
     * Pictures the user saved.
     */
    public static String getPictureSaveDir() {
        return dir("picture");
    }

    private static String dir(String name) {
        File folder = new File(GlobalAppPathManager.APP_ROOT, name);
        folder.mkdirs();
        return folder.getAbsolutePath() + File.separator;
    }
}
