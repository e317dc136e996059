/*
 * Wraps one private SharedPreferences file, named by the caller, with typed getters and setters.
 * Each getter returns the given default when the key is absent.
 */
package com.pelvitec.two.zero.yun.sdk.manager;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

/**
 * One SharedPreferences file of the upload SDK.
 */
public class SpManager {

    private final SharedPreferences mSp;

    public SpManager(Context context, String name) {
        // Because the application context is used, this object does not keep the passed activity
        // or service alive.
        mSp = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void putInt(String key, int value) {
        // Each write opens its own editor and applies it. The value is readable at once in memory
        // and written to disk in the background, so several puts make several separate commits.
        mSp.edit().putInt(key, value).apply();
    }

    public int getInt(String key, int defaultValue) {
        return mSp.getInt(key, defaultValue);
    }

    public void putLong(String key, long value) {
        mSp.edit().putLong(key, value).apply();
    }

    public long getLong(String key, long defaultValue) {
        return mSp.getLong(key, defaultValue);
    }

    public void putString(String key, String value) {
        mSp.edit().putString(key, value).apply();
    }

    public String getString(String key, String defaultValue) {
        return mSp.getString(key, defaultValue);
    }

    public void putFloat(String key, float value) {
        mSp.edit().putFloat(key, value).apply();
    }

    public float getFloat(String key, float defaultValue) {
        return mSp.getFloat(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        mSp.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return mSp.getBoolean(key, defaultValue);
    }

    public void putStringSet(String key, Set<String> value) {
        mSp.edit().putStringSet(key, value).apply();
    }

    public Set<String> getStringSet(String key, Set<String> defaultValue) {
        return mSp.getStringSet(key, defaultValue);
    }

    /**
     * Tells a stored value apart from an absent key, which the getters cannot do, since both give
     * the default.
     */
    public boolean isKeyExist(String key) {
        return mSp.contains(key);
    }

    public void remove(String key) {
        mSp.edit().remove(key).apply();
    }

    public void clear() {
        // Removes every key of this file only.
        mSp.edit().clear().apply();
    }
}
