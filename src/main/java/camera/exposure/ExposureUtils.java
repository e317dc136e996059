/*
 * Reads the camera's exposure mode for a type index, using the capture mode to choose video or
 * photo settings, and converts the native value into an Exposure.
 */
package camera.exposure;

import com.melsatra.insta360.basecamera.camera.BaseCamera;
import com.melsatra.sdkcamera.camera.model.CaptureMode;
import com.melsatra.sdkcamera.camera.model.Exposure;

public abstract class ExposureUtils {

    public static Exposure getExposure(CaptureMode mode, BaseCamera camera, int typeIndex) {
        return Exposure.nativeValueOf(camera.getExposureMode(typeIndex, mode.isVideoMode()));
    }

}
