package com.ef.chat.utils;

import com.ef.frame.utils.GlobalAppPathManager;

import java.io.File;

/** Folders of the files that chat messages carry; each path ends in "/". */
public class FileUtil {

    /** Where received files are kept. */
    public static String filePath = GlobalAppPathManager.APP_ROOT + File.separator + "chat" + File.separator + "file" + File.separator;

    /** Parent of the per-file temporary folders of downloads. */
    public static String fileTmp = filePath + "tmp" + File.separator;
}
