package com.ef.imsdklib.message.core.db.entity;

/** A row of table MyGroup: a group the current user belongs to, with the user's flags for it. */
public class MyGroupTable {

    private Integer groupId;
    private boolean bother;
    private boolean top;

    public Integer getGroupId() {
        return groupId;
    }

    public void setGroupId(Integer groupId) {
        this.groupId = groupId;
    }

    public boolean getBother() {
        return bother;
    }

    public void setBother(boolean bother) {
        this.bother = bother;
    }

    public boolean getTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }
}
