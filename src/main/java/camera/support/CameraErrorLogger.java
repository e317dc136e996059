/*
 * Logs msg with code appended directly and no separator through se; "failed:" with 5 logs
 * "failed:5".
 */
package camera.support;

import com.melsatra.insta360.basecamera.log.CameraLogger;

public abstract class CameraErrorLogger {

    public static void logError(final String msg, final int code, final CameraLogger logger) {
        logger.se(new StringBuilder(msg).append(code).toString());
    }
}
