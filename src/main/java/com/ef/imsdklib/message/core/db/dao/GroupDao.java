/*
 * Reads and writes the group tables through helpers inherited from BaseDao. Each insert method
 * turns its entities into arrays of bind values in column order and passes the list to
 * executeEach. The delete methods run one bound statement on db(), and the queries return futures
 * built by futureFirst or futureList with a row reader. A group counts as the current user's only
 * while it has a MyGroup row. So deleteMyGroup hides a group from the My queries, but
 * queryGroupDetail still finds it.
 */
package com.ef.imsdklib.message.core.db.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import com.ef.imsdklib.message.core.db.entity.GroupUserTable;
import com.ef.imsdklib.message.core.db.entity.MyGroupTable;
import com.ef.imsdklib.message.model.Group;
import com.ef.imsdklib.message.model.User;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.List;

/** Tables Groups, MyGroup (the current user's groups) and GroupUsers (members, read with their User row). */
public class GroupDao extends BaseDao {

    /**
     * Aliases g.userId AS id and selects the columns that UserDao.readUser reads, so a column
     * added there must be added here too. Both joins are LEFT, so a member with no User or Friends
     * row still appears, with those columns null. The query ends on the groupId condition so
     * queryGroupUser can append one more.
     */
    private static final String SELECT_MEMBER = "SELECT g.userId AS id, g.groupUserType, u.nickName, u.avatar, "
            + "u.userTag, u.deptId, u.planet, u.publicType, f.reMark, f.remark_py_initial, f.remark_py_quanpin, "
            + "f.isImportent, f.isBother, f.isTop FROM GroupUsers g LEFT JOIN User u ON u.id = g.userId "
            + "LEFT JOIN Friends f ON f.userId = g.userId WHERE g.groupId = ?";

    public GroupDao(RoomDatabase database) {
        super(database);
    }

    /**
     * no_speak is read as a flag, matching the 1 or 0 that insertOrReplaceGroup writes; group_type
     * and english_name map onto differently named setters.
     */
    private static Group readGroup(Cursor cursor) {
        Group group = new Group();
        group.setGroupId(integer(cursor, "groupId"));
        group.setGroupName(string(cursor, "groupName"));
        group.setCreateUserId(nullableInteger(cursor, "createUserId"));
        group.setCreateTime(number(cursor, "createTime"));
        group.setAvatar(string(cursor, "avatar"));
        group.setGroupType(integer(cursor, "group_type"));
        group.setBanSpeak(flag(cursor, "no_speak"));
        group.setEnglihName(string(cursor, "english_name"));
        group.setRecommend(string(cursor, "recommend"));
        return group;
    }

    /**
     * Reads the user and friend columns with UserDao.readUser, then adds the member's role from
     * GroupUsers.
     */
    private static User readMember(Cursor cursor) {
        User user = UserDao.readUser(cursor);
        user.setGroupUserType(integer(cursor, "groupUserType"));
        return user;
    }

    /**
     * Booleans are stored as 1 or 0; INSERT OR REPLACE overwrites any row whose key conflicts, so
     * saving a group again rewrites all nine columns.
     */
    public void insertOrReplaceGroup(Group... groups) {
        List<Object[]> rows = new ArrayList<>();
        for (Group group : groups) {
            rows.add(new Object[]{group.getGroupId(), group.getGroupName(), group.getCreateUserId(),
                    group.getCreateTime(), group.getAvatar(), group.getGroupType(), group.getBanSpeak() ? 1 : 0,
                    group.getEnglihName(), group.getRecommend()});
        }
        executeEach("INSERT OR REPLACE INTO Groups (groupId, groupName, createUserId, createTime, avatar, group_type, "
                + "no_speak, english_name, recommend) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)", rows);
    }

    /**
     * Only the membership flags are written here; the joined My queries also need the Groups row
     * from insertOrReplaceGroup.
     */
    public void insertOrReplaceMyGroup(MyGroupTable... myGroups) {
        List<Object[]> rows = new ArrayList<>();
        for (MyGroupTable myGroup : myGroups) {
            rows.add(new Object[]{myGroup.getGroupId(), myGroup.getBother() ? 1 : 0, myGroup.getTop() ? 1 : 0});
        }
        executeEach("INSERT OR REPLACE INTO MyGroup (groupId, isBother, isTop) VALUES (?, ?, ?)", rows);
    }

    public void insertOrReplaceGroupUser(GroupUserTable... groupUsers) {
        List<Object[]> rows = new ArrayList<>();
        for (GroupUserTable groupUser : groupUsers) {
            rows.add(new Object[]{groupUser.getGroupId(), groupUser.getUserId(), groupUser.getOwnRemark(),
                    groupUser.getOtherRemark(), groupUser.getGroupUserType(), groupUser.getBanSpeak() ? 1 : 0});
        }
        executeEach("INSERT OR REPLACE INTO GroupUsers (groupId, userId, ownRemark, otherRemark, groupUserType, "
                + "g_user_no_speak) VALUES (?, ?, ?, ?, ?, ?)", rows);
    }

    public void deleteGroupUser(int groupId, int userId) {
        db().execSQL("DELETE FROM GroupUsers WHERE groupId = ? AND userId = ?", new Object[]{groupId, userId});
    }

    /**
     * Removes every member row of the group; its Groups and MyGroup rows stay.
     */
    public void deleteAllGroupUser(int groupId) {
        db().execSQL("DELETE FROM GroupUsers WHERE groupId = ?", new Object[]{groupId});
    }

    /**
     * Only the membership row goes; the Groups row and its GroupUsers rows stay.
     */
    public void deleteMyGroup(int groupId) {
        db().execSQL("DELETE FROM MyGroup WHERE groupId = ?", new Object[]{groupId});
    }

    public ListenableFuture<Group> queryGroupDetail(int groupId) {
        return futureFirst("SELECT * FROM Groups WHERE groupId = ?", new Object[]{groupId}, GroupDao::readGroup);
    }

    /** The group only if it is one of the current user's (has a MyGroup row). */
    public ListenableFuture<Group> queryMyGroupBase(int groupId) {
        return futureFirst("SELECT g.* FROM Groups g JOIN MyGroup m ON m.groupId = g.groupId WHERE g.groupId = ?",
                new Object[]{groupId}, GroupDao::readGroup);
    }

    public ListenableFuture<List<Group>> queryAllMyGroups() {
        return futureList("SELECT g.* FROM Groups g JOIN MyGroup m ON m.groupId = g.groupId", new Object[0],
                GroupDao::readGroup);
    }

    /** The current user's groups whose name matches the LIKE pattern, e.g. "%li%". */
    public ListenableFuture<List<Group>> queryGroupByKeyword(String likePattern) {
        // The pattern is a bound argument, so the caller adds the % wildcards.
        return futureList("SELECT g.* FROM Groups g JOIN MyGroup m ON m.groupId = g.groupId WHERE g.groupName LIKE ?",
                new Object[]{likePattern}, GroupDao::readGroup);
    }

    public ListenableFuture<User> queryGroupUser(int groupId, int userId) {
        // Bind order follows the SQL: groupId fills SELECT_MEMBER's placeholder, then userId fills
        // the appended one.
        return futureFirst(SELECT_MEMBER + " AND g.userId = ?", new Object[]{groupId, userId}, GroupDao::readMember);
    }

    public ListenableFuture<List<User>> queryGroupUsers(int groupId) {
        return futureList(SELECT_MEMBER, new Object[]{groupId}, GroupDao::readMember);
    }
}
