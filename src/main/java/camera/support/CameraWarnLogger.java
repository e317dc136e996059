/*
 * Logs msg with code appended directly and no separator through sw; "retry:" with 3 logs
 * "retry:3".
 */
package camera.support;

import com.melsatra.insta360.basecamera.log.CameraLogger;

public abstract class CameraWarnLogger {

    public static void logWarning(final String msg, final int code, final CameraLogger logger) {
        logger.sw(new StringBuilder(msg).append(code).toString());
    }
}
