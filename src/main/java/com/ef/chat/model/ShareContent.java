package com.ef.chat.model;

import com.ef.mobile.model.UriFileBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * What was shared into the app: text, a web page (url, subject, icon) or pictures.
 * The type is one of HandleShareIntentUtil's SHARE_TYPE_* values.
 */
public class ShareContent implements Serializable {

    private int type;
    private String url;
    private String text;
    private String subject;
    // filled later on a pool thread (the page's icon)
    private volatile String imgUrl;
    private ArrayList<String> pictureList;
    private ArrayList<UriFileBean> uriFileBeanList;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public ArrayList<String> getPictureList() {
        return pictureList;
    }

    public void setPictureList(ArrayList<String> pictureList) {
        this.pictureList = pictureList;
    }

    public void setUriFileBeanList(ArrayList<UriFileBean> uriFileBeanList) {
        this.uriFileBeanList = uriFileBeanList;
    }
}
