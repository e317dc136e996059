/*
 * Named logger that sends each message to the module-wide callback from CameraModule when one is
 * registered, and otherwise to android.util.Log. Every factory adds the "Logger-" prefix to form
 * the tag, and the enabled flag is fixed per instance. The s-prefixed methods hand the callback a
 * true flag where their plain twins pass false. Because the callback is looked up on every call,
 * registering or clearing it later changes the output of loggers that already exist.
 */
package com.melsatra.insta360.basecamera.log;

import android.util.Log;

import com.melsatra.insta360.basecamera.CameraModule;

public class CameraLogger {

    /**
     * Tag used both for Log output and as the name passed to the callback, for example
     * "Logger-Foo" for getLogger("Foo").
     */
    private String mName;
    /**
     * When false, every method returns without producing any output.
     */
    private boolean mEnabled;

    /**
     * Private, so instances come only from the getLogger factories.
     */
    private CameraLogger(String name, boolean enabled) {
        mName = name;
        mEnabled = enabled;
    }

    public static CameraLogger getLogger(String name) {
        return new CameraLogger("Logger-" + name, true);
    }

    public static CameraLogger getLogger(String name, boolean enabled) {
        return new CameraLogger("Logger-" + name, enabled);
    }

    /**
     * Uses the simple class name, so same-named classes in different packages share one tag.
     */
    public static CameraLogger getLogger(final Class cls) {
        return new CameraLogger("Logger-" + cls.getSimpleName(), true);
    }

    public static CameraLogger getLogger(final Class cls, boolean enabled) {
        return new CameraLogger("Logger-" + cls.getSimpleName(), enabled);
    }

    public void d(String msg) {
    }

    public void i(String msg) {
        if (mEnabled) {
            // Read fresh on each call rather than cached in the instance.
            CameraModule.ILoggerCallback loggerCallback = CameraModule.getLoggerCallback();
            if (loggerCallback != null) {
                loggerCallback.onLogI(mName, msg, false);
            } else {
                Log.i(mName, msg);
            }
        }
    }

    public void si(String msg) {
        if (mEnabled) {
            CameraModule.ILoggerCallback loggerCallback = CameraModule.getLoggerCallback();
            if (loggerCallback != null) {
                loggerCallback.onLogI(mName, msg, true);
            } else {
                // Without a callback the fallback is the same as i, so the true flag has no effect
                // there.
                Log.i(mName, msg);
            }
        }
    }

    public void e(String msg) {
        if (mEnabled) {
            CameraModule.ILoggerCallback loggerCallback = CameraModule.getLoggerCallback();
            if (loggerCallback != null) {
                // For onLogE the plain variant passes false for both flags; se differs only in the
                // last one.
                loggerCallback.onLogE(mName, msg, false, false);
            } else {
                Log.e(mName, msg);
            }
        }
    }

    public void se(String msg) {
        if (mEnabled) {
            CameraModule.ILoggerCallback loggerCallback = CameraModule.getLoggerCallback();
            if (loggerCallback != null) {
                loggerCallback.onLogE(mName, msg, false, true);
            } else {
                Log.e(mName, msg);
            }
        }
    }

    public void sw(String msg) {
        if (mEnabled) {
            CameraModule.ILoggerCallback loggerCallback = CameraModule.getLoggerCallback();
            if (loggerCallback != null) {
                loggerCallback.onLogW(mName, msg, true);
            } else {
                Log.w(mName, msg);
            }
        }
    }

    public void w(String msg) {
        if (mEnabled) {
            CameraModule.ILoggerCallback loggerCallback = CameraModule.getLoggerCallback();
            if (loggerCallback != null) {
                loggerCallback.onLogW(mName, msg, false);
            } else {
                Log.w(mName, msg);
            }
        }
    }

    public void v(final String msg) {
    }

    public void sv(final String msg) {
        if (mEnabled) {
            CameraModule.ILoggerCallback loggerCallback = CameraModule.getLoggerCallback();
            if (loggerCallback != null) {
                // No Log fallback here: without a callback, sv produces nothing, unlike si, sw and
                // se.
                loggerCallback.onLogV(mName, msg, true);
            }
        }
    }

    public void t(Throwable tr) {
        if (mEnabled) {
            CameraModule.ILoggerCallback loggerCallback = CameraModule.getLoggerCallback();
            if (loggerCallback != null) {
                loggerCallback.onLogT(mName, tr, false);
            } else {
                // Writes each frame of tr's own stack trace as its own error line under the tag; a
                // null tr throws NullPointerException on this path.
                StackTraceElement[] arr = tr.getStackTrace();
                for (StackTraceElement stackTraceElement : arr) {
                    Log.e(mName, stackTraceElement.toString());
                }
            }
        }
    }

    public void st(Throwable tr) {
        if (mEnabled) {
            CameraModule.ILoggerCallback loggerCallback = CameraModule.getLoggerCallback();
            if (loggerCallback != null) {
                loggerCallback.onLogT(mName, tr, true);
            } else {
                StackTraceElement[] arr = tr.getStackTrace();
                for (StackTraceElement stackTraceElement : arr) {
                    Log.e(mName, stackTraceElement.toString());
                }
            }
        }
    }

    public void sd(String msg) {
        if (mEnabled) {
            CameraModule.ILoggerCallback loggerCallback = CameraModule.getLoggerCallback();
            if (loggerCallback != null) {
                // Like sv, this reaches only the callback and has no Log fallback.
                loggerCallback.onLogD(mName, msg, true);
            }
        }
    }
}
