package com.ef.imsdklib.message.api;

import android.database.Cursor;

import com.ef.imsdklib.message.core.db.IMDatabaseManager;
import com.ef.imsdklib.message.core.db.entity.GroupNoticeTable;

/** The stored requests to join a group (GroupNotice rows: state 0 pending, 1 agreed, 3 rejected). */
public class IMGroupNotifyManager {

    public static final IMGroupNotifyManager instance = new IMGroupNotifyManager();

    /** The notice of userId's request to join groupId, or null when there is none. */
    public GroupNoticeTable queryNotify(int groupId, int userId) {
        try (Cursor cursor = IMDatabaseManager.getInstance().getSqLiteDatabase().query(
                "select time, state, leave_message, isRead from GroupNotice where groupId = ? and userId = ?",
                new Object[]{groupId, userId})) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            GroupNoticeTable notice = new GroupNoticeTable();
            notice.setGroupId(groupId);
            notice.setUserId(userId);
            notice.setTime(cursor.getLong(0));
            notice.setState(cursor.getInt(1));
            notice.setLeaveMessage(cursor.getString(2));
            notice.setRead(cursor.getInt(3) == 1);
            return notice;
        }
    }
}
