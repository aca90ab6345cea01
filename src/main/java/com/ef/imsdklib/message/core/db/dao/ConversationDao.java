package com.ef.imsdklib.message.core.db.dao;

import androidx.room.RoomDatabase;

/** Table Conversation: the conversation list, keyed by (userId, chatType); IMConversationHelper reads and writes it. */
public class ConversationDao extends BaseDao {

    public ConversationDao(RoomDatabase database) {
        super(database);
    }
}
