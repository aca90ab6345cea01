package com.pf.resmanager;

import com.pf.utilcode.util.ZipUtils;

import java.io.IOException;

public class ZipUtil {

    /**
     * Unzips the archive into destDir and returns true. A broken archive throws.
     */
    public boolean unZip(String zipPath, String destDir) throws IOException {
        ZipUtils.unzipFile(zipPath, destDir);
        return true;
    }
}
