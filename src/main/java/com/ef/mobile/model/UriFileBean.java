package com.ef.mobile.model;

import android.net.Uri;

import java.io.Serializable;

/**
 * A file reached through a Uri: the Uri, its display name and a local path that can be read.
 */
public class UriFileBean implements Serializable {

    private final String uri;
    private final String fileName;
    private final String filePath;

    public UriFileBean(Uri uri, String fileName, String filePath) {
        this.uri = uri == null ? null : uri.toString();
        this.fileName = fileName;
        this.filePath = filePath;
    }

    public Uri getUri() {
        return uri == null ? null : Uri.parse(uri);
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }
}
