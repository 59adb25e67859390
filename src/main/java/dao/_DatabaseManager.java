package dao;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Shares one open database among its callers: each openDatabase is paired with a closeDatabase,
 * and the database closes when the last caller is done. The helper given while nothing is open
 * is the one that opens it.
 */
public class _DatabaseManager {

    private static _DatabaseManager instance;
    private SQLiteOpenHelper helper;
    private SQLiteDatabase database;
    private int openCounter;

    public static synchronized void initializeInstance(SQLiteOpenHelper helper) {
        if (instance == null) {
            instance = new _DatabaseManager();
        }
        if (instance.openCounter == 0) {
            instance.helper = helper;
        }
    }

    public static synchronized _DatabaseManager getInstance() {
        return instance;
    }

    public synchronized SQLiteDatabase openDatabase() {
        if (openCounter++ == 0) {
            database = helper.getWritableDatabase();
        }
        return database;
    }

    public synchronized void closeDatabase() {
        if (--openCounter == 0) {
            database.close();
        }
    }
}
