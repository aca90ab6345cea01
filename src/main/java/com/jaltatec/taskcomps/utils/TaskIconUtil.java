package com.jaltatec.taskcomps.utils;

import com.pf.resmanager.ResFileManager;

import java.io.File;

/** Where a flow's icon is found: in the resource bundle's Image folder, else on the task server. */
public class TaskIconUtil {

    public static String getFlowIconPath(String iconName) {
        if (iconName == null || iconName.isEmpty()) {
            return "";
        }
        File local = new File(ResFileManager.UNZIP_DIR + "/Image/" + iconName);
        return local.isFile() ? local.getAbsolutePath() : TaskConstant.getOSPTaskBaseURl() + iconName;
    }
}
