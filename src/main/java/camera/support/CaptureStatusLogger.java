/*
 * Appends captureStatus's string form to the caller's builder and logs the result through sw; the
 * caller's builder keeps the appended text afterwards.
 */
package camera.support;

import com.melsatra.insta360.basecamera.camera.BaseCamera;
import com.melsatra.insta360.basecamera.log.CameraLogger;

public abstract class CaptureStatusLogger {

    public static void logCaptureStatus(final StringBuilder builder, final BaseCamera.CaptureStatus captureStatus, final CameraLogger logger) {
        logger.sw(builder.append(captureStatus).toString());
    }
}
