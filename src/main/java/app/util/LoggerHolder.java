/*
 * Exposes one shared CameraLogger, created once when the class loads.
 */
package app.util;

import com.melsatra.insta360.basecamera.log.CameraLogger;

public abstract class LoggerHolder {

    public static final CameraLogger logger = CameraLogger.getLogger(LoggerHolder.class);

}
