/*
 * Creates and upgrades the SQLite database named base, which holds the message and category
 * tables. All DAOs share a single helper instance through getInstance.
 */
package com.pelsatro.volunteer.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * Created lazily on the first getInstance call and kept for the life of the process.
     */
    private static DatabaseHelper instance;

    private DatabaseHelper(Context context) {
        // Schema version 4: installing over an older version triggers onUpgrade.
        super(context, "base", null, 4);
    }

    /**
     * synchronized so concurrent first calls cannot create two helpers for the same file.
     */
    public static synchronized DatabaseHelper getInstance(Context context) {
        if (instance == null)
            instance = new DatabaseHelper(context);
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        database.execSQL("CREATE TABLE IF NOT EXISTS message(_id INTEGER PRIMARY KEY AUTOINCREMENT, fid STRING, tid STRING, title STRING, msg STRING, time DATETIME, read INTEGER)");
        database.execSQL("CREATE TABLE IF NOT EXISTS category(_id INTEGER PRIMARY KEY AUTOINCREMENT, cls INTEGER, orgid STRING, id STRING, title STRING, description STRING)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Any version change drops both tables and recreates them empty, so stored messages and
        // categories are lost on upgrade.
        database.execSQL("DROP TABLE IF EXISTS message");
        database.execSQL("DROP TABLE IF EXISTS category");
        onCreate(database);
    }
}
