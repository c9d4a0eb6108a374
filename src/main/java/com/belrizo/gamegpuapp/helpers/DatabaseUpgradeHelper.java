package com.belrizo.gamegpuapp.helpers;

import android.content.Context;
import android.util.Log;

import com.belrizo.gamegpuapp.models.DaoMaster;

import org.greenrobot.greendao.database.Database;

/**
 * Opens the app database. A new file gets its tables from DaoMaster.OpenHelper.onCreate. A file
 * with an older schema version (user_version below DaoMaster.SCHEMA_VERSION) has all its tables
 * dropped and created again, so its rows are lost and come back with the next update.
 */
public class DatabaseUpgradeHelper extends DaoMaster.OpenHelper {
    private static final String LOG_TAG = "DatabaseUpgradeHelper";

    public DatabaseUpgradeHelper(Context context, String name) {
        super(context, name);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        Log.i(LOG_TAG, "Upgrading schema from version " + oldVersion + " to " + newVersion
                + " by dropping all tables");
        DaoMaster.dropAllTables(db, true);
        onCreate(db);
    }
}
