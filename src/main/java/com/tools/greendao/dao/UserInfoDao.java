/*
 * Maps UserInfo objects to the USER_INFO table through the greenDAO base class. createTable and
 * dropTable manage the table, bindValues writes an object into an insert or update statement, and
 * the two readEntity methods read a cursor row back into a new or an existing object. The column
 * order must stay the same in five places: the Properties ordinals, the CREATE TABLE list, the
 * bind indexes, the cursor offsets and the UserInfo constructor's parameters. The row id is the
 * key: readKey and getKey give it, and after an insert the base class passes the new row id to
 * updateKeyAfterInsert to store on the object.
 */
package com.tools.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "USER_INFO": one row a logged-in user, keyed by the row id; the user's own id is
 * the text column USERID.
 */
public class UserInfoDao extends AbstractDao<UserInfo, Long> {

    /**
     * The table name as it appears in the SQL below.
     */
    public static final String TABLENAME = "USER_INFO";

    /**
     * Properties of entity UserInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the only key property; its column is "_id", the INTEGER PRIMARY KEY, so
         * SQLite assigns it when an insert leaves it null.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Ordinals 1 to 20 follow the CREATE TABLE order; each ordinal is the cursor offset
         * readEntity uses and one less than the bind index in bindValues.
         */
        public final static Property Userid = new Property(1, String.class, "userid", false, "USERID");
        public final static Property Uid = new Property(2, String.class, "uid", false, "UID");
        public final static Property Nickname = new Property(3, String.class, "nickname", false, "NICKNAME");
        public final static Property Desc = new Property(4, String.class, "desc", false, "DESC");
        public final static Property Avatar = new Property(5, String.class, "avatar", false, "AVATAR");
        public final static Property Email = new Property(6, String.class, "email", false, "EMAIL");
        public final static Property LoginEmail = new Property(7, String.class, "login_email", false, "LOGIN_EMAIL");
        public final static Property LoginMobile = new Property(8, String.class, "login_mobile", false, "LOGIN_MOBILE");
        public final static Property MediaSize = new Property(9, String.class, "media_size", false, "MEDIA_SIZE");
        public final static Property MemberCover = new Property(10, String.class, "member_cover", false, "MEMBER_COVER");
        public final static Property Mobile = new Property(11, String.class, "mobile", false, "MOBILE");
        public final static Property ModHashid = new Property(12, String.class, "mod_hashid", false, "MOD_HASHID");
        /**
         * The four Integer properties, here and below, are INTEGER columns; the rest are TEXT.
         */
        public final static Property Popularity = new Property(13, Integer.class, "popularity", false, "POPULARITY");
        public final static Property Qq = new Property(14, Integer.class, "qq", false, "QQ");
        public final static Property ServicePrice = new Property(15, String.class, "service_price", false, "SERVICE_PRICE");
        public final static Property Status = new Property(16, Integer.class, "status", false, "STATUS");
        public final static Property Type = new Property(17, Integer.class, "type", false, "TYPE");
        public final static Property WxAvatar = new Property(18, String.class, "wx_avatar", false, "WX_AVATAR");
        public final static Property WxUnionid = new Property(19, String.class, "wx_unionid", false, "WX_UNIONID");
        public final static Property Location = new Property(20, String.class, "location", false, "LOCATION");
    }

    /**
     * Used without a session, so objects read here are not attached to a DaoSession.
     */
    public UserInfoDao(DaoConfig config) {
        super(config);
    }

    /**
     * The session form lets the base class work with the session's other DAOs and its entity
     * caching.
     */
    public UserInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists the statement does nothing when the table exists, so it can run at
        // every start.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Every column but _id may be NULL, which is why each one is bound and read through a null
        // check.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"USERID\" TEXT ," +
                "\"UID\" TEXT ," +
                "\"NICKNAME\" TEXT ," +
                "\"DESC\" TEXT ," +
                "\"AVATAR\" TEXT ," +
                "\"EMAIL\" TEXT ," +
                "\"LOGIN_EMAIL\" TEXT ," +
                "\"LOGIN_MOBILE\" TEXT ," +
                "\"MEDIA_SIZE\" TEXT ," +
                "\"MEMBER_COVER\" TEXT ," +
                "\"MOBILE\" TEXT ," +
                "\"MOD_HASHID\" TEXT ," +
                "\"POPULARITY\" INTEGER ," +
                "\"QQ\" INTEGER ," +
                "\"SERVICE_PRICE\" TEXT ," +
                "\"STATUS\" INTEGER ," +
                "\"TYPE\" INTEGER ," +
                "\"WX_AVATAR\" TEXT ," +
                "\"WX_UNIONID\" TEXT ," +
                "\"LOCATION\" TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without ifExists, dropping a missing table makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, UserInfo entity) {
        // The statement is reused between calls; clearing leaves every unbound index NULL, so a
        // null field is stored as NULL and not as the last object's value.
        stmt.clearBindings();

        // A null id stays unbound, so the primary key column gets NULL and SQLite picks the row id
        // on insert.
        Long vId = entity.getId();
        if (vId != null) {
            // Bind indexes start at 1, so each column's index is its property ordinal plus one.
            stmt.bindLong(1, vId);
        }

        String vUserid = entity.getUserid();
        if (vUserid != null) {
            stmt.bindString(2, vUserid);
        }

        String vUid = entity.getUid();
        if (vUid != null) {
            stmt.bindString(3, vUid);
        }

        String vNickname = entity.getNickname();
        if (vNickname != null) {
            stmt.bindString(4, vNickname);
        }

        String vDesc = entity.getDesc();
        if (vDesc != null) {
            stmt.bindString(5, vDesc);
        }

        String vAvatar = entity.getAvatar();
        if (vAvatar != null) {
            stmt.bindString(6, vAvatar);
        }

        String vEmail = entity.getEmail();
        if (vEmail != null) {
            stmt.bindString(7, vEmail);
        }

        String vLoginEmail = entity.getLogin_email();
        if (vLoginEmail != null) {
            stmt.bindString(8, vLoginEmail);
        }

        String vLoginMobile = entity.getLogin_mobile();
        if (vLoginMobile != null) {
            stmt.bindString(9, vLoginMobile);
        }

        String vMediaSize = entity.getMedia_size();
        if (vMediaSize != null) {
            stmt.bindString(10, vMediaSize);
        }

        String vMemberCover = entity.getMember_cover();
        if (vMemberCover != null) {
            stmt.bindString(11, vMemberCover);
        }

        String vMobile = entity.getMobile();
        if (vMobile != null) {
            stmt.bindString(12, vMobile);
        }

        String vModHashid = entity.getMod_hashid();
        if (vModHashid != null) {
            stmt.bindString(13, vModHashid);
        }

        // Integer fields go through bindLong; the value widens to a long without loss.
        Integer vPopularity = entity.getPopularity();
        if (vPopularity != null) {
            stmt.bindLong(14, vPopularity);
        }

        Integer vQq = entity.getQq();
        if (vQq != null) {
            stmt.bindLong(15, vQq);
        }

        String vServicePrice = entity.getService_price();
        if (vServicePrice != null) {
            stmt.bindString(16, vServicePrice);
        }

        Integer vStatus = entity.getStatus();
        if (vStatus != null) {
            stmt.bindLong(17, vStatus);
        }

        Integer vType = entity.getType();
        if (vType != null) {
            stmt.bindLong(18, vType);
        }

        String vWxAvatar = entity.getWx_avatar();
        if (vWxAvatar != null) {
            stmt.bindString(19, vWxAvatar);
        }

        String vWxUnionid = entity.getWx_unionid();
        if (vWxUnionid != null) {
            stmt.bindString(20, vWxUnionid);
        }

        // Index 21 is the last column; a new column needs its own index here, in createTable, in
        // Properties and in both readEntity methods.
        String vLocation = entity.getLocation();
        if (vLocation != null) {
            stmt.bindString(21, vLocation);
        }

    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at offset 0, the _id column; NULL gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UserInfo readEntity(Cursor cursor, int offset) {
        // The arguments follow the constructor's field order, so this list must change along with
        // the UserInfo constructor.
        UserInfo entity = new UserInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7),
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8),
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9),
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10),
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11),
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12),
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13),
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14),
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15),
            cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16),
            cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17),
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18),
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19),
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20)
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserInfo entity, int offset) {
        // Fills an object the caller already holds, field by field, with the same offsets as the
        // constructor form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNickname(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDesc(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAvatar(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setEmail(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLogin_email(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setLogin_mobile(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setMedia_size(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setMember_cover(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setMobile(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setMod_hashid(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setPopularity(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setQq(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setService_price(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setStatus(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setType(cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17));
        entity.setWx_avatar(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setWx_unionid(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setLocation(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
    }

    @Override
    protected Long updateKeyAfterInsert(UserInfo entity, long rowId) {
        // The row id SQLite gave the insert goes onto the object, so a later update or delete of
        // it finds the same row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserInfo entity) {
        // A null object has no key, so null comes back instead of a NullPointerException.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // True lets the base class run updates on stored users, not only inserts and deletes.
        return true;
    }

}
