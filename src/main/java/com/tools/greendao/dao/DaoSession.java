/*
 * Builds a greenDAO session over one SQLite database that owns a single UserInfoDao and its
 * identity cache; callers get the DAO from the session, and clear() empties that cache without
 * touching stored rows.
 */
package com.tools.greendao.dao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    private final UserInfoDao userInfoDao;

    private final DaoConfig userInfoDaoConfig;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map daoConfigMap) {
        super(db);
        // Cloned so this session gets its own identity scope instead of sharing the template
        // config taken from the map.
        this.userInfoDaoConfig = ((DaoConfig) daoConfigMap.get(UserInfoDao.class)).clone();
        this.userInfoDaoConfig.initIdentityScope(type);
        this.userInfoDao = new UserInfoDao(this.userInfoDaoConfig, this);
        registerDao(UserInfo.class, this.userInfoDao);
    }

    public void clear() {
        this.userInfoDaoConfig.getIdentityScope().clear();
    }

    public UserInfoDao getUserInfoDao() {
        return this.userInfoDao;
    }
}
