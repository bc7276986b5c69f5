/*
 * Declares the HISTORY_SEARCH table and a greenDAO open helper that creates it when the database
 * file is new.
 */
package com.rendalin.dao;

import android.content.Context;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;

/**
 * The app's local database: its schema and the helper that opens it.
 */
public class DaoMaster {

    /**
     * Passed to DatabaseOpenHelper as the database version.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Search keywords, per screen (CONTEXT_NAME), with when they were searched. */
    public static final String HISTORY_SEARCH_TABLE = "HISTORY_SEARCH";

    /**
     * ifNotExists adds IF NOT EXISTS, so the statement can run against a database that already has
     * the table.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + HISTORY_SEARCH_TABLE + " ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, NAME TEXT, CONTEXT_NAME TEXT, DATE_TIME TEXT)");
    }

    public static abstract class OpenHelper extends DatabaseOpenHelper {

        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // onCreate only runs for a new database file, so there is no existing table to guard
            // against.
            createAllTables(db, false);
        }
    }
}
