/*
 * Row mapping of the crash_record table: CrashDBManager.insert reads it and queryCrashInfo fills
 * it field by field.
 */
package com.pf.devops.bugreport.bean;

/**
 * 崩溃库中的一行：crashData 为 CrashDetailBean 的 JSON，isUpload 0 未上传 / 1 已上传
 */
public class CrashRecordBean {

    /**
     * Primary key assigned by SQLite. insert writes it back, and it is -1 when the insert failed.
     */
    private int id;
    private String crashData;
    /**
     * crashTime and sha1 are kept in their own columns as well as inside crashData.
     */
    private long crashTime;
    private String sha1;
    private int isUpload;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCrashData() {
        return crashData;
    }

    public void setCrashData(String crashData) {
        this.crashData = crashData;
    }

    public long getCrashTime() {
        return crashTime;
    }

    public void setCrashTime(long crashTime) {
        this.crashTime = crashTime;
    }

    public String getSha1() {
        return sha1;
    }

    public void setSha1(String sha1) {
        this.sha1 = sha1;
    }

    public int getIsUpload() {
        return isUpload;
    }

    public void setIsUpload(int isUpload) {
        this.isUpload = isUpload;
    }
}
