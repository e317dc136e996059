// Stand-in for the camera SDK's fork of FastBle (com.clj.fastble): its log, which the fork lets
// the host route to its own logger.
package com.clj.fastble.utils;

import android.util.Log;

public final class BleLog {

    public static final String TAG = "FastBle";
    private static ILoggerCallback loggerCallback;

    public interface ILoggerCallback {
        void onLogI(String tag, String msg);

        void onLogW(String tag, String msg);

        void onLogE(String tag, String msg);

        void onLogD(String tag, String msg);

        void onLogV(String tag, String msg);

        void onLogFt(String tag, Throwable th);
    }

    private BleLog() {
    }

    public static void setLoggerCallback(ILoggerCallback callback) {
        loggerCallback = callback;
    }

    public static void d(String msg) {
        if (loggerCallback != null) {
            loggerCallback.onLogD(TAG, msg);
        } else {
            Log.d(TAG, msg);
        }
    }

    public static void i(String msg) {
        if (loggerCallback != null) {
            loggerCallback.onLogI(TAG, msg);
        } else {
            Log.i(TAG, msg);
        }
    }

    public static void w(String msg) {
        if (loggerCallback != null) {
            loggerCallback.onLogW(TAG, msg);
        } else {
            Log.w(TAG, msg);
        }
    }

    public static void e(String msg) {
        if (loggerCallback != null) {
            loggerCallback.onLogE(TAG, msg);
        } else {
            Log.e(TAG, msg);
        }
    }
}
