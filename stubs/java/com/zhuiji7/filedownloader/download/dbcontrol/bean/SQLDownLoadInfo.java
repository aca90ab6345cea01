/*
 * Stand-in for SQLDownLoadInfo of the zhuiji7 FileDownloader library (a GitHub project no package
 * registry serves): what a listener is told about a download, taken when it is told.
 */
package com.zhuiji7.filedownloader.download.dbcontrol.bean;

public class SQLDownLoadInfo {

    private final String fileName;
    private final long downloadSize;
    private final long fileSize;

    public SQLDownLoadInfo(String fileName, long downloadSize, long fileSize) {
        this.fileName = fileName;
        this.downloadSize = downloadSize;
        this.fileSize = fileSize;
    }

    public String getFileName() {
        return fileName;
    }

    /** Bytes on disk so far. */
    public long getDownloadSize() {
        return downloadSize;
    }

    /** The whole file's bytes, -1 while the server has not said. */
    public long getFileSize() {
        return fileSize;
    }
}
