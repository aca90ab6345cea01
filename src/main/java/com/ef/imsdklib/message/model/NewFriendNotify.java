/*
 * A mutable friend-request entry that toNewFriend turns into a NewFriendTable row for storage.
 */
package com.ef.imsdklib.message.model;

import com.ef.imsdklib.message.core.db.entity.NewFriendTable;

/** A friend request with the user it was exchanged with (id), as the new-friend list shows it. */
public class NewFriendNotify {

    /**
     * The other user's id, which becomes the row's userId.
     */
    private int id;
    private int state;
    private boolean read;
    private long time;
    private String leaveMessage;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean getRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getLeaveMessage() {
        return leaveMessage;
    }

    public void setLeaveMessage(String leaveMessage) {
        this.leaveMessage = leaveMessage;
    }

    /**
     * Builds a new row on each call, copying id into userId and the other four fields unchanged,
     * so later edits to the row do not reach this object.
     */
    public NewFriendTable toNewFriend() {
        NewFriendTable table = new NewFriendTable();
        table.setUserId(id);
        table.setState(state);
        table.setRead(read);
        table.setTime(time);
        table.setLeaveMessage(leaveMessage);
        return table;
    }
}
