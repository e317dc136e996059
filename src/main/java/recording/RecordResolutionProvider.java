/*
 * Picks the record resolution for a capture mode from the camera's current state. It reads the
 * camera type, then either builds the resolution straight from the camera's video width, height
 * and fps, or asks the camera for a resolution id and maps it to a resolution. The single-sensor
 * id is used instead when that mode is on. Every branch passes the mode's live flag through.
 */
package recording;

import com.melsatra.insta360.basecamera.camera.BaseCamera;
import com.melsatra.insta360.basecamera.camera.CameraType;
import com.melsatra.insta360.basecamera.camera.setting.VideoResolution;
import com.melsatra.sdkcamera.camera.model.CaptureMode;
import com.melsatra.sdkcamera.camera.model.RecordResolution;
import com.melsatra.sdkcamera.camera.model.ResolutionType;

import java.util.function.Predicate;

public final class RecordResolutionProvider extends BaseCameraHolder {
  public RecordResolutionProvider(BaseCamera camera) {
    super(camera);
  }

  public final RecordResolution getRecordResolution(CaptureMode captureMode) {
    CameraType cameraType = CameraType.getForType(camera.getCameraType());
    // In SUPER_RECORD mode, resolutions with a 2:1 or 1:2 aspect ratio are rejected
    Predicate<RecordResolution> filter = new Predicate<RecordResolution>() {
      public boolean test(RecordResolution resolution) {
        // Example: 3840x1920 gives 3840 == 1920 * 2, so it is dropped; 3840x2160 passes.
        if (captureMode == CaptureMode.SUPER_RECORD && (resolution.width * 2 == resolution.height
            || resolution.width == resolution.height * 2)) {
          return false;
        }
        return true;
      }
    };
    // This branch sizes the resolution from the camera's setting and never applies the filter.
    if (cameraType == CameraType.ONEX) {
      VideoResolution videoResolution = camera.getVideoResolution();
      return RecordResolution
          .sizeValueOf(videoResolution.mWidth, videoResolution.mHeight, videoResolution.mFps,
              ResolutionType.NORMAL, captureMode.isLiveMode());
    } else if ((cameraType == CameraType.ONEX2 || cameraType == CameraType.X3) && camera
        .isCameraSingleSensorMode()) {
      return RecordResolution.nativeValueOf(camera.getCameraSingleSensorResolutionId(captureMode.nativeValue), captureMode.isLiveMode(), filter);
    } else {
      return RecordResolution.nativeValueOf(camera.getVideoResolutionId(captureMode.nativeValue), captureMode.isLiveMode(), filter);
    }
  }
}
