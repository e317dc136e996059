/*
 * Keeps one SQLiteOpenHelper per application context for the user table and converts between its
 * rows and UserEntity. getUser reads a row into an entity, while saveUser and updateUser write an
 * entity through values(). The table is created once, in onCreate, at schema version 1.
 */
package com.greendao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Local user table (database "user.db"): one row per account that logged in on this device.
 */
public class DatabaseManager extends SQLiteOpenHelper {

    private static final String TABLE = "user";
    private static DatabaseManager instance;
    private final Context appContext;

    public static synchronized DatabaseManager getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        // The context is compared by identity, so a different application context replaces the
        // shared instance.
        if (instance == null || instance.appContext != appContext) {
            instance = new DatabaseManager(appContext);
        }
        return instance;
    }

    private DatabaseManager(Context context) {
        super(context, "user.db", null, 1);
        appContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY, nickname TEXT, phone TEXT, email TEXT,"
                + " avatar TEXT, qq TEXT, remark TEXT)");
    }

    /**
     * Empty: raising the version above 1 runs this and leaves the existing table as it is.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The user with this id, or null when none is stored. */
    public UserEntity getUser(int id) {
        // The try block closes the cursor. Only the first matching row is read, and
        // getColumnIndexOrThrow throws IllegalArgumentException if a column is missing.
        try (Cursor c = getReadableDatabase().query(TABLE, null, "id = ?", new String[]{String.valueOf(id)},
                null, null, null)) {
            if (!c.moveToFirst()) {
                return null;
            }
            return new UserEntity(c.getInt(c.getColumnIndexOrThrow("id")),
                    c.getString(c.getColumnIndexOrThrow("nickname")),
                    c.getString(c.getColumnIndexOrThrow("phone")),
                    c.getString(c.getColumnIndexOrThrow("email")),
                    c.getString(c.getColumnIndexOrThrow("avatar")),
                    c.getString(c.getColumnIndexOrThrow("qq")),
                    c.getString(c.getColumnIndexOrThrow("remark")));
        }
    }

    /** Inserts the user, or replaces the stored row with the same id. */
    public void saveUser(UserEntity user) {
        // CONFLICT_REPLACE removes the row with the same id before inserting, so every column
        // takes the entity's value, nulls included.
        getWritableDatabase().insertWithOnConflict(TABLE, null, values(user), SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void updateUser(UserEntity user) {
        // Changes only an existing row. With no row for the id nothing is written, and the count
        // of changed rows that update returns is ignored.
        getWritableDatabase().update(TABLE, values(user), "id = ?", new String[]{String.valueOf(user.getId())});
    }

    /**
     * Keys equal the column names from onCreate, id included, and both write methods share this
     * mapping.
     */
    private static ContentValues values(UserEntity user) {
        ContentValues values = new ContentValues();
        values.put("id", user.getId());
        values.put("nickname", user.getNickname());
        values.put("phone", user.getPhone());
        values.put("email", user.getEmail());
        values.put("avatar", user.getAvatar());
        values.put("qq", user.getQq());
        values.put("remark", user.getRemark());
        return values;
    }
}
