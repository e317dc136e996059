/*
 * Routes log output from the FastBle library's BleLog into the logger callback registered on
 * CameraModule. Each level method looks up that callback on every call, so a logger set or cleared
 * later takes effect at once. While none is set, the message is dropped. Every forwarded call adds
 * a trailing true flag, and the error level also passes false just before it.
 */
package com.melsatra.insta360.basecamera.camera;

import com.melsatra.insta360.basecamera.CameraModule;
import com.clj.fastble.utils.BleLog;

public final class BleLoggerCallback implements BleLog.ILoggerCallback {
    public BleLoggerCallback() {
    }

    @Override // com.clj.fastble.utils.BleLog.ILoggerCallback
    public void onLogI(String tag, String msg) {
        // The callback is read fresh here rather than cached in a field, so this adapter needs no
        // re-registration when CameraModule's logger changes.
        CameraModule.ILoggerCallback loggerCallback = CameraModule.getLoggerCallback();
        if (loggerCallback != null) {
            loggerCallback.onLogI(tag, msg, true);
        }
    }

    @Override // com.clj.fastble.utils.BleLog.ILoggerCallback
    public void onLogW(String tag, String msg) {
        CameraModule.ILoggerCallback loggerCallback = CameraModule.getLoggerCallback();
        if (loggerCallback != null) {
            loggerCallback.onLogW(tag, msg, true);
        }
    }

    @Override // com.clj.fastble.utils.BleLog.ILoggerCallback
    public void onLogE(String tag, String msg) {
        CameraModule.ILoggerCallback loggerCallback = CameraModule.getLoggerCallback();
        if (loggerCallback != null) {
            // Unlike the other levels, errors carry two flags, false then true, in that order.
            loggerCallback.onLogE(tag, msg, false, true);
        }
    }

    @Override // com.clj.fastble.utils.BleLog.ILoggerCallback
    public void onLogD(String tag, String msg) {
        CameraModule.ILoggerCallback loggerCallback = CameraModule.getLoggerCallback();
        if (loggerCallback != null) {
            loggerCallback.onLogD(tag, msg, true);
        }
    }

    @Override // com.clj.fastble.utils.BleLog.ILoggerCallback
    public void onLogV(String tag, String msg) {
        CameraModule.ILoggerCallback loggerCallback = CameraModule.getLoggerCallback();
        if (loggerCallback != null) {
            loggerCallback.onLogV(tag, msg, true);
        }
    }

    @Override // com.clj.fastble.utils.BleLog.ILoggerCallback
    public void onLogFt(String tag, Throwable throwable) {
        CameraModule.ILoggerCallback loggerCallback = CameraModule.getLoggerCallback();
        if (loggerCallback != null) {
            // The library's throwable entry point maps to the module's onLogT, passing the
            // throwable itself rather than a message string.
            loggerCallback.onLogT(tag, throwable, true);
        }
    }
}
