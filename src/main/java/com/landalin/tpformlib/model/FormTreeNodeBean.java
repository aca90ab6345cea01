package com.landalin.tpformlib.model;

/**
 * One node of a help (dictionary) tree: code, name, parent code ("#ROOT" at the top), level and
 * leaf flag as the server sends them, and whether the list shows it as chosen.
 */
public class FormTreeNodeBean {
    private String id;
    private String name;
    private String pid;
    private String value;
    private boolean click;
    private int F_JS;
    private String F_MX;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }

    public int getF_JS() {
        return F_JS;
    }

    public void setF_JS(int F_JS) {
        this.F_JS = F_JS;
    }

    public void setF_MX(String F_MX) {
        this.F_MX = F_MX;
    }
}
