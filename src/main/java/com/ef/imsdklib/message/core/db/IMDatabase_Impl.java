/*
 * Supplies Room with the open helper and DAOs of the IM database. createOpenHelper wraps a
 * delegate in RoomOpenHelper. The delegate creates the tables from CREATE_TABLES, drops them by
 * TABLES, accepts the schema found on disk, and on open hands the database to the invalidation
 * tracker, which watches the same TABLES. Each DAO getter builds its DAO on first use around this
 * database, and clearAllTables empties every listed table in one transaction.
 */
package com.ef.imsdklib.message.core.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.ef.imsdklib.message.core.db.dao.ConversationDao;
import com.ef.imsdklib.message.core.db.dao.GroupDao;
import com.ef.imsdklib.message.core.db.dao.GroupNoticeDao;
import com.ef.imsdklib.message.core.db.dao.NewFriendDao;
import com.ef.imsdklib.message.core.db.dao.UserDao;

/**
 * The IMDatabase that Room.databaseBuilder looks up by name (IMDatabase carries no @Database, so
 * nothing generates it): schema version 25, the tables as IMdatabaseMigration leaves them, and the
 * DAOs.
 */
public final class IMDatabase_Impl extends IMDatabase {

    /**
     * Room's helper compares this with the file's version: a new file runs createAllTables, and an
     * older one runs the migrations registered on the builder.
     */
    static final int VERSION = 25;

    /** The version 25 schema; the tables rebuilt by MIGRATION_23_24 use its CREATE text. */
    static final String[] CREATE_TABLES = {
            "CREATE TABLE IF NOT EXISTS `User` (`id` INTEGER NOT NULL, `nickName` TEXT, `avatar` TEXT, `userTag` TEXT, `deptId` INTEGER, `planet` TEXT DEFAULT '', `publicType` INTEGER DEFAULT 0, `enable` INTEGER DEFAULT 1, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `Groups` (`groupId` INTEGER, `groupName` TEXT, `py_initial` TEXT DEFAULT '', `py_quanpin` TEXT DEFAULT '', `createUserId` INTEGER, `createTime` INTEGER, `avatar` TEXT, `group_type` INTEGER, `no_speak` INTEGER, `english_name` TEXT, `recommend` TEXT, `base_station_id` TEXT, `enable` INTEGER DEFAULT 1, PRIMARY KEY(`groupId`))",
            "CREATE TABLE IF NOT EXISTS `NewFriend` ( `userId` INTEGER NOT NULL, `time` INTEGER, `state` INTEGER, `leave_message` TEXT, `isRead` INTEGER DEFAULT 0, `enable` INTEGER DEFAULT 1, PRIMARY KEY(`userId`))",
            "CREATE TABLE IF NOT EXISTS `GroupNotice` (`groupId` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `time` INTEGER, `state` INTEGER, `leave_message` TEXT, `isRead` INTEGER DEFAULT 0, `enable` INTEGER DEFAULT 1, PRIMARY KEY(`groupId`, `userId`))",
            "CREATE TABLE IF NOT EXISTS `Message` (`fromUserId` INTEGER NOT NULL, `toUserId` INTEGER NOT NULL, `time` INTEGER NOT NULL, `serverTime` INTEGER, `messageId` INTEGER, `toUserType` INTEGER NOT NULL, `messageChildType` INTEGER, `body` BLOB, `state` INTEGER, `readState` INTEGER, `msgID` TEXT NOT NULL, `enable` INTEGER DEFAULT 1, `localTime` INTEGER, `extra` TEXT, `version` INTEGER, `pMsgId` TEXT, `pUserId` INTEGER, `bodyString` TEXT, `isRecall` INTEGER DEFAULT 0, `mark` INTEGER, PRIMARY KEY(`msgID`))",
            "CREATE TABLE IF NOT EXISTS `GroupUsers` (`groupId` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `ownRemark` TEXT DEFAULT '', `otherRemark` TEXT DEFAULT '', `groupUserType` INTEGER DEFAULT 0, `g_user_no_speak` INTEGER DEFAULT 0, `enable` INTEGER DEFAULT 1, PRIMARY KEY(`groupId`, `userId`))",
            "CREATE TABLE IF NOT EXISTS `MyGroup` (`groupId` INTEGER, `isBother` INTEGER DEFAULT 0, `isTop` INTEGER DEFAULT 0,  `enable` INTEGER DEFAULT 1, PRIMARY KEY(`groupId`))",
            "CREATE TABLE IF NOT EXISTS `Conversation` (`userId` INTEGER NOT NULL, `unReadCount` INTEGER, `messageId` INTEGER, `msgID` TEXT, `enable` INTEGER, `chatType` INTEGER NOT NULL, `base_station_id` TEXT, PRIMARY KEY( `userId`, `chatType`))",
            "CREATE TABLE IF NOT EXISTS `Friends` (`userId` INTEGER NOT NULL, `reMark` TEXT, `remark_py_initial` TEXT, `remark_py_quanpin` TEXT, `isImportent` INTEGER, `isBother` INTEGER DEFAULT 0, `isTop` INTEGER DEFAULT 0, `enable` INTEGER DEFAULT 1, PRIMARY KEY( `userId`))",
            "CREATE TABLE IF NOT EXISTS `ReadCount` (`id` TEXT NOT NULL, `messageID` TEXT, `unReadCount` INTEGER, `atMessageID` TEXT, `enable` INTEGER DEFAULT 1, PRIMARY KEY(`id`))",
    };

