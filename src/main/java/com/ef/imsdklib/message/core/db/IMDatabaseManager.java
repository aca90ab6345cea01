/*
 * Lazily created singleton that opens the Room database for the current IM user and exposes it
 * both as IMDatabase and as the raw SupportSQLiteDatabase. The constructor resolves the file path,
 * builds the database with the 19-to-25 migration chain and opens it at once, so migrations run
 * during the first getInstance(). close() shuts the database and drops the singleton, so the next
 * getInstance() reopens it with a freshly computed path.
 */
package com.ef.imsdklib.message.core.db;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import androidx.room.Room;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.ef.imsdklib.message.common.IMLog;
import com.ef.imsdklib.message.constant.EFConstants;
import com.ef.imsdklib.message.utils.AppUtils;
import com.ef.imsdklib.message.utils.IMCommonUtil;

import java.io.File;

/**
 * @Description 数据库管理
 */
public class IMDatabaseManager {
    private static final String TAG = "IMDatabaseManager";
    private IMDatabase imDatabase;
    private SupportSQLiteDatabase sqLiteDatabase;
    /**
     * volatile pairs with the double check in getInstance, so no thread sees a partly constructed
     * instance.
     */
    private volatile static IMDatabaseManager imDatabaseManager = null;

    public static IMDatabaseManager getInstance() {
        if (imDatabaseManager == null) {
            synchronized (IMDatabaseManager.class) {
                if (imDatabaseManager == null) {
                    imDatabaseManager = new IMDatabaseManager();
                }
            }
        }
        return imDatabaseManager;
    }

    /**
     * When no registered migration path covers the stored version, fallbackToDestructiveMigration
     * lets Room drop and recreate the tables instead of failing.
     */
    private IMDatabaseManager() {
        String dataBaseName = getMyDatabaseName(AppUtils.getApp());
        imDatabase = Room.databaseBuilder(AppUtils.getApp(), IMDatabase.class, dataBaseName)
                .fallbackToDestructiveMigration()
                .addMigrations(
                        IMdatabaseMigration.MIGRATION_19_20,
                        IMdatabaseMigration.MIGRATION_20_21,
                        IMdatabaseMigration.MIGRATION_21_22,
                        IMdatabaseMigration.MIGRATION_22_23,
                        IMdatabaseMigration.MIGRATION_23_24,
                        IMdatabaseMigration.MIGRATION_24_25
                )//增加版本升级
                .build();
        // Opening the writable database here forces the file to be created or migrated now, on the
        // calling thread.
        sqLiteDatabase = imDatabase.getOpenHelper().getWritableDatabase();
        try {
            // 开启WAL模式
            sqLiteDatabase.enableWriteAheadLogging();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public IMDatabase getImDatabase() {
        return imDatabase;
    }


    public SupportSQLiteDatabase getSqLiteDatabase() {
        return sqLiteDatabase;
    }

    public static void close() {
        try {
            if (imDatabaseManager != null && imDatabaseManager.imDatabase != null) {
                if (imDatabaseManager.imDatabase.isOpen()) {
                    imDatabaseManager.imDatabase.close();
                }
            }
            // The singleton is cleared even when the database was already closed, so the next
            // getInstance() builds a new manager.
            imDatabaseManager = null;
            Log.i(TAG, "IM数据库单例释放");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Reading EFConstants.APP_ROOT triggers that class's static setup, which needs an IMContext
     * config. Mounted storage gives APP_ROOT/<dir>/OSPMobileChat.db; otherwise the path is
     * <filesDir>/database/<dir>/OSPMobileChat.db. Here <dir> is IMCommonUtil.getIMUserDirName().
     */
    static String getMyDatabaseName(Context context) {
        String dirPath;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            dirPath = EFConstants.APP_ROOT + File.separator + IMCommonUtil.getIMUserDirName() + File.separator;
        } else {
            dirPath = context.getFilesDir().getPath() + "/database/" + IMCommonUtil.getIMUserDirName() + File.separator;
        }
        File file = new File(dirPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        String dbPath = dirPath + "OSPMobileChat.db";
        IMLog.e(TAG, "IM数据库路径:" + dbPath);
        return dbPath;
    }

}
