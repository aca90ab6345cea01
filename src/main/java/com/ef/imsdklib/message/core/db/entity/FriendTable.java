/*
 * Holds one Friends row for UserDao.insertOrReplaceFriend, which binds the fields in column order.
 * It writes remarkPyInitial to remark_py_initial, remarkQuanPin to remark_py_quanpin, and the
 * three flags as 1 or 0.
 */
package com.ef.imsdklib.message.core.db.entity;

/** A row of table Friends: the current user's remark and flags for a friend or followed public account. */
public class FriendTable {

    /**
     * Boxed, unlike the flags, so it stays null until set; it is bound as it is to the userId
     * column.
     */
    private Integer userId;
    private String reMark;
    private String remarkPyInitial;
    private String remarkQuanPin;
    /**
     * Written to isImportent and read back by UserDao.readUser into User.setImportantContacts.
     */
    private boolean importent;
    private boolean bother;
    private boolean top;

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public String getReMark() {
        return reMark;
    }

    public void setReMark(String reMark) {
        this.reMark = reMark;
    }

    public String getRemarkPyInitial() {
        return remarkPyInitial;
    }

    public void setRemarkPyInitial(String remarkPyInitial) {
        this.remarkPyInitial = remarkPyInitial;
    }

    public String getRemarkQuanPin() {
        return remarkQuanPin;
    }

    public void setRemarkQuanPin(String remarkQuanPin) {
        this.remarkQuanPin = remarkQuanPin;
    }

    public boolean getImportent() {
        return importent;
    }

    public void setImportent(boolean importent) {
        this.importent = importent;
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
