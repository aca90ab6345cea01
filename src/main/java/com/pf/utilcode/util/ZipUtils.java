/*
 * Extracts a zip archive into a directory entry by entry. Directory entries become folders, and
 * file entries are streamed into files after their parent folders are made; each path is
 * collected. The ZipFile and every entry's streams are closed by try-with-resources, even when an
 * error is thrown.
 */
package com.pf.utilcode.util;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Zip archive helpers.
 */
public class ZipUtils {

    /**
     * Extracts every entry of the zip into destDirPath (created when missing) and returns the files
     * and folders written.
     */
    public static List<File> unzipFile(String zipFilePath, String destDirPath) throws IOException {
        File destDir = new File(destDirPath);
        List<File> files = new ArrayList<>();
        try (ZipFile zip = new ZipFile(zipFilePath)) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                // Entry names are joined to destDir as relative paths, e.g. "img/a.png" becomes
                // destDir/img/a.png.
                File file = new File(destDir, entry.getName());
                if (entry.isDirectory()) {
                    if (!file.isDirectory() && !file.mkdirs()) {
                        throw new IOException("cannot create " + file);
                    }
                } else {
                    File parent = file.getParentFile();
                    // Parents are made here too, because an archive need not list a directory
                    // entry before the files inside it.
                    if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                        throw new IOException("cannot create " + parent);
                    }
                    // FileOutputStream replaces any file already at that path.
                    try (InputStream in = zip.getInputStream(entry);
                         OutputStream out = new BufferedOutputStream(new FileOutputStream(file))) {
                        byte[] buffer = new byte[8192];
                        int len;
                        while ((len = in.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                        }
                    }
                }
                files.add(file);
            }
        }
        return files;
    }
}
