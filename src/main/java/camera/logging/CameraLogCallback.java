/*
 * Forwards each log callback from the camera module to LogManager.instance at the same level,
 * passing only the tag with either the message or the throwable. The imported and
 * enableWriteLogFile flags are never passed on.
 */
package camera.logging;

import com.melsatra.insta360.basecamera.CameraModule;
import com.melsatra.sdkcamera.log.LogManager;

/**
 * Logging callback forwarding camera module logs to LogManager
 */
public final class CameraLogCallback implements CameraModule.ILoggerCallback {

    @Override
    public void onLogT(String tag, Throwable throwable, boolean enableWriteLogFile) {
        LogManager.instance.onLogT(tag, throwable);
    }

    /**
     * LogManager receives only tag and msg, so whether the entry is written to a log file is left
     * to LogManager.
     */
    @Override
    public void onLogE(String tag, String msg, boolean imported, boolean enableWriteLogFile) {
        LogManager.instance.onLogE(tag, msg);
    }

    @Override
    public void onLogW(String tag, String msg, boolean imported) {
        LogManager.instance.onLogW(tag, msg);
    }

    @Override
    public void onLogI(String tag, String msg, boolean imported) {
        LogManager.instance.onLogI(tag, msg);
    }

    @Override
    public void onLogD(String tag, String msg, boolean imported) {
        LogManager.instance.onLogD(tag, msg);
    }

    @Override
    public void onLogV(String tag, String msg, boolean imported) {
        LogManager.instance.onLogV(tag, msg);
    }

    /**
     * Only tag and throwable are passed on, so msg and timeMilliseconds from this overload are not
     * logged.
     */
    @Override
    public void onLogT(String tag, Throwable throwable, String msg, long timeMilliseconds, boolean enableWriteLogFile) {
        LogManager.instance.onLogT(tag, throwable);
    }
}
