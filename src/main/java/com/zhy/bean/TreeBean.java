package com.zhy.bean;

import java.util.HashMap;
import java.util.Map;

/** One row for a tree: its id, its parent's id, its name and any extra attributes. */
public class TreeBean {

    private final String id;
    private final String pid;
    private final String name;
    private final Map<String, Object> attrs = new HashMap<>();

    public TreeBean(String id, String pid, String name) {
        this.id = id;
        this.pid = pid;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getPid() {
        return pid;
    }

    public String getName() {
        return name;
    }

    public Map<String, Object> getAttrs() {
        return attrs;
    }
}
