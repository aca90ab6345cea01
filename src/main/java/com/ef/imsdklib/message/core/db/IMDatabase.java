/*
 * Room database base class whose five abstract getters each hand out one DAO. Room generates the
 * implementing subclass, which IMDatabaseManager builds, and callers reach it through
 * IMDatabaseManager.getImDatabase().
 */
package com.ef.imsdklib.message.core.db;

import androidx.room.RoomDatabase;

import com.ef.imsdklib.message.core.db.dao.ConversationDao;
import com.ef.imsdklib.message.core.db.dao.GroupDao;
import com.ef.imsdklib.message.core.db.dao.GroupNoticeDao;
import com.ef.imsdklib.message.core.db.dao.NewFriendDao;
import com.ef.imsdklib.message.core.db.dao.UserDao;

/**
 * @Description 各个表的Dao入口
 */
public abstract class IMDatabase extends RoomDatabase {
    public abstract ConversationDao getConversationDao();//会话

    public abstract GroupDao getGroupDao();//群组

    public abstract GroupNoticeDao getGroupNoticeDao();//群公告

    public abstract NewFriendDao getNewFriendDao();//新的好友

    public abstract UserDao getUserDao();//用户

}
