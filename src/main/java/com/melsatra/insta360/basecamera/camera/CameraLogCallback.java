/*
 * Routes CLogUtils messages to the module-wide logger callback when one is registered, and
 * otherwise to Android's Log. Verbose and debug messages are discarded either way. The callback is
 * looked up again on every call, so registering or clearing it later takes effect immediately.
 */
package com.melsatra.insta360.basecamera.camera;

import android.util.Log;

import com.melsatra.insta360.basecamera.CameraModule;
import com.melsatra.utils.CLogUtils;

public final class CameraLogCallback implements CLogUtils.ILoggerCallback {

    @Override
    public void onLogV(String tag, String msg) {
    }

    @Override
    public void onLogD(String tag, String msg) {
    }

    @Override
    public void onLogI(String tag, String msg) {
        CameraModule.ILoggerCallback loggerCallback = CameraModule.getLoggerCallback();
        if (loggerCallback != null) {
            loggerCallback.onLogI(tag, msg, true);
        } else {
            Log.i(tag, msg);
        }
    }

    @Override
    public void onLogW(String tag, String msg) {
        CameraModule.ILoggerCallback loggerCallback = CameraModule.getLoggerCallback();
        if (loggerCallback != null) {
            loggerCallback.onLogW(tag, msg, true);
        } else {
            Log.w(tag, msg);
        }
    }

    @Override
    public void onLogE(String tag, String msg) {
        CameraModule.ILoggerCallback loggerCallback = CameraModule.getLoggerCallback();
        if (loggerCallback != null) {
            loggerCallback.onLogE(tag, msg, false, true);
        } else {
            Log.e(tag, msg);
        }
    }

    @Override
    public void onLogFt(String tag, String msg) {
        CameraModule.ILoggerCallback loggerCallback = CameraModule.getLoggerCallback();
        if (loggerCallback != null) {
            // Wrapping the message in a new Throwable gives the callback a stack trace captured at
            // this point. Without a callback, the message falls back to a plain error-level log.
            loggerCallback.onLogT(tag, new Throwable(msg), true);
        } else {
            Log.e(tag, msg);
        }
    }
}
