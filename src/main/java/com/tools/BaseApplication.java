package com.tools;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tools.greendao.dao.DaoSession;
import com.tools.greendao.dao.UserInfoDao;

import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the user store's database: one DaoSession for the process, opened on first use from the
 * application context.
 */
public class BaseApplication {

    private static final String DB_NAME = "user_info_db";
    private static final int DB_VERSION = 1;

    private static DaoSession daoSession;

    public static synchronized DaoSession getDaoSession(Context context) {
        if (daoSession == null) {
            SQLiteDatabase db = new UserOpenHelper(context.getApplicationContext()).getWritableDatabase();
            Map<Class<?>, DaoConfig> daoConfigMap = new HashMap<>();
            daoConfigMap.put(UserInfoDao.class, new DaoConfig(db, UserInfoDao.class));
            daoSession = new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
        }
        return daoSession;
    }

    private static class UserOpenHelper extends SQLiteOpenHelper {

        UserOpenHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            UserInfoDao.createTable(db, false);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            UserInfoDao.dropTable(db, true);
            onCreate(db);
        }
    }
}
