package com.tools.greendao.dao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.a.a;
import de.greenrobot.dao.c;
import de.greenrobot.dao.identityscope.IdentityScopeType;

import java.util.Map;

/**
 * Session holding the single UserInfoDao, built from the UserInfoDao entry of the config map
 * passed in.
 */
public class DaoSession extends c {

    private final UserInfoDao userInfoDao;

    private final a userInfoDaoConfig;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map daoConfigMap) {
        super(db);
        // daoConfigMap must contain a UserInfoDao entry; without it the cast yields null and the
        // following call throws NullPointerException.
        this.userInfoDaoConfig = ((a) daoConfigMap.get(UserInfoDao.class)).a();
        this.userInfoDaoConfig.a(type);
        this.userInfoDao = new UserInfoDao(this.userInfoDaoConfig, this);
        registerDao(UserInfo.class, this.userInfoDao);
    }

    public void clear() {
        this.userInfoDaoConfig.b().a();
    }

    public UserInfoDao getUserInfoDao() {
        return this.userInfoDao;
    }
}
