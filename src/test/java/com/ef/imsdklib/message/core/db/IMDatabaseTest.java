/*
 * Checks the IM database in a Robolectric app as user 1001 of app "app". The user and group DAOs
 * and MessageDBManager round-trip rows, a hand-built version 19 database is migrated when opened,
 * and the JSON form service reads a stored message body. The IMConfig is installed before any test
 * reaches IMDatabaseManager, and the database is closed after each test. Rows are written and read
 * back through the same DAOs and managers, so each assertion covers both the write path and the
 * query path.
 */
package com.ef.imsdklib.message.core.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ef.imsdklib.message.common.IMContext;
import com.ef.imsdklib.message.core.db.entity.GroupUserTable;
import com.ef.imsdklib.message.core.struct.IMStruct002;
import com.ef.imsdklib.message.model.Group;
import com.ef.imsdklib.message.model.IMConfig;
import com.ef.imsdklib.message.model.User;
import com.jaltatec.builder.base.data.EFRowSet;
import com.jaltatec.form.service.JSONFormModelDBLoadService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IMDatabaseTest {

    @Before
    public void logIn() {
        // The context is initialised and the config is set here, before any test first reaches
        // IMDatabaseManager.
        IMContext.getInstance().init(RuntimeEnvironment.getApplication());
        IMConfig config = new IMConfig();
        config.setAppId("app");
        config.setImUserId("1001");
        IMContext.getInstance().setImConfig(config);
    }

    @After
    public void closeDatabase() {
        // Closed after every test, so a database opened by one test is not still open when the
        // next one starts.
        IMDatabaseManager.close();
    }

    /**
     * Builds a message with the given msgID and text body, from user 1001 to id 7, which is the
     * group id the first test stores. Tests read it back by msgID.
     */
    private static IMStruct002 message(String msgID, String body) {
        IMStruct002 message = new IMStruct002();
        message.setMsgID(msgID);
        message.setFromUserId(1001);
        message.setToUserId(7);
        message.setToUserType((byte) 1);
        message.setMessageChildType((short) 31);
        message.setMessage(body);
        return message;
    }

    @Test
    public void daosStoreUsersGroupsAndMessages() throws Exception {
        IMDatabase database = IMDatabaseManager.getInstance().getImDatabase();
        User owner = new User(1001);
        owner.setNickName("Li Lei");
        owner.setGroupUserType(9);
        User member = new User(1002);
        member.setNickName("Han Meimei");
        // Both users go into the user table, but only the member is also stored as a friend, so
        // the friend query later returns one row.
        database.getUserDao().insertOrReplace(owner, member);
        database.getUserDao().insertOrReplaceFriend(member.toFriend());
        Group group = new Group();
        group.setGroupId(7);
        group.setGroupName("Site A");
        group.setBanSpeak(true);
        database.getGroupDao().insertOrReplaceGroup(group);
        database.getGroupDao().insertOrReplaceMyGroup(group.toMyGroupTable());
        // Each user becomes a group-user row for group 7. The owner's group user type 9 must
        // survive toGroupUserTable to be read back by queryGroupUser.
        GroupUserTable memberRow = member.toGroupUserTable(7);
        database.getGroupDao().insertOrReplaceGroupUser(owner.toGroupUserTable(7), memberRow);
        MessageDBManager.getInstance().update(message("m1", "hello"));

        assertEquals("Li Lei", database.getUserDao().getUserById(1001).get().getNickName());
        assertEquals(1, database.getUserDao().queryAllFriend().get().size());
        Group stored = database.getGroupDao().queryMyGroupBase(7).get();
        assertEquals("Site A", stored.getGroupName());
        assertTrue(stored.getBanSpeak());
        List<User> members = database.getGroupDao().queryGroupUsers(7).get();
        assertEquals(2, members.size());
        assertEquals(9, database.getGroupDao().queryGroupUser(7, 1001).get().getGroupUserType());
        assertEquals("hello", MessageDBManager.getInstance().queryForID("m1").getMessage());

        // Deleting by group and user id removes only the member's row, leaving the owner: 2 rows
        // become 1.
        database.getGroupDao().deleteGroupUser(7, 1002);
        assertEquals(1, database.getGroupDao().queryGroupUsers(7).get().size());
    }

    @Test
    public void migrationsBringAVersion19DatabaseTo25() throws Exception {
        // The old schema is written into the very file the manager opens, so getting the database
        // below migrates this data.
        File file = new File(IMDatabaseManager.getMyDatabaseName(RuntimeEnvironment.getApplication()));
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        old.execSQL("CREATE TABLE User (id INTEGER NOT NULL PRIMARY KEY, nickName TEXT, avatar TEXT, userTag TEXT, deptId INTEGER, enable INTEGER DEFAULT 1)");
        old.execSQL("CREATE TABLE Groups (groupId INTEGER PRIMARY KEY, groupName TEXT, py_initial TEXT, py_quanpin TEXT, createUserId INTEGER, createTime TEXT, avatar TEXT, group_type INTEGER, no_speak INTEGER, english_name TEXT, recommend TEXT, enable INTEGER DEFAULT 1)");
        old.execSQL("CREATE TABLE NewFriend (userId INTEGER NOT NULL PRIMARY KEY, time TEXT, state INTEGER, leave_message TEXT, isRead INTEGER, enable INTEGER)");
        old.execSQL("CREATE TABLE GroupNotice (groupId INTEGER NOT NULL, userId INTEGER NOT NULL, time TEXT, state INTEGER, leave_message TEXT, isRead INTEGER, enable INTEGER, PRIMARY KEY(groupId, userId))");
        old.execSQL("CREATE TABLE Message (fromUserId INTEGER, toUserId INTEGER, time TEXT, serverTime TEXT, messageId INTEGER, toUserType INTEGER, messageChildType INTEGER, body BLOB, state INTEGER, readState INTEGER, msgID TEXT PRIMARY KEY, enable INTEGER, localTime TEXT, extra TEXT, version INTEGER, pMsgId TEXT, pUserId INTEGER, bodyString TEXT, isRecall INTEGER)");
        old.execSQL("CREATE TABLE GroupUsers (groupId INTEGER NOT NULL, userId INTEGER NOT NULL, ownRemark TEXT, otherRemark TEXT, groupUserType INTEGER, g_user_no_speak INTEGER, enable INTEGER, PRIMARY KEY(groupId, userId))");
        old.execSQL("CREATE TABLE MyGroup (groupId INTEGER PRIMARY KEY, isBother INTEGER, isTop INTEGER, enable INTEGER)");
        old.execSQL("CREATE TABLE ChatList (userId INTEGER NOT NULL, unReadCount INTEGER, messageId INTEGER, msgID TEXT, enable INTEGER, chatType INTEGER NOT NULL, PRIMARY KEY(userId, chatType))");
        old.execSQL("CREATE TABLE Friends (userId INTEGER NOT NULL PRIMARY KEY, reMark TEXT, remark_py_initial TEXT, remark_py_quanpin TEXT, isImportent INTEGER, isBother INTEGER, isTop INTEGER, enable INTEGER)");
        old.execSQL("CREATE TABLE ReadCount (id TEXT NOT NULL PRIMARY KEY, messageID TEXT, unReadCount INTEGER, atMessageID TEXT, enable INTEGER)");
        old.execSQL("INSERT INTO User (id, nickName) VALUES (1002, 'Han Meimei')");
        old.execSQL("INSERT INTO Groups (groupId, groupName, createTime) VALUES (7, 'Site A', '2020-01-01 08:00:00')");
        old.execSQL("INSERT INTO ChatList (userId, unReadCount, chatType) VALUES (7, 3, 1)");
        // The group's createTime and the message's time hold the same text, so both must convert
        // to the same millisecond value, 1577836800000. The body is stored as a BLOB and must come
        // back as the message text.
        old.execSQL("INSERT INTO Message (fromUserId, toUserId, time, toUserType, msgID, body) VALUES (1002, 7, '2020-01-01 08:00:00', 1, 'm1', X'6869')");
        // setVersion writes SQLite's user_version, the version from which the migrations start.
        // The file is closed so that the manager opens it afresh.
        old.setVersion(19);
        old.close();

        IMDatabase database = IMDatabaseManager.getInstance().getImDatabase();

        assertEquals(1577836800000L, database.getGroupDao().queryGroupDetail(7).get().getCreateTime());
        // The user row was inserted without a public type, so after migration it must read as 0,
        // not null.
        assertEquals(Integer.valueOf(0), database.getUserDao().getUserById(1002).get().getPublicType());
        // The ChatList row (userId 7, chatType 1, 3 unread) has to reappear in a Conversation
        // table, read here with raw SQL.
        try (Cursor conversation = IMDatabaseManager.getInstance().getSqLiteDatabase()
                .query("SELECT unReadCount FROM Conversation WHERE userId = 7 AND chatType = 1")) {
            assertTrue(conversation.moveToFirst());
            assertEquals(3, conversation.getInt(0));
        }
        IMStruct002 message = MessageDBManager.getInstance().queryForID("m1");
        assertEquals(1577836800000L, message.getTime());
        assertEquals("hi", message.getMessage());
        // isRecall was left null in the old row and must read as false.
        assertFalse(message.isRecall());
    }

    @Test
    public void jsonFormServiceReadsTheStoredMessageBody() {
        // Called only for its effect; the returned manager is not used.
        IMDatabaseManager.getInstance();
        // The body is JSON whose rows value is itself a JSON string. Unescaped, rows holds
        // {"_Self_RowSet":{"amount":"12"}}, which the service turns into the row set read below.
        MessageDBManager.getInstance().update(message("form-1", "{\"rows\":\"{\\\"_Self_RowSet\\\":{\\\"amount\\\":\\\"12\\\"}}\"}"));
        JSONFormModelDBLoadService service = new JSONFormModelDBLoadService();
        service.setMessageID("form-1");
        // The key picks the field of the stored body that holds the row set.
        service.setKey("rows");

        EFRowSet rowSet = (EFRowSet) service.executeService(null, null, null, null, null);

        assertEquals("12", rowSet.getString("amount", null));

        // no message under the ID: no data, and the service goes on
        service.setMessageID("form-none");
        assertNull(service.executeService(null, null, null, null, null));
    }
}
