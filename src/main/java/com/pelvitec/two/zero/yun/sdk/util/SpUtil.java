/*
 * Process-wide key-value store over one SpManager, opened on the SharedPreferences name from
 * Constants. Each method forwards to the SpManager method with the same name. The first
 * getInstance call creates the instance and its SpManager from that call's Context. Later calls
 * return that instance and ignore their Context argument.
 */
package com.pelvitec.two.zero.yun.sdk.util;

import android.content.Context;

import com.pelvitec.two.zero.yun.sdk.manager.SpManager;

import java.util.Set;

public class SpUtil {

    /**
     * Set on the first getInstance call and kept for the life of the process.
     */
    private static SpUtil mSpUtil;
    private SpManager mSpManager;

    @SuppressWarnings("all")
    private SpUtil(Context context) {
        mSpManager = new SpManager(context, Constants.SHARED_PREFERENCES_NAME);
    }

    public static SpUtil getInstance(Context context) {
        // Only a null field reaches the constructor, so at most one SpManager is built per
        // process.
        if (mSpUtil == null) {
            mSpUtil = new SpUtil(context);
        }
        return mSpUtil;
    }

    /**
     * 内部序列化存储， putInt ， getInt
     */
    public void putInt(String key, int value) {
        mSpManager.putInt(key, value);
    }

    public int getInt(String key, int defaultValue) {
        return mSpManager.getInt(key, defaultValue);
    }

    /**
     * 内部序列化存储， putLong ， getLong
     */
    public void putLong(String key, Long value) {
        mSpManager.putLong(key, value);
    }

    public long getLong(String key, int defaultValue) {
        return mSpManager.getLong(key, defaultValue);
    }

    /**
     * 内部序列化存储， putString ， getString
     */
    public void putString(String key, String value) {
        mSpManager.putString(key, value);
    }

    public String getString(String key, String defaultValue) {
        return mSpManager.getString(key, defaultValue);
    }

    /**
     * 内部序列化存储， putFloat ， getFloat
     */
    public void putFloat(String key, float value) {
        mSpManager.putFloat(key, value);
    }

    public float getFloat(String key, float defaultValue) {
        return mSpManager.getFloat(key, defaultValue);
    }

    /**
     * 内部序列化存储， putBoolean ， getBoolean
     */
    public void putBoolean(String key, boolean value) {
        mSpManager.putBoolean(key, value);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return mSpManager.getBoolean(key, defaultValue);
    }

    /**
     * 内部序列化存储， putStringSet ， getStringSet
     */
    public void putStringSet(String key, Set<String> value) {
        mSpManager.putStringSet(key, value);
    }

    public Set<String> getStringSet(String key, Set<String> defaultValue) {
        return mSpManager.getStringSet(key, defaultValue);
    }

    /**
     * 判断存储节点是否存在
     */
    public boolean isKeyExist(String key) {
        // Tells whether the key is stored at all, which lets a caller tell an absent key from a
        // stored value that equals the default passed to a getter.
        return mSpManager.isKeyExist(key);
    }

    /**
     * 清除指定数据
     */
    public void remove(String key) {
        // Removes only this key; other entries in the file are untouched.
        mSpManager.remove(key);
    }

    /**
     * 清空所有数据
     */
    public void clear() {
        // Removes every key in this preferences file, including the token, uid and team flag that
        // Util reads.
        mSpManager.clear();
    }

}
