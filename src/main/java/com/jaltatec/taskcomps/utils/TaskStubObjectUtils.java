package com.jaltatec.taskcomps.utils;

import java.io.File;

/** Look-ups of the bills' format files in the format-file folder (TaskConstant.getTaskFormXMLDir()). */
public class TaskStubObjectUtils {

    /** Whether the format file xmlName.xml is there. */
    public static boolean isXmlExist(String xmlName) {
        return new File(TaskConstant.getTaskFormXMLDir(), xmlName + ".xml").exists();
    }
}
