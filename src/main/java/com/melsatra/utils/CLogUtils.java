/*
 * Sends each info, warning or error line to the host's ILoggerCallback when one is installed, and
 * otherwise to Android's Log with the same tag and message. The choice is made again on every
 * call, so installing or clearing the callback takes effect at once.
 */
package com.melsatra.utils;

import android.util.Log;

/**
 * Log of the SDK's lower layers; a host may route it to its own logger.
 */
public final class CLogUtils {

    public interface ILoggerCallback {
        void onLogV(String tag, String msg);

        void onLogD(String tag, String msg);

        void onLogI(String tag, String msg);

        void onLogW(String tag, String msg);

        void onLogE(String tag, String msg);

        void onLogFt(String tag, String msg);
    }

    /**
     * Static, so one callback serves every caller in the process; null means the fallback to
     * android.util.Log is used.
     */
    private static ILoggerCallback loggerCallback;

    private CLogUtils() {
    }

    /**
     * Passing null removes the host's logger and sends later lines back to Log.
     */
    public static void setLoggerCallback(ILoggerCallback callback) {
        loggerCallback = callback;
    }

    public static void i(String tag, String msg) {
        if (loggerCallback != null) {
            loggerCallback.onLogI(tag, msg);
        } else {
            Log.i(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (loggerCallback != null) {
            loggerCallback.onLogW(tag, msg);
        } else {
            Log.w(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (loggerCallback != null) {
            loggerCallback.onLogE(tag, msg);
        } else {
            Log.e(tag, msg);
        }
    }
}
