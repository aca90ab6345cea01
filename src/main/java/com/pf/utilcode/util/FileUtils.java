package com.pf.utilcode.util;

import java.io.File;
import java.io.IOException;

public class FileUtils {

    /**
     * The text after the last "." of the file name, or "" when the name has none.
     */
    public static String getFileExtension(String filePath) {
        if (filePath == null) {
            return "";
        }
        int dot = filePath.lastIndexOf('.');
        int separator = filePath.lastIndexOf(File.separatorChar);
        return dot <= separator ? "" : filePath.substring(dot + 1);
    }

    public static boolean isFileExists(String filePath) {
        return filePath != null && new File(filePath).exists();
    }

    /**
     * Deletes the file, or the directory with everything in it. True when nothing is left.
     */
    public static boolean delete(String filePath) {
        return filePath != null && delete(new File(filePath));
    }

    private static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete() || !file.exists();
    }

    /**
     * True when the directory exists afterwards.
     */
    public static boolean createOrExistsDir(String dirPath) {
        if (dirPath == null) {
            return false;
        }
        File dir = new File(dirPath);
        return dir.exists() ? dir.isDirectory() : dir.mkdirs();
    }

    /**
     * True when the file exists afterwards; missing parent directories are made.
     */
    public static boolean createOrExistsFile(String filePath) {
        if (filePath == null) {
            return false;
        }
        File file = new File(filePath);
        if (file.exists()) {
            return file.isFile();
        }
        File parent = file.getParentFile();
        if (parent != null && !createOrExistsDir(parent.getPath())) {
            return false;
        }
        try {
            return file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Renames the file or directory in place to newName. False when it does not exist or a
     * file of that name is already there.
     */
    public static boolean rename(String filePath, String newName) {
        if (filePath == null || newName == null) {
            return false;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            return false;
        }
        if (newName.equals(file.getName())) {
            return true;
        }
        File target = new File(file.getParent(), newName);
        return !target.exists() && file.renameTo(target);
    }
}
