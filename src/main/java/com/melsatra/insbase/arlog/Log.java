package com.melsatra.insbase.arlog;

/**
 * Log facade of the render engine's Java side; writes to android.util.Log.
 */
public final class Log {

    /**
     * Holds static methods only, so it is never instantiated.
     */
    private Log() {
    }

    /**
     * Tag and message go straight through, with no level filter or formatting here.
     */
    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        android.util.Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }
}
