/*
 * Holds one attached image: its URL, upload progress, success flag and several registration text
 * fields, all read and written through plain getters and setters. ViewAdapter reads the URL,
 * progress and success flag to draw each tile.
 */
package com.ef.view.imageaffixview;

/**
 * 图片model
 */

public class ImageModel {

    /**
     * Percent uploaded. ViewAdapter treats 100 as finished and, outside add-button mode, 0 as not
     * started.
     */
    private int progress = 0;
    /**
     * Starts true, so a new image shows no error icon until an upload fails.
     */
    private boolean isUploadSuccess = true;
    private String Url;
    private String F_MC;//证据名称
    private String F_DJBH;//登记编号
    private String F_DJGUID;//登记GUID
    private String F_SOURSE;//添加来源
    private String F_YWLX;//业务类型

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public String getF_MC() {
        return F_MC;
    }

    public void setF_MC(String f_MC) {
        F_MC = f_MC;
    }

    public String getF_DJBH() {
        return F_DJBH;
    }

    public void setF_DJBH(String f_DJBH) {
        F_DJBH = f_DJBH;
    }

    public String getF_DJGUID() {
        return F_DJGUID;
    }

    public void setF_DJGUID(String f_DJGUID) {
        F_DJGUID = f_DJGUID;
    }

    public String getF_SOURSE() {
        return F_SOURSE;
    }

    public void setF_SOURSE(String f_SOURSE) {
        F_SOURSE = f_SOURSE;
    }

    public String getF_YWLX() {
        return F_YWLX;
    }

    public void setF_YWLX(String f_YWLX) {
        F_YWLX = f_YWLX;
    }

    public boolean isUploadSuccess() {
        return isUploadSuccess;
    }

    public void setUploadSuccess(boolean uploadSuccess) {
        isUploadSuccess = uploadSuccess;
    }

    /**
     * 上传进度
     */
    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
