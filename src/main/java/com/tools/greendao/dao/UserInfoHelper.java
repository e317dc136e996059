/*
 * Wraps the session's UserInfoDao behind a lazily created process-wide instance, offering insert,
 * update, delete and lookup of user rows by the Userid property.
 */
package com.tools.greendao.dao;

import android.content.Context;

import com.tools.BaseApplication;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class UserInfoHelper {

    private static UserInfoHelper instance = null;
    private static Context mContext = null;
    private UserInfoDao userInfoDao;

    private UserInfoHelper() {
    }

    /**
     * The first call fixes both the context and the DAO; later calls return the same instance and
     * ignore the context they pass.
     */
    public static UserInfoHelper getInstance(Context context) {
        if (instance == null) {
            instance = new UserInfoHelper();
            if (mContext == null) {
                mContext = context;
            }
            DaoSession session = BaseApplication.getDaoSession(mContext);
            instance.userInfoDao = session.getUserInfoDao();
        }
        return instance;
    }

    public void addToUserInfoTable(UserInfo userInfo) {
        userInfoDao.insert(userInfo);
    }

    public void clearUserInfo() {
        userInfoDao.deleteAll();
    }

    /**
     * Deletes matching rows in the database without detaching them, so entities already held in
     * the identity cache stay in memory.
     */
    public void deleteUserInfoList(int uid) {
        QueryBuilder qb = userInfoDao.queryBuilder();
        qb.where(UserInfoDao.Properties.Userid.eq(uid))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * Returns the first matching row, or null when none match: an empty result list gives count 0,
     * so null is returned.
     */
    public UserInfo getUserInfo(int uid) {
        UserInfo userInfo = null;
        QueryBuilder qb = userInfoDao.queryBuilder();
        qb.where(UserInfoDao.Properties.Userid.eq(uid));
        List<UserInfo> users = qb.list();
        int count = users.size();
        if (count > 0) {
            userInfo = users.get(0);
        }
        return userInfo;
    }

    public List getUserInfo() {
        return userInfoDao.loadAll();
    }

    public List getUserInfoList() {
        return userInfoDao.queryBuilder().list();
    }

    /**
     * True when at least one row has the given uid.
     */
    public boolean isSaved(int uid) {
        QueryBuilder qb = userInfoDao.queryBuilder();
        qb.where(UserInfoDao.Properties.Userid.eq(uid));
        qb.buildCount().count();
        return qb.buildCount().count() > 0L;
    }

    public void updateData(UserInfo userInfo) {
        userInfoDao.update(userInfo);
    }
}
