/*
 * greenDAO open helper that passes the database name to DaoMaster.OpenHelper and keeps the
 * Context. Its empty onUpgrade leaves existing tables unchanged when the schema version rises.
 */
package com.rendalin.dao.utils;

import android.content.Context;

import com.rendalin.dao.DaoMaster;

import org.greenrobot.greendao.database.Database;

public class DbOpenHelper extends DaoMaster.OpenHelper{
    private Context mContext;
    public DbOpenHelper(Context context, String name) {
        super(context, name);
        mContext=context;
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
    }
}
