/*
 * Room migrations for the IM database, one Migration object per step from version 19 to 25.
 * IMDatabaseManager registers all six, and Room runs the consecutive steps needed to reach the
 * current version. Most steps add a column with ALTER TABLE, and one step only logs. The 23-to-24
 * step rebuilds each table: it renames the table to <name>_old, creates the new schema, then
 * copies the rows across, turning date columns into millisecond integers shifted back eight hours.
 */
package com.ef.imsdklib.message.core.db;

import android.database.SQLException;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.ef.imsdklib.message.common.IMLog;

class IMdatabaseMigration {
    private static final String TAG = "IMdatabaseMigration";



    /**
     * 19升至20
     */
    public static final Migration MIGRATION_19_20 = new Migration(19, 20) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Existing users get '' in the new planet column.
            database.execSQL("alter table " + "User add planet text default " + "'';");
        }
    };
    /**
     * 20升至21
     */
    public static final Migration MIGRATION_20_21 = new Migration(20, 21) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // ChatList gains the column here and keeps it when the 23-to-24 step copies ChatList
            // into Conversation.
            database.execSQL("alter table " + "ChatList add base_station_id text default " + "'';");
            database.execSQL("alter table " + "Groups add base_station_id text default " + "'';");
        }
    };
    /**
     * 21升至22
     */
    public static final Migration MIGRATION_21_22 = new Migration(21, 22) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            IMLog.e(TAG, "数据库升级：MIGRATION_21_22");
            // Existing messages get mark 0.
            database.execSQL("alter table " + "Message add mark INTEGER default 0;");
        }
    };
    /**
     * 22升至23
     */
    public static final Migration MIGRATION_22_23 = new Migration(22, 23) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // No schema change is made; the step exists so Room finds an unbroken path from 22 to
            // 24.
            IMLog.e(TAG, "数据库升级：MIGRATION_22_23");
        }
    };

    /**
     * 23升至24
     * 将存进去的date 给他-8小时处理
     * 如果修改ChatList 的名字，那么也要修改代码里的名字
     */
    public static final Migration MIGRATION_23_24 = new Migration(23, 24) {
        // SQLiteOpenHelper runs upgrades inside one transaction, so an uncaught failure in any
        // statement below rolls back the whole upgrade.
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            IMLog.e(TAG, "数据库升级：MIGRATION_23_24");
            //groups
            database.execSQL("alter table " + "groups rename to groups_old");
            // SQLite compares table names without regard to case, so the rename above moves Groups
            // aside and this statement creates the new Groups table.
            database.execSQL("CREATE TABLE IF NOT EXISTS `Groups` (`groupId` INTEGER, `groupName` TEXT, `py_initial` TEXT DEFAULT '', `py_quanpin` TEXT DEFAULT '', `createUserId` INTEGER, `createTime` INTEGER, `avatar` TEXT, `group_type` INTEGER, `no_speak` INTEGER, `english_name` TEXT, `recommend` TEXT, `base_station_id` TEXT, `enable` INTEGER DEFAULT 1, PRIMARY KEY(`groupId`))");
            // strftime('%s', value, '-8 hours') reads the old value as a date-time, takes eight
            // hours off and returns epoch seconds as text. Multiplying by 1000 turns that into
            // integer milliseconds, so '2020-01-01 08:00:00' becomes 1577836800000. A value SQLite
            // cannot parse yields NULL.
            database.execSQL(" insert or replace into " + "groups( groupId,groupName,py_initial,py_quanpin,createUserId,createTime " +
                    ",avatar,group_type,no_speak,english_name,recommend,base_station_id,enable) select groupId,groupName,py_initial,py_quanpin,createUserId,strftime('%s',createTime,'-8 hours')*1000 as createTime " +
                    ",avatar,group_type,no_speak,english_name,recommend,base_station_id,enable  from groups_old");
            //newfriend
            database.execSQL("alter table " + "NewFriend rename to NewFriend_old");
            // userId is NOT NULL with no default, so a NULL userId in NewFriend_old aborts this
            // copy.
            database.execSQL("CREATE TABLE IF NOT EXISTS `NewFriend` ( `userId` INTEGER NOT NULL, `time` INTEGER, `state` INTEGER, `leave_message` TEXT, `isRead` INTEGER DEFAULT 0, `enable` INTEGER DEFAULT 1, PRIMARY KEY(`userId`))");
            // insert or replace keeps the last row read for a duplicate key instead of failing.
            database.execSQL(" insert or replace into " + "NewFriend( userId,time,state,leave_message,isRead " +
                    ",enable) select userId,strftime('%s',time,'-8 hours')*1000 as time " +
                    ",state,leave_message,isRead,enable  from NewFriend_old");
            //group_notice
            database.execSQL("alter table " + "GroupNotice rename to GroupNotice_old");
            // The composite key gives one notice row per group and user pair.
            database.execSQL("CREATE TABLE IF NOT EXISTS `GroupNotice` (`groupId` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `time` INTEGER, `state` INTEGER, `leave_message` TEXT, `isRead` INTEGER DEFAULT 0, `enable` INTEGER DEFAULT 1, PRIMARY KEY(`groupId`, `userId`))");
            database.execSQL(" insert or replace into " + "GroupNotice( groupId,userId,time,state,leave_message,isRead " +
                    ",enable) select groupId,userId,strftime('%s',time,'-8 hours')*1000 as time " +
                    ",state,leave_message,isRead,enable  from GroupNotice_old");
            //message
            database.execSQL("alter table " + "Message rename to Message_old");
            // time and msgID are NOT NULL without defaults. A row whose converted time comes out
            // NULL, or whose msgID is NULL, aborts the statement and with it the migration.
            database.execSQL("CREATE TABLE IF NOT EXISTS `Message` (`fromUserId` INTEGER NOT NULL, `toUserId` INTEGER NOT NULL, `time` INTEGER NOT NULL, `serverTime` INTEGER, `messageId` INTEGER, `toUserType` INTEGER NOT NULL, `messageChildType` INTEGER, `body` BLOB, `state` INTEGER, `readState` INTEGER, `msgID` TEXT NOT NULL, `enable` INTEGER DEFAULT 1, `localTime` INTEGER, `extra` TEXT, `version` INTEGER, `pMsgId` TEXT, `pUserId` INTEGER, `bodyString` TEXT, `isRecall` INTEGER DEFAULT 0, `mark` INTEGER, PRIMARY KEY(`msgID`))");
            // Three columns are converted here, time, serverTime and localTime, each with the same
            // eight-hour shift.
            database.execSQL(" insert or replace into " + "Message( fromUserId,toUserId,time,serverTime,messageId,toUserType " +
                    ",messageChildType,body,state,readState,msgID,enable,localTime,extra,version,pMsgId,pUserId,bodyString,isRecall,mark) select fromUserId,toUserId,strftime('%s',time,'-8 hours')*1000 as time" +
                    ",strftime('%s',serverTime,'-8 hours')*1000 as serverTime,messageId,toUserType " +
                    ",messageChildType,body,state,readState,msgID,enable,strftime('%s',localTime,'-8 hours')*1000 as localTime,extra,version,pMsgId,pUserId,bodyString,isRecall,mark  from Message_old");

            //group_users
            database.execSQL("alter table " + "GroupUsers rename to GroupUsers_old");
            // GroupUsers, MyGroup, Friends and ReadCount are copied column for column without
            // conversion; only their schema is rebuilt.
            database.execSQL("CREATE TABLE IF NOT EXISTS `GroupUsers` (`groupId` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `ownRemark` TEXT DEFAULT '', `otherRemark` TEXT DEFAULT '', `groupUserType` INTEGER DEFAULT 0, `g_user_no_speak` INTEGER DEFAULT 0, `enable` INTEGER DEFAULT 1, PRIMARY KEY(`groupId`, `userId`))");
            database.execSQL(" insert or replace into " + "GroupUsers( groupId,userId,ownRemark,otherRemark,groupUserType,g_user_no_speak " +
                    ",enable) select groupId,userId,ownRemark,otherRemark,groupUserType,g_user_no_speak " +
                    ",enable  from GroupUsers_old");

            //mygroup
            database.execSQL("alter table " + "MyGroup rename to MyGroup_old");
            database.execSQL("CREATE TABLE IF NOT EXISTS `MyGroup` (`groupId` INTEGER, `isBother` INTEGER DEFAULT 0, `isTop` INTEGER DEFAULT 0,  `enable` INTEGER DEFAULT 1, PRIMARY KEY(`groupId`))");
            database.execSQL(" insert or replace into " + "MyGroup( groupId,isBother,isTop " +
                    ",enable) select groupId,isBother,isTop " +
                    ",enable  from MyGroup_old");

            //chatlist 原先的chatlist 变成conversation
            database.execSQL("alter table " + "ChatList rename to ChatList_old");
            // ChatList rows move into the new Conversation table, keyed by user and chat type, so
            // one user can have one row per chat type.
            database.execSQL("CREATE TABLE IF NOT EXISTS `Conversation` (`userId` INTEGER NOT NULL, `unReadCount` INTEGER, `messageId` INTEGER, `msgID` TEXT, `enable` INTEGER, `chatType` INTEGER NOT NULL, `base_station_id` TEXT, PRIMARY KEY( `userId`, `chatType`))");
            // Unlike the other copies, a failure here is caught and printed. That leaves
            // Conversation empty while the migration carries on.
            try {
                database.execSQL(" insert or replace into " + "Conversation( userId,unReadCount,messageId " +
                        ",msgID,enable,chatType,base_station_id) select userId,unReadCount,messageId " +
                        ",msgID,enable,chatType,base_station_id  from ChatList_old");
            } catch (SQLException e) {
                e.printStackTrace();
            }
            //friends
            database.execSQL("alter table " + "Friends rename to Friends_old");
            database.execSQL("CREATE TABLE IF NOT EXISTS `Friends` (`userId` INTEGER NOT NULL, `reMark` TEXT, `remark_py_initial` TEXT, `remark_py_quanpin` TEXT, `isImportent` INTEGER, `isBother` INTEGER DEFAULT 0, `isTop` INTEGER DEFAULT 0, `enable` INTEGER DEFAULT 1, PRIMARY KEY( `userId`))");
            database.execSQL(" insert or replace into " + "Friends( userId,reMark,remark_py_initial,remark_py_quanpin " +
                    ",isImportent,isBother,isTop,enable) select  userId,reMark,remark_py_initial,remark_py_quanpin " +
                    ",isImportent,isBother,isTop,enable  from Friends_old");

            //ReadCount
            database.execSQL("alter table " + "ReadCount rename to ReadCount_old");
            // id is TEXT NOT NULL, unlike the integer keys of the other rebuilt tables.
            database.execSQL("CREATE TABLE IF NOT EXISTS `ReadCount` (`id` TEXT NOT NULL, `messageID` TEXT, `unReadCount` INTEGER, `atMessageID` TEXT, `enable` INTEGER DEFAULT 1, PRIMARY KEY(`id`))");
            database.execSQL(" insert or replace into " + "ReadCount( id,messageID,unReadCount,atMessageID,enable " +
                    ") select id,messageID,unReadCount,atMessageID,enable  from ReadCount_old");

        }
    };


    /**
     * 24升至25
     */
    public static final Migration MIGRATION_24_25 = new Migration(24, 25) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Existing users get publicType 0.
            database.execSQL("alter table " + "User add publicType INTEGER default " + "0;");
        }
    };
}
