/*
 * Reads users joined to their Friends row, but writes the two tables separately. insertOrReplace
 * stores only User columns, and insertOrReplaceFriend stores only Friends columns. A query's
 * choice of JOIN or LEFT JOIN on Friends decides whether it returns friends only or any stored
 * user. readUser is shared with GroupDao, which passes it cursors with the same column names.
 */
package com.ef.imsdklib.message.core.db.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import com.ef.imsdklib.message.core.db.entity.FriendTable;
import com.ef.imsdklib.message.model.User;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.List;

/** Tables User and Friends: a user reads with the Friends row's remark and flags when there is one. */
public class UserDao extends BaseDao {

    /**
     * The trailing space lets each query append its own join and WHERE clause; that join must
     * define the alias f that the Friends columns use.
     */
    private static final String SELECT_USER = "SELECT u.*, f.reMark, f.remark_py_initial, f.remark_py_quanpin, "
            + "f.isImportent, f.isBother, f.isTop FROM User u ";

    public UserDao(RoomDatabase database) {
        super(database);
    }

    /**
     * Reads by column name, so any query passed to it must select these names, with the user's id
     * under id.
     */
    static User readUser(Cursor cursor) {
        User user = new User(integer(cursor, "id"));
        user.setNickName(string(cursor, "nickName"));
        user.setAvatar(string(cursor, "avatar"));
        user.setUserTag(string(cursor, "userTag"));
        user.setDeptId(integer(cursor, "deptId"));
        user.setPlanet(string(cursor, "planet"));
        user.setPublicType(nullableInteger(cursor, "publicType"));
        user.setReMark(string(cursor, "reMark"));
        user.setRemarkPyInitial(string(cursor, "remark_py_initial"));
        user.setRemarkQuanPin(string(cursor, "remark_py_quanpin"));
        user.setImportantContacts(flag(cursor, "isImportent"));
        user.setBother(flag(cursor, "isBother"));
        user.setTop(flag(cursor, "isTop"));
        return user;
    }

    public ListenableFuture<User> getUserById(int userId) {
        return futureFirst(SELECT_USER + "LEFT JOIN Friends f ON f.userId = u.id WHERE u.id = ?",
                new Object[]{userId}, UserDao::readUser);
    }

    /** The user only if they are a friend (have a Friends row). */
    public ListenableFuture<User> getFriendById(int userId) {
        return futureFirst(SELECT_USER + "JOIN Friends f ON f.userId = u.id WHERE u.id = ?",
                new Object[]{userId}, UserDao::readUser);
    }

    public ListenableFuture<List<User>> queryAllFriend() {
        return futureList(SELECT_USER + "JOIN Friends f ON f.userId = u.id", new Object[0], UserDao::readUser);
    }

    /** Users whose nickname or remark matches the LIKE pattern, e.g. "%li%". */
    public ListenableFuture<List<User>> queryUserByKeyword(String likePattern) {
        // The pattern is bound to both placeholders. For a user with no Friends row, reMark is
        // null and the LIKE on it is not true, so only the nickname can match.
        return futureList(SELECT_USER + "LEFT JOIN Friends f ON f.userId = u.id WHERE u.nickName LIKE ? OR f.reMark LIKE ?",
                new Object[]{likePattern, likePattern}, UserDao::readUser);
    }

    /**
     * The User object's remark and flags are not written here; they go to Friends through
     * insertOrReplaceFriend, and replacing a User row leaves its Friends row as it was.
     */
    public void insertOrReplace(User... users) {
        List<Object[]> rows = new ArrayList<>();
        for (User user : users) {
            rows.add(new Object[]{user.getId(), user.getNickName(), user.getAvatar(), user.getUserTag(),
                    user.getDeptId(), user.getPlanet(), user.getPublicType()});
        }
        executeEach("INSERT OR REPLACE INTO User (id, nickName, avatar, userTag, deptId, planet, publicType) "
                + "VALUES (?, ?, ?, ?, ?, ?, ?)", rows);
    }

    public void insertOrReplaceFriend(FriendTable... friends) {
        List<Object[]> rows = new ArrayList<>();
        for (FriendTable friend : friends) {
            rows.add(new Object[]{friend.getUserId(), friend.getReMark(), friend.getRemarkPyInitial(),
                    friend.getRemarkQuanPin(), friend.getImportent() ? 1 : 0, friend.getBother() ? 1 : 0,
                    friend.getTop() ? 1 : 0});
        }
        executeEach("INSERT OR REPLACE INTO Friends (userId, reMark, remark_py_initial, remark_py_quanpin, "
                + "isImportent, isBother, isTop) VALUES (?, ?, ?, ?, ?, ?, ?)", rows);
    }

    /**
     * Afterwards getFriendById and queryAllFriend no longer return the user. getUserById still
     * does, with the remark and flags null.
     */
    public void deleteFriend(int userId) {
        db().execSQL("DELETE FROM Friends WHERE userId = ?", new Object[]{userId});
    }
}
