/*
 * Tags log output for one component and sends it to the callback registered on MediaModule, or to
 * Android's Log when no callback is set. The callback is looked up again on every call, so
 * installing or removing it takes effect on the next message. The throttled t overload keeps a
 * static map from message to the time it was last reported, and that map is shared by all loggers.
 */
package com.melsatra.insta360.basemedia.log;

import android.util.Log;
import com.melsatra.insta360.basemedia.MediaModule;

public class MediaLogger {

    /**
     * The map is keyed by message text only, so two loggers with the same message share one
     * throttle. Entries are never removed, and access is guarded by locking the map itself.
     */
    private static final java.util.HashMap<String, Long> LAST_TRACE_TIME = new java.util.HashMap<>();

    private final String mName;

    private MediaLogger(String name) {
        mName = name;
    }

    public static MediaLogger getLogger(String name) {
        // The tag is the name with "Logger-" in front, for example "Logger-Export".
        return new MediaLogger("Logger-" + name);
    }

    public static MediaLogger getLogger(final Class cls) {
        return new MediaLogger("Logger-" + cls.getSimpleName());
    }

    public void v(String msg) {
        MediaModule.ILoggerCallback callback = MediaModule.getLoggerCallback();
        if (callback != null) {
            callback.onLogV(mName, msg);
        } else {
            Log.v(mName, msg);
        }
    }

    public void d(String msg) {
        MediaModule.ILoggerCallback callback = MediaModule.getLoggerCallback();
        if (callback != null) {
            callback.onLogD(mName, msg);
        } else {
            Log.d(mName, msg);
        }
    }

    public void i(String msg) {
        MediaModule.ILoggerCallback callback = MediaModule.getLoggerCallback();
        if (callback != null) {
            callback.onLogI(mName, msg);
        } else {
            Log.i(mName, msg);
        }
    }

    public void w(String msg) {
        MediaModule.ILoggerCallback callback = MediaModule.getLoggerCallback();
        if (callback != null) {
            callback.onLogW(mName, msg);
        } else {
            Log.w(mName, msg);
        }
    }

    public void e(String msg, boolean printStack) {
        MediaModule.ILoggerCallback callback = MediaModule.getLoggerCallback();
        if (callback != null) {
            callback.onLogE(mName, msg, printStack);
        } else {
            // Without a callback, the printStack flag has no effect and only the message reaches
            // Log.e.
            Log.e(mName, msg);
        }
    }

    public void e(String msg) {
        MediaModule.ILoggerCallback callback = MediaModule.getLoggerCallback();
        if (callback != null) {
            callback.onLogE(mName, msg, false);
        } else {
            Log.e(mName, msg);
        }
    }

    /**
     * Reports the throwable with a message (its tag) at most once per interval in milliseconds.
     */
    public void t(Throwable tr, String message, long interval) {
        long now = android.os.SystemClock.uptimeMillis();
        synchronized (LAST_TRACE_TIME) {
            Long last = LAST_TRACE_TIME.get(message);
            // Example: with an interval of 5000, a last report at 10000 and now at 12000, the gap
            // of 2000 is under 5000, so the call returns. At 15000 it reports and stores 15000. A
            // dropped repeat leaves the stored time unchanged.
            if (last != null && now - last < interval) {
                return;
            }
            LAST_TRACE_TIME.put(message, now);
        }
        MediaModule.ILoggerCallback callback = MediaModule.getLoggerCallback();
        if (callback != null) {
            callback.onLogT(mName, tr, message, interval);
        } else {
            Log.e(mName, message, tr);
        }
    }

    public void t(Throwable tr) {
        MediaModule.ILoggerCallback callback = MediaModule.getLoggerCallback();
        if (callback != null) {
            callback.onLogT(mName, tr);
        } else {
            Log.e(mName, Log.getStackTraceString(tr));
        }
    }
}
