package com.rennonix.talent.greendao;

import android.content.Context;

/**
 * Opens the app's greenDAO database once and keeps its session; init may be called again.
 */
public class DaoManager {

    private static final String DB_NAME = "talent.db";
    private static final DaoManager INSTANCE = new DaoManager();

    private DaoSession daoSession;

    public static DaoManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        if (daoSession == null) {
            daoSession = new DaoMaster(new DaoMaster.OpenHelper(context.getApplicationContext(), DB_NAME).getWritableDb()).newSession();
        }
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
