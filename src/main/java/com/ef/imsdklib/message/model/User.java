package com.ef.imsdklib.message.model;

/** An IM user as the SDK keeps it. */
public class User {

    private String avatar;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
