/*
 * SQLite store of crash records, exposed as a lazily created singleton. Rows are inserted with an
 * is_upload flag, read back by flag in id order, and have their flag changed one row at a time by
 * id. The helper opens the database on first read or write, and onCreate builds the single table.
 */
package com.pf.devops.bugreport.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jaltatec.util.AppContext;
import com.pf.devops.bugreport.bean.CrashRecordBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 崩溃记录库（bugreport.db，表 crash_record）
 */
public class CrashDBManager extends SQLiteOpenHelper {

    private static final String TABLE = "crash_record";
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built helper to
     * other threads.
     */
    private static volatile CrashDBManager instance;

    private CrashDBManager(Context context) {
        super(context, "bugreport.db", null, 1);
    }

    public static CrashDBManager getInstance() {
        if (instance == null) {
            synchronized (CrashDBManager.class) {
                if (instance == null) {
                    // Built once from AppContext's context; every later call returns this same
                    // helper.
                    instance = new CrashDBManager(AppContext.getInstance());
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when bugreport.db does not exist yet. AUTOINCREMENT never reuses the ids of
        // deleted rows, so ordering by id follows insertion order.
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, crash_data TEXT,"
                + " crash_time INTEGER, sha1 TEXT, is_upload INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void insert(CrashRecordBean bean) {
        ContentValues values = new ContentValues();
        values.put("crash_data", bean.getCrashData());
        values.put("crash_time", bean.getCrashTime());
        values.put("sha1", bean.getSha1());
        values.put("is_upload", bean.getIsUpload());
        // SQLiteDatabase.insert returns the new row id, or -1 on failure. That value is written
        // back into the bean so callers can later update the row by id.
        bean.setId((int) getWritableDatabase().insert(TABLE, null, values));
    }

    public List<CrashRecordBean> queryCrashInfo(int isUpload) {
        List<CrashRecordBean> beans = new ArrayList<>();
        // Selects every column of the rows whose is_upload equals the argument, oldest id first.
        // try-with-resources closes the cursor even if a column lookup throws.
        try (Cursor cursor = getReadableDatabase().query(TABLE, null, "is_upload = ?",
                new String[]{String.valueOf(isUpload)}, null, null, "id")) {
            while (cursor.moveToNext()) {
                CrashRecordBean bean = new CrashRecordBean();
                // getColumnIndexOrThrow throws IllegalArgumentException for a missing column
                // rather than reading index -1.
                bean.setId(cursor.getInt(cursor.getColumnIndexOrThrow("id")));
                bean.setCrashData(cursor.getString(cursor.getColumnIndexOrThrow("crash_data")));
                bean.setCrashTime(cursor.getLong(cursor.getColumnIndexOrThrow("crash_time")));
                bean.setSha1(cursor.getString(cursor.getColumnIndexOrThrow("sha1")));
                bean.setIsUpload(cursor.getInt(cursor.getColumnIndexOrThrow("is_upload")));
                beans.add(bean);
            }
        }
        return beans;
    }

    public void updateCrashState(int id, int state) {
        ContentValues values = new ContentValues();
        values.put("is_upload", state);
        // Rewrites is_upload only for the row with this id. An id with no row changes nothing.
        getWritableDatabase().update(TABLE, values, "id = ?", new String[]{String.valueOf(id)});
    }
}
