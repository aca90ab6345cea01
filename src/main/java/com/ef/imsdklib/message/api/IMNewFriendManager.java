package com.ef.imsdklib.message.api;

import android.database.Cursor;

import com.ef.imsdklib.message.core.db.IMDatabaseManager;
import com.ef.imsdklib.message.model.NewFriendNotify;

/** The stored friend requests (NewFriend rows: state 0 received, 1 agreed, 2 sent, 3 rejected). */
public class IMNewFriendManager {

    public static final IMNewFriendManager instance = new IMNewFriendManager();

    /** The friend request exchanged with userId, or null when there is none. */
    public NewFriendNotify queryNotify(int userId) {
        try (Cursor cursor = IMDatabaseManager.getInstance().getSqLiteDatabase().query(
                "select time, state, leave_message, isRead from NewFriend where userId = ?",
                new Object[]{userId})) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            NewFriendNotify notify = new NewFriendNotify();
            notify.setId(userId);
            notify.setTime(cursor.getLong(0));
            notify.setState(cursor.getInt(1));
            notify.setLeaveMessage(cursor.getString(2));
            notify.setRead(cursor.getInt(3) == 1);
            return notify;
        }
    }
}
