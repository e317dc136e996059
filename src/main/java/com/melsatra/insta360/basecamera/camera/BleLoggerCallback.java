package com.melsatra.insta360.basecamera.camera;

import com.melsatra.insta360.basecamera.CameraModule;
import com.clj.fastble.utils.BleLog;

/**
 * Routes BLE library log output to the module's logger callback, if one is set, with the last
 * argument true on each call. Errors pass an extra false before it, and throwables go to onLogT.
 */
public final class BleLoggerCallback implements BleLog.ILoggerCallback {
    public BleLoggerCallback() {
    }

    @Override // com.clj.fastble.utils.BleLog.ILoggerCallback
    public void onLogI(String str, String str2) {
        CameraModule.ILoggerCallback loggerCallback = CameraModule.getLoggerCallback();
        if (loggerCallback != null) {
            loggerCallback.onLogI(str, str2, true);
        }
    }

    @Override // com.clj.fastble.utils.BleLog.ILoggerCallback
    public void onLogW(String str, String str2) {
        CameraModule.ILoggerCallback loggerCallback = CameraModule.getLoggerCallback();
        if (loggerCallback != null) {
            loggerCallback.onLogW(str, str2, true);
        }
    }

    @Override // com.clj.fastble.utils.BleLog.ILoggerCallback
    public void onLogE(String str, String str2) {
        CameraModule.ILoggerCallback loggerCallback = CameraModule.getLoggerCallback();
        if (loggerCallback != null) {
            loggerCallback.onLogE(str, str2, false, true);
        }
    }

    @Override // com.clj.fastble.utils.BleLog.ILoggerCallback
    public void onLogD(String str, String str2) {
        CameraModule.ILoggerCallback loggerCallback = CameraModule.getLoggerCallback();
        if (loggerCallback != null) {
            loggerCallback.onLogD(str, str2, true);
        }
    }

    @Override // com.clj.fastble.utils.BleLog.ILoggerCallback
    public void onLogV(String str, String str2) {
        CameraModule.ILoggerCallback loggerCallback = CameraModule.getLoggerCallback();
        if (loggerCallback != null) {
            loggerCallback.onLogV(str, str2, true);
        }
    }

    @Override // com.clj.fastble.utils.BleLog.ILoggerCallback
    public void onLogFt(String str, Throwable th) {
        CameraModule.ILoggerCallback loggerCallback = CameraModule.getLoggerCallback();
        if (loggerCallback != null) {
            loggerCallback.onLogT(str, th, true);
        }
    }
}
