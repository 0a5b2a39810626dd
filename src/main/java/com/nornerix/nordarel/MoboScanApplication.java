package com.nornerix.nordarel;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.nornerix.nordarel.model.DaoMaster;
import com.nornerix.nordarel.model.DaoSession;

import org.greenrobot.greendao.database.Database;

/**
 * Base application of the bank library: opens the app's database and starts the image pipeline.
 */
public class MoboScanApplication extends Application {

    private static final String DATABASE_NAME = "mbank-db";

    private static MoboScanApplication instance;

    private DaoSession daoSession;

    public static MoboScanApplication get() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Fresco.initialize(this);
        // A newer schema adds the tables it lacks and keeps the stored rows.
        DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(this, DATABASE_NAME) {
            @Override
            public void onUpgrade(Database db, int oldVersion, int newVersion) {
                DaoMaster.createAllTables(db, true);
            }
        };
        Database db = helper.getWritableDb();
        daoSession = new DaoMaster(db).newSession();
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
