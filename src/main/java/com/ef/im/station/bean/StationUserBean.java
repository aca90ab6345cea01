package com.ef.im.station.bean;

import java.io.Serializable;

/**
 * A user profile the station may be authorised with: its nickname, description and cloud-disk
 * avatar. isChecked and isEditState are the user list's marks.
 */
public class StationUserBean implements Serializable {

    private String name;
    private String describe;
    private String avatarUrl;
    private boolean isChecked;
    private boolean isEditState;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public boolean isEditState() {
        return isEditState;
    }

    public void setEditState(boolean editState) {
        isEditState = editState;
    }
}
