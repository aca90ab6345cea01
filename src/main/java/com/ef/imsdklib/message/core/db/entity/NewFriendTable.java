/*
 * Carries one friend application for NewFriendDao.insertOrReplace, which writes all five fields.
 * leaveMessage goes to leave_message, and read goes to isRead as 1 or 0.
 */
package com.ef.imsdklib.message.core.db.entity;

/** A row of table NewFriend: a friend application; state 2 sent by the current user, 1 agreed, 3 rejected. */
public class NewFriendTable {

    private int userId;
    private long time;
    /**
     * A plain int, so nothing here limits it to the values 1, 2 and 3 named in the class comment.
     */
    private int state;
    private String leaveMessage;
    private boolean read;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getLeaveMessage() {
        return leaveMessage;
    }

    public void setLeaveMessage(String leaveMessage) {
        this.leaveMessage = leaveMessage;
    }

    public boolean getRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
