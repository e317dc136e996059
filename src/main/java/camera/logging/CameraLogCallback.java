package camera.logging;

import com.melsatra.insta360.basecamera.CameraModule;
import com.melsatra.sdkcamera.log.LogManager;

/**
 * Logging callback forwarding camera module logs to LogManager
 */
public final class CameraLogCallback implements CameraModule.ILoggerCallback {

    /**
     * The boolean flags are ignored; only the tag and throwable are forwarded.
     */
    @Override
    public void onLogT(String tag, Throwable throwable, boolean b) {
        LogManager.instance.onLogT(tag, throwable);
    }

    /**
     * The two flags are dropped; only the tag and message go to LogManager.
     */
    @Override
    public void onLogE(String tag, String s, boolean b, boolean b1) {
        LogManager.instance.onLogE(tag, s);
    }

    @Override
    public void onLogW(String tag, String s, boolean b) {
        LogManager.instance.onLogW(tag, s);
    }

    @Override
    public void onLogI(String tag, String s, boolean b) {
        LogManager.instance.onLogI(tag, s);
    }

    @Override
    public void onLogD(String tag, String s, boolean b) {
        LogManager.instance.onLogD(tag, s);
    }

    @Override
    public void onLogV(String tag, String s, boolean b) {
        LogManager.instance.onLogV(tag, s);
    }

    /**
     * The extra message, long value and flag are dropped; this forwards the same as the
     * three-argument onLogT.
     */
    @Override
    public void onLogT(String tag, Throwable throwable, String s, long l, boolean b) {
        LogManager.instance.onLogT(tag, throwable);
    }
}
