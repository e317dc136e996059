/*
 * A single shared instance forwards each level's message to android.util.Log at the matching
 * priority, and logs throwables at error level.
 */
package com.melsatra.sdkcamera.log;

import android.util.Log;

/**
 * Where the SDK's logs end up: the Android log, under the SDK's tags.
 */
public final class LogManager {

    public static final LogManager instance = new LogManager();

    private LogManager() {
    }

    public void onLogV(String tag, String msg) {
        Log.v(tag, msg);
    }

    public void onLogD(String tag, String msg) {
        Log.d(tag, msg);
    }

    public void onLogI(String tag, String msg) {
        Log.i(tag, msg);
    }

    public void onLogW(String tag, String msg) {
        Log.w(tag, msg);
    }

    public void onLogE(String tag, String msg) {
        Log.e(tag, msg);
    }

    /**
     * The throwable's message becomes the text, so a null throwable or message logs the string
     * "null"; the stack trace goes along when a throwable is given.
     */
    public void onLogT(String tag, Throwable throwable) {
        Log.e(tag, String.valueOf(throwable != null ? throwable.getMessage() : null), throwable);
    }
}
