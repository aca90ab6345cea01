package com.ef.mobile.model;

import java.io.Serializable;

/**
 * A file reached through a Uri: a local path that can be read.
 */
public class UriFileBean implements Serializable {

    private final String filePath;

    public UriFileBean(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }
}
