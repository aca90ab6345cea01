package com.ef.mobile.event;

/** Posted when the user's function permissions (gnqx) were stored anew. */
public class GnqxRefreshEvent {

    private final int type;

    public GnqxRefreshEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
