package com.pf.resmanager;

import com.ef.frame.utils.GlobalAppPathManager;

/** Where the resource bundle is unpacked (the same folder as GlobalAppPathManager's). */
public class ResFileManager {

    public static final String UNZIP_DIR = GlobalAppPathManager.UNZIP_DIR;
}
