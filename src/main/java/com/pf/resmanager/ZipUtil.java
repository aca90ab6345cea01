package com.pf.resmanager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipUtil {

    /**
     * Unzips the archive into destDir and returns true. A broken archive throws, and so does an
     * entry that would land outside destDir (e.g. "../x"), before anything is written.
     */
    public boolean unZip(String zipPath, String destDir) throws IOException {
        File dest = new File(destDir);
        String base = dest.getCanonicalPath() + File.separator;
        try (ZipFile zip = new ZipFile(zipPath)) {
            List<? extends ZipEntry> entries = Collections.list(zip.entries());
            for (ZipEntry entry : entries) {
                if (!(new File(dest, entry.getName()).getCanonicalPath() + File.separator).startsWith(base)) {
                    throw new IOException("zip entry outside " + destDir + ": " + entry.getName());
                }
            }
            byte[] buffer = new byte[8192];
            for (ZipEntry entry : entries) {
                File file = new File(dest, entry.getName());
                File dir = entry.isDirectory() ? file : file.getParentFile();
                if (!dir.isDirectory() && !dir.mkdirs()) {
                    throw new IOException("cannot make " + dir);
                }
                if (entry.isDirectory()) {
                    continue;
                }
                try (InputStream in = zip.getInputStream(entry); OutputStream out = new FileOutputStream(file)) {
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                }
            }
        }
        return true;
    }
}
