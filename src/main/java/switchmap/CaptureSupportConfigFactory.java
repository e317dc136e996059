/*
 * Picks the capture support configuration object for a camera. createConfig converts the camera's
 * type code to a CameraType and switches on it. For several types a second test narrows the
 * choice: the media offset's prefix, single-sensor mode, the sensor type number, or the lens type
 * read from the media offset. Each path builds a new config from the same camera, and that single
 * result is returned.
 */
package switchmap;

import com.melsatra.graphicpath.render.util.OffsetUtil;
import com.melsatra.insta360.basecamera.camera.BaseCamera;
import com.melsatra.insta360.basecamera.camera.CameraType;
import com.melsatra.sdkcamera.camera.config.AkikoCaptureConfig;
import com.melsatra.sdkcamera.camera.config.AkikoCaptureSupportConfig;
import com.melsatra.sdkcamera.camera.config.BulletTimeSupportConfig;
import com.melsatra.sdkcamera.camera.config.CaptureSupportConfig;
import com.melsatra.sdkcamera.camera.config.NewCaptureSupportConfig;
import com.melsatra.sdkcamera.camera.config.NormalCaptureSupportConfig;
import com.melsatra.sdkcamera.camera.config.OneRCaptureConfig;
import com.melsatra.sdkcamera.camera.config.OneRsCaptureConfig2;
import com.melsatra.sdkcamera.camera.config.OneRsCaptureConfig;
import com.melsatra.sdkcamera.camera.config.OneX2CaptureConfig;
import com.melsatra.sdkcamera.camera.config.OneX2CaptureSupportConfig;
import com.melsatra.sdkcamera.camera.config.OneXCaptureConfig;
import com.melsatra.sdkcamera.camera.config.OnersCaptureConfig;
import com.melsatra.sdkcamera.camera.config.PhotoOnlySupportConfig;
import com.melsatra.sdkcamera.camera.config.SelfieCaptureSupportConfig;
import com.melsatra.sdkcamera.camera.config.X3CaptureConfig;
import com.melsatra.sdkcamera.camera.config.X5CaptureSupportConfig;
import com.melsatra.sdkcamera.camera.config.X3CaptureSupportConfig;

/**
 * 根据相机类型，创建对应的拍摄支持配置
 */
public abstract class CaptureSupportConfigFactory {

    public static CaptureSupportConfig createConfig(BaseCamera camera) {
        // Starts as null, but every branch, default included, assigns a newly built config, so the
        // returned value is never null.
        CaptureSupportConfig captureSupportConfig = null;
        CameraType cameraType = CameraType.getForType(camera.getCameraType());
        switch (cameraType) {
            case ONEX:
                captureSupportConfig = new OneXCaptureConfig(camera);
                break;
            case ONEX2:
                // A media offset beginning with "2_" selects OneX2CaptureSupportConfig; an offset
                // such as "3_x" fails the test and yields OneX2CaptureConfig.
                if (camera.getMediaOffset().startsWith("2_")) {
                    captureSupportConfig = new OneX2CaptureSupportConfig(camera);
                } else {
                    captureSupportConfig = new OneX2CaptureConfig(camera);
                }
                break;
            case X3:
                // Same prefix rule as ONEX2, choosing between the two X3 configs.
                if (camera.getMediaOffset().startsWith("2_")) {
                    captureSupportConfig = new X3CaptureSupportConfig(camera);
                } else {
                    captureSupportConfig = new X3CaptureConfig(camera);
                }
                break;
            case X4:
                // In single-sensor mode X4 gets the selfie config; otherwise it shares
                // BulletTimeSupportConfig with B2.
                if (camera.isCameraSingleSensorMode()) {
                    captureSupportConfig = new SelfieCaptureSupportConfig(camera);
                } else {
                    captureSupportConfig = new BulletTimeSupportConfig(camera);
                }
                break;
            case X5:
                // X5 in single-sensor mode uses NewCaptureSupportConfig rather than
                // X5CaptureSupportConfig.
                if (camera.isCameraSingleSensorMode()) {
                    captureSupportConfig = new NewCaptureSupportConfig(camera);
                } else {
                    captureSupportConfig = new X5CaptureSupportConfig(camera);
                }
                break;
            case ONERS:
                // 按传感器类型选择配置
                switch (camera.getSensorType()) {
                    // Only sensor types 0, 2 and 5 have their own configs; any other value, such
                    // as 3, goes to OneRCaptureConfig.
                    case 0:
                        captureSupportConfig = new OneRsCaptureConfig(camera);
                        break;
                    case 2:
                        captureSupportConfig = new OneRsCaptureConfig2(camera);
                        break;
                    case 5:
                        captureSupportConfig = new OnersCaptureConfig(camera);
                        break;
                    default:
                        captureSupportConfig = new OneRCaptureConfig(camera);
                        break;
                }
                break;
            case AKIKO:
                // 镜头类型 33 使用单独的配置
                if (OffsetUtil.getLensType(camera.getMediaOffset()) == 33) {
                    captureSupportConfig = new AkikoCaptureConfig(camera);
                } else {
                    // Every lens type other than 33 takes this config.
                    captureSupportConfig = new AkikoCaptureSupportConfig(camera);
                }
                break;
            case B2:
                // Single-sensor mode picks NormalCaptureSupportConfig; the other mode reuses the
                // X4 bullet-time config.
                if (camera.isCameraSingleSensorMode()) {
                    captureSupportConfig = new NormalCaptureSupportConfig(camera);
                } else {
                    captureSupportConfig = new BulletTimeSupportConfig(camera);
                }
                break;
            default:
                // Any camera type without its own case ends here with a photo-only config.
                captureSupportConfig = new PhotoOnlySupportConfig(camera);
                break;
        }
        return captureSupportConfig;
    }
}
