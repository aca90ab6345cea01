/*
 * Carries details of one attached file through plain getters and setters: local path, name, size,
 * remote URL, an upload flag and several identifier strings. It implements Serializable and every
 * field is a String or boolean, so instances can be written out whole.
 */
package com.landalin.tpformlib.bean;

import java.io.Serializable;

public class AffixResultBean implements Serializable {
    private String filePath;
    private String fileName;
    /**
     * Size is text, not a number, so comparing or summing sizes needs parsing first.
     */
    private String fileSize;
    private String fileUrl;

    public String getFilePath() {
        return filePath;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public boolean isUpLoad() {
        return isUpLoad;
    }

    public void setUpLoad(boolean upLoad) {
        isUpLoad = upLoad;
    }

    /**
     * Defaults to false, so a new bean reads as not uploaded until setUpLoad(true).
     */
    private boolean isUpLoad;

    /**
     * Identifiers are stored as given, with no format or null check.
     */
    private String fileGuid;

    public String getFileGuid() {
        return fileGuid;
    }

    public void setFileGuid(String fileGuid) {
        this.fileGuid = fileGuid;
    }

    public String getFileLoadedGuid() {
        return fileLoadedGuid;
    }

    public void setFileLoadedGuid(String fileLoadedGuid) {
        this.fileLoadedGuid = fileLoadedGuid;
    }

    public String getFileBillGuid() {
        return fileBillGuid;
    }

    public void setFileBillGuid(String fileBillGuid) {
        this.fileBillGuid = fileBillGuid;
    }

    private String fileLoadedGuid;
    private String fileBillGuid;

    public String getFileLoadOrde() {
        return fileLoadOrde;
    }

    public String getFileMDLId() {
        return fileMDLId;
    }

    public void setFileMDLId(String fileMDLId) {
        this.fileMDLId = fileMDLId;
    }

    private String fileMDLId;
    /**
     * A String, so sorting by it is lexicographic: "10" comes before "9".
     */
    private String fileLoadOrde;

    public void setFileLoadOrde(String fileLoadOrde) {
        this.fileLoadOrde = fileLoadOrde;
    }
}
