package com.ef.view.container;

/**
 * One child entry of the JSON that PmContainerComponentFactory reads: the registered id and the
 * data string handed to the child.
 */
public class PmContainerBean {
    private String id;
    private String data;

    public String getId() {
        return id;
    }

    public String getData() {
        return data;
    }
}
