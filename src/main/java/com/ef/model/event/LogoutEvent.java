package com.ef.model.event;

/** Why the user is signed out, and the text to tell them. */
public class LogoutEvent {

    public static final int TYPE_DEFAULT = 0;

    public static final int TYPE_LOGIN_OUT_OF_DATE = 1;

    private final int type;

    private String msg;

    public LogoutEvent(int type) {
        this.type = type;
    }

    public LogoutEvent(int type, String msg) {
        this.type = type;
        this.msg = msg;
    }

    public int getType() {
        return type;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
