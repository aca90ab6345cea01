package com.pf.utilcode.util;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class FileIOUtils {

    /**
     * The file's text read as UTF-8, or null when it is missing or cannot be read.
     */
    public static String readFile2String(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            LogUtils.e(e);
            return null;
        }
    }
}
