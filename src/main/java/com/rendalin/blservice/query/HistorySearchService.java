/*
 * A singleton over the local database's HISTORY_SEARCH table, keyed by screen name (CONTEXT_NAME).
 * Saving removes the screen's existing row for the keyword and inserts a new one. Listing sorts by
 * _id descending, so the newest save comes first. All methods are synchronized on the one instance
 * and share a single writable connection.
 */
package com.rendalin.blservice.query;

import android.database.Cursor;

import com.quanemex.rendalin.application.BaseApplication;
import com.rendalin.dao.DaoMaster;
import com.rendalin.dao.entity.HistorySearch;
import com.rendalin.dao.utils.DbOpenHelper;

import org.greenrobot.greendao.database.Database;

import java.util.ArrayList;
import java.util.List;

/**
 * The search history kept on the device, per screen: a keyword searched again moves to the top
 * instead of being listed twice.
 */
public class HistorySearchService {

    private static HistorySearchService instance;
    private final Database db;

    private HistorySearchService() {
        // The database file is opened once and kept for the life of the process.
        db = new DbOpenHelper(BaseApplication.getContext(), "rendalin.db").getWritableDb();
    }

    public static synchronized HistorySearchService getInstance() {
        if (instance == null) {
            instance = new HistorySearchService();
        }
        return instance;
    }

    /**
     * Synchronized so that two saves of the same keyword cannot interleave their delete and insert
     * and leave a duplicate.
     */
    public synchronized void saveHistory(HistorySearch history) {
        // Values are bound as parameters, so quotes in a keyword need no escaping.
        db.execSQL("DELETE FROM " + DaoMaster.HISTORY_SEARCH_TABLE + " WHERE NAME = ? AND CONTEXT_NAME = ?",
                new Object[] {history.getName(), history.getContextName()});
        // The new row gets a larger _id than any earlier one, which moves the keyword to the top
        // in listHistory.
        db.execSQL("INSERT INTO " + DaoMaster.HISTORY_SEARCH_TABLE + " (NAME, CONTEXT_NAME, DATE_TIME) VALUES (?, ?, ?)",
                new Object[] {history.getName(), history.getContextName(), history.getDateTime()});
    }

    /**
     * The keywords of the screen, the latest first.
     */
    public synchronized List<HistorySearch> listHistory(String contextName) {
        List<HistorySearch> list = new ArrayList<HistorySearch>();
        Cursor cursor = db.rawQuery("SELECT _id, NAME, CONTEXT_NAME, DATE_TIME FROM " + DaoMaster.HISTORY_SEARCH_TABLE
                + " WHERE CONTEXT_NAME = ? ORDER BY _id DESC", new String[] {contextName});
        try {
            while (cursor.moveToNext()) {
                // The column indexes follow the SELECT list: _id, NAME, CONTEXT_NAME, DATE_TIME.
                list.add(new HistorySearch(cursor.getLong(0), cursor.getString(1), cursor.getString(2), cursor.getString(3)));
            }
        } finally {
            // The cursor is closed even if reading a row throws.
            cursor.close();
        }
        return list;
    }

    public synchronized void clearHistory(String contextName) {
        // Only the given screen's rows are removed.
        db.execSQL("DELETE FROM " + DaoMaster.HISTORY_SEARCH_TABLE + " WHERE CONTEXT_NAME = ?", new Object[] {contextName});
    }
}