    /**
     * Dropping, clearing and invalidation tracking all go by this list, so a table in
     * CREATE_TABLES but missing here would be neither dropped, emptied nor watched.
     */
    static final String[] TABLES = {"User", "Groups", "NewFriend", "GroupNotice", "Message", "GroupUsers", "MyGroup",
            "Conversation", "Friends", "ReadCount"};

    /**
     * Passed as both the identity hash and the legacy hash. Room stores it with a newly created
     * database and compares it on each open, so changing it makes existing files fail that check.
     */
    private static final String IDENTITY_HASH = "ospmobilechat-im-25";

    /**
     * Volatile, so a DAO created on one thread is seen fully built on another.
     */
    private volatile ConversationDao conversationDao;
    private volatile GroupDao groupDao;
    private volatile GroupNoticeDao groupNoticeDao;
    private volatile NewFriendDao newFriendDao;
    private volatile UserDao userDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        RoomOpenHelper.Delegate delegate = new RoomOpenHelper.Delegate(VERSION) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // Statements run in array order, and IF NOT EXISTS lets one run again over a table
                // that already exists.
                for (String sql : CREATE_TABLES) {
                    db.execSQL(sql);
                }
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Used when Room rebuilds the database destructively; the names come from TABLES,
                // not from the CREATE text.
                for (String table : TABLES) {
                    db.execSQL("DROP TABLE IF EXISTS `" + table + "`");
                }
            }

            // Nothing is seeded on creation, so the tables start empty.
            @Override
            public void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // Gives RoomDatabase the open handle and starts invalidation tracking on it;
                // without this the tracker is not set up for this connection.
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // The result is valid without any comparison, so a table that differs from
                // CREATE_TABLES is not detected when the file opens.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        };
        // config.name picks the database file, and the factory comes from the builder's
        // configuration.
        SupportSQLiteOpenHelper.Configuration configuration = SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name)
                .callback(new RoomOpenHelper(config, delegate, IDENTITY_HASH, IDENTITY_HASH))
                .build();
        return config.sqliteOpenHelperFactory.create(configuration);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Observers registered for any of TABLES are told after writes to it.
        return new InvalidationTracker(this, TABLES);
    }

    @Override
    public void clearAllTables() {
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        // One transaction: if any DELETE throws, setTransactionSuccessful is skipped and
        // endTransaction rolls all of them back.
        db.beginTransaction();
        try {
            for (String table : TABLES) {
                db.execSQL("DELETE FROM `" + table + "`");
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public ConversationDao getConversationDao() {
        // Built lazily on the first call and reused afterwards; each DAO holds this database.
        if (conversationDao == null) {
            conversationDao = new ConversationDao(this);
        }
        return conversationDao;
    }

    @Override
    public GroupDao getGroupDao() {
        if (groupDao == null) {
            groupDao = new GroupDao(this);
        }
        return groupDao;
    }

    @Override
    public GroupNoticeDao getGroupNoticeDao() {
        if (groupNoticeDao == null) {
            groupNoticeDao = new GroupNoticeDao(this);
        }
        return groupNoticeDao;
    }

    @Override
    public NewFriendDao getNewFriendDao() {
        if (newFriendDao == null) {
            newFriendDao = new NewFriendDao(this);
        }
        return newFriendDao;
    }

    @Override
    public UserDao getUserDao() {
        if (userDao == null) {
            userDao = new UserDao(this);
        }
        return userDao;
    }
}
