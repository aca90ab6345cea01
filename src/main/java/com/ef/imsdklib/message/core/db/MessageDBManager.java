/*
 * Stores and reads single IMStruct002 messages in the Message table, through whatever database
 * IMDatabaseManager holds at the time of each call. update writes every column in one INSERT OR
 * REPLACE keyed by msgID. queryForID reads that row back by column name into a new object.
 */
package com.ef.imsdklib.message.core.db;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.ef.imsdklib.message.core.struct.IMStruct002;

/** The IM messages of the logged-in user: table Message of the IM database. */
public class MessageDBManager {

    /**
     * Volatile, so the double-checked lock in getInstance never hands out a half-built instance.
     */
    private static volatile MessageDBManager instance;

    public static MessageDBManager getInstance() {
        if (instance == null) {
            synchronized (MessageDBManager.class) {
                if (instance == null) {
                    instance = new MessageDBManager();
                }
            }
        }
        return instance;
    }

    /**
     * Not cached, so each call uses whatever database IMDatabaseManager returns at that moment.
     */
    private SupportSQLiteDatabase db() {
        return IMDatabaseManager.getInstance().getSqLiteDatabase();
    }

    /** Stores the message under its msgID, replacing the stored copy. */
    public void update(IMStruct002 message) {
        // msgID is the primary key, so a second message with the same msgID deletes the old row
        // and every column takes this object's values. The twenty placeholders follow the column
        // list in order; bodyString takes getMessage(), and isRecall is stored as 1 or 0.
        db().execSQL("INSERT OR REPLACE INTO Message (fromUserId, toUserId, time, serverTime, messageId, toUserType, "
                        + "messageChildType, body, state, readState, msgID, enable, localTime, extra, version, pMsgId, "
                        + "pUserId, bodyString, isRecall, mark) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                new Object[]{message.getFromUserId(), message.getToUserId(), message.getTime(), message.getServerTime(),
                        message.getMessageId(), message.getToUserType(), message.getMessageChildType(), message.getBody(),
                        message.getState(), message.getReadState(), message.getMsgID(), message.getEnable(),
                        message.getLocalTime(), message.getExtra(), message.getVersion(), message.getPMsgId(),
                        message.getPUserId(), message.getMessage(), message.isRecall() ? 1 : 0, message.getMark()});
    }

    /** The message with this msgID, or null. */
    public IMStruct002 queryForID(String msgID) {
        // Because msgID is the primary key, at most one row matches, so moveToFirst sees the only
        // candidate.
        try (Cursor cursor = db().query("SELECT * FROM Message WHERE msgID = ?", new Object[]{msgID})) {
            if (!cursor.moveToFirst()) {
                // No stored message with that msgID gives null.
                return null;
            }
            IMStruct002 message = new IMStruct002();
            // Columns are found by name, so the column order SELECT * returns does not matter; a
            // missing column throws IllegalArgumentException.
            message.setFromUserId(cursor.getInt(cursor.getColumnIndexOrThrow("fromUserId")));
            message.setToUserId(cursor.getInt(cursor.getColumnIndexOrThrow("toUserId")));
            message.setTime(cursor.getLong(cursor.getColumnIndexOrThrow("time")));
            message.setServerTime(cursor.getLong(cursor.getColumnIndexOrThrow("serverTime")));
            message.setMessageId(cursor.getInt(cursor.getColumnIndexOrThrow("messageId")));
            message.setToUserType((byte) cursor.getInt(cursor.getColumnIndexOrThrow("toUserType")));
            message.setMessageChildType(cursor.getShort(cursor.getColumnIndexOrThrow("messageChildType")));
            message.setBody(cursor.getBlob(cursor.getColumnIndexOrThrow("body")));
            message.setState(cursor.getInt(cursor.getColumnIndexOrThrow("state")));
            message.setReadState(cursor.getInt(cursor.getColumnIndexOrThrow("readState")));
            message.setMsgID(cursor.getString(cursor.getColumnIndexOrThrow("msgID")));
            message.setEnable(cursor.getInt(cursor.getColumnIndexOrThrow("enable")));
            message.setLocalTime(cursor.getLong(cursor.getColumnIndexOrThrow("localTime")));
            message.setExtra(cursor.getString(cursor.getColumnIndexOrThrow("extra")));
            message.setVersion(cursor.getInt(cursor.getColumnIndexOrThrow("version")));
            message.setPMsgId(cursor.getString(cursor.getColumnIndexOrThrow("pMsgId")));
            message.setPUserId(cursor.getInt(cursor.getColumnIndexOrThrow("pUserId")));
            // Any non-zero isRecall reads back as recalled, which matches the 1 that update
            // writes.
            message.setRecall(cursor.getInt(cursor.getColumnIndexOrThrow("isRecall")) != 0);
            message.setMark(cursor.getInt(cursor.getColumnIndexOrThrow("mark")));
            return message;
        }
    }
}
