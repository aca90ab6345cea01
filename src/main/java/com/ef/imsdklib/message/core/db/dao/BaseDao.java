/*
 * Subclasses pass their RoomDatabase in and build their queries from these helpers: executeEach
 * for batched writes, queryList for rows mapped by a RowReader, futureList and futureFirst for the
 * same result inside an already completed ResolvableFuture, and static column readers that look
 * columns up by name. A RuntimeException from a query is put into the future, so callers see it
 * from get() rather than at the call.
 */
package com.ef.imsdklib.message.core.db.dao;

import android.database.Cursor;

import androidx.concurrent.futures.ResolvableFuture;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.List;

/**
 * What the IM DAOs share: writes run at once on the calling thread; reads run at once too and hand
 * back a finished future (its get() returns null when no row matched).
 */
abstract class BaseDao {

    /**
     * read maps the current row only. queryList moves the cursor after each call, so a reader that
     * moved it would skip rows.
     */
    interface RowReader<T> {
        T read(Cursor cursor);
    }

    private final RoomDatabase database;

    BaseDao(RoomDatabase database) {
        this.database = database;
    }

    /**
     * Asks the open helper for the writable database on each call, which opens the file on first
     * use.
     */
    SupportSQLiteDatabase db() {
        return database.getOpenHelper().getWritableDatabase();
    }

    /** Runs the statement once for each row of bind arguments, in one transaction. */
    void executeEach(String sql, List<Object[]> rows) {
        SupportSQLiteDatabase db = db();
        // If any statement throws, setTransactionSuccessful is skipped and endTransaction rolls
        // back every row of the batch; an empty list commits nothing.
        db.beginTransaction();
        try {
            for (Object[] args : rows) {
                db.execSQL(sql, args);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    <T> List<T> queryList(String sql, Object[] args, RowReader<T> reader) {
        List<T> list = new ArrayList<>();
        // The cursor is closed even if the reader throws, and a query with no rows gives an empty
        // list.
        try (Cursor cursor = db().query(sql, args)) {
            while (cursor.moveToNext()) {
                list.add(reader.read(cursor));
            }
        }
        return list;
    }

    <T> ListenableFuture<List<T>> futureList(String sql, Object[] args, RowReader<T> reader) {
        ResolvableFuture<List<T>> future = ResolvableFuture.create();
        try {
            future.set(queryList(sql, args, reader));
        } catch (RuntimeException e) {
            future.setException(e);
        }
        return future;
    }

    <T> ListenableFuture<T> futureFirst(String sql, Object[] args, RowReader<T> reader) {
        ResolvableFuture<T> future = ResolvableFuture.create();
        try {
            List<T> list = queryList(sql, args, reader);
            // Only the first row is used, so a reader that returns null for it looks the same as
            // no row at all.
            future.set(list.isEmpty() ? null : list.get(0));
        } catch (RuntimeException e) {
            future.setException(e);
        }
        return future;
    }

    static String string(Cursor cursor, String column) {
        int index = cursor.getColumnIndexOrThrow(column);
        // SQL NULL becomes Java null here and in nullableInteger; integer, number and flag do not
        // check for it.
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    static int integer(Cursor cursor, String column) {
        return cursor.getInt(cursor.getColumnIndexOrThrow(column));
    }

    static Integer nullableInteger(Cursor cursor, String column) {
        int index = cursor.getColumnIndexOrThrow(column);
        return cursor.isNull(index) ? null : cursor.getInt(index);
    }

    static long number(Cursor cursor, String column) {
        return cursor.getLong(cursor.getColumnIndexOrThrow(column));
    }

    static boolean flag(Cursor cursor, String column) {
        // Any non-zero value is true, so 2 reads the same as 1.
        return integer(cursor, column) != 0;
    }
}
