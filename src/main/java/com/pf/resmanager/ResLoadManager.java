package com.pf.resmanager;

import com.ef.frame.utils.EFAppAccountUtils;

/**
 * Where the parts of the unzipped resource bundle are read from.
 */
public class ResLoadManager {

    /** The folder of the tab menu files (Tab_Menu.xml, Option.xml): the bundle's app frame. */
    public static String getTabMenuPath() {
        return EFAppAccountUtils.getAppAccountAppFramePath();
    }
}
