/*
 * Stores one join-group application per call, binding its six fields in column order with the read
 * flag as 1 or 0. INSERT OR REPLACE overwrites a row whose key conflicts with it.
 */
package com.ef.imsdklib.message.core.db.dao;

import androidx.room.RoomDatabase;

import com.ef.imsdklib.message.core.db.entity.GroupNoticeTable;

import java.util.Collections;

/** Table GroupNotice: applications to join a group. */
public class GroupNoticeDao extends BaseDao {

    public GroupNoticeDao(RoomDatabase database) {
        super(database);
    }

    public void insertOrReplace(GroupNoticeTable notice) {
        executeEach("INSERT OR REPLACE INTO GroupNotice (groupId, userId, time, state, leave_message, isRead) "
                + "VALUES (?, ?, ?, ?, ?, ?)", Collections.singletonList(new Object[]{notice.getGroupId(),
                notice.getUserId(), notice.getTime(), notice.getState(), notice.getLeaveMessage(), notice.getRead() ? 1 : 0}));
    }
}
