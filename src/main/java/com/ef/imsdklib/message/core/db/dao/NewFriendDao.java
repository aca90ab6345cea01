/*
 * Stores one friend application per call, binding its five fields in column order with the read
 * flag as 1 or 0. INSERT OR REPLACE overwrites a row whose key conflicts with it.
 */
package com.ef.imsdklib.message.core.db.dao;

import androidx.room.RoomDatabase;

import com.ef.imsdklib.message.core.db.entity.NewFriendTable;

import java.util.Collections;

/** Table NewFriend: friend applications, sent and received. */
public class NewFriendDao extends BaseDao {

    public NewFriendDao(RoomDatabase database) {
        super(database);
    }

    public void insertOrReplace(NewFriendTable notice) {
        executeEach("INSERT OR REPLACE INTO NewFriend (userId, time, state, leave_message, isRead) VALUES (?, ?, ?, ?, ?)",
                Collections.singletonList(new Object[]{notice.getUserId(), notice.getTime(), notice.getState(),
                        notice.getLeaveMessage(), notice.getRead() ? 1 : 0}));
    }
}
