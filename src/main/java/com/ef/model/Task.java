package com.ef.model;

/** One flow of the task lists: its id, title, info line, icon and the number of tasks to do. */
public class Task {
    private final String id;
    private final String title;
    private final String info;
    private final String icon;
    private final int todoNum;

    public Task(String id, String title, String info, String icon, int todoNum) {
        this.id = id;
        this.title = title;
        this.info = info;
        this.icon = icon;
        this.todoNum = todoNum;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getInfo() {
        return info;
    }

    public String getIcon() {
        return icon;
    }

    public int getTodoNum() {
        return todoNum;
    }
}
