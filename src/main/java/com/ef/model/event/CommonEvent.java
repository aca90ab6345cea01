package com.ef.model.event;

/** A general event named by its key, e.g. "SystemInitOver" when counters shown on the home screen changed. */
public class CommonEvent {

    private final String key;

    public CommonEvent(String key) {
        this.key = key;
    }
}
