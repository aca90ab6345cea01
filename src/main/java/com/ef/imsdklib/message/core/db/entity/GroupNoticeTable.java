/*
 * Carries one join application for GroupNoticeDao.insertOrReplace, which writes all six fields.
 * leaveMessage goes to the leave_message column, and read goes to isRead as 1 or 0.
 */
package com.ef.imsdklib.message.core.db.entity;

/** A row of table GroupNotice: a user's application to join a group; state 0 pending, 1 agreed, 3 rejected. */
public class GroupNoticeTable {

    private int groupId;
    private int userId;
    private long time;
    /**
     * A plain int, so nothing here limits it to the three values in the class comment.
     */
    private int state;
    private String leaveMessage;
    /**
     * Defaults to false, so a notice is stored as unread until setRead(true) is called.
     */
    private boolean read;

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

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
