package com.ef.common.http.imfiledownload;

/** The JSON body of a file message: the file's name and its id on the file server. */
public class FileInfo {

    private String fileName;

    private String fileId;

    public String getFileName() {
        return fileName;
    }

    public String getFileId() {
        return fileId;
    }
}
