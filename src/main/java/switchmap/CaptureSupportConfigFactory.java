package switchmap;

import com.melsatra.graphicpath.render.util.OffsetUtil;
import com.melsatra.insta360.basecamera.camera.BaseCamera;
import com.melsatra.insta360.basecamera.camera.CameraType;
import com.melsatra.sdkcamera.camera.config.CaptureSupportConfig;
import com.melsatra.sdkcamera.camera.config.u5063u70b1u5635u87f4u5cd7u821fu8f5b;
import com.melsatra.sdkcamera.camera.config.u523bu69d2u5531u9567u8a74_2;
import com.melsatra.sdkcamera.camera.config.u535du9584u4fb8u9764u6e86u9c81u6245;
import com.melsatra.sdkcamera.camera.config.u57a1u7396_2;
import com.melsatra.sdkcamera.camera.config.u673du5294u8681u704bu5d7fu9f69u9db4u7413u9e83u6cbcu7019u7f39;
import com.melsatra.sdkcamera.camera.config.u6779u85d7u7036u59d9u7b3bu4ef6u7a1au5d45u8502;
import com.melsatra.sdkcamera.camera.config.u705eu915eu8f00u653cu5d5eu6f01u7dacu8ff9_2;
import com.melsatra.sdkcamera.camera.config.u764eu8e91u9078u7181;
import com.melsatra.sdkcamera.camera.config.u7773u580bu5f17u7ca5u8f8au60f6_2;
import com.melsatra.sdkcamera.camera.config.u7974u569au6a7au8c0bu80acu9b27u8218_2;
import com.melsatra.sdkcamera.camera.config.u7ea9u6150;
import com.melsatra.sdkcamera.camera.config.u8023u6033u532eu8272u7d1du53c2u51f5u86f4u7e86u52dau8e84;
import com.melsatra.sdkcamera.camera.config.u8778u993au9583u558d;
import com.melsatra.sdkcamera.camera.config.u8f92u8ff3u5704u88a1u76aau90deu7b9f;
import com.melsatra.sdkcamera.camera.config.u946du6487u7cc1u7d96u6d53u7dd7u8f5fu9c7cu841fu78ffu7108;
import com.melsatra.sdkcamera.camera.config.u9788u9d5au4e3bu702du5b69u6fe3u75e0u9595u8ba0u9672u6a93u6550_2;
import com.melsatra.sdkcamera.camera.config.u97d0u722eu5e40u6096u7f64u5669u94bcu9051u676fu76c7;
import com.melsatra.sdkcamera.camera.config.u99edu9448u8d98u8591u8848u8b1bu580du8d83u8ecf;

/**
 * 根据相机类型，创建对应的拍摄支持配置
 */
public abstract class CaptureSupportConfigFactory {

    /**
     * Every branch assigns a config, and the default case covers camera types not listed, so the
     * result is never null for any camera type that getForType returns.
     */
    public static CaptureSupportConfig createConfig(BaseCamera camera) {
        CaptureSupportConfig captureSupportConfig = null;
        // If getForType returns null for an unknown type code, the switch throws a
        // NullPointerException instead of falling through to the default branch.
        CameraType cameraType = CameraType.getForType(camera.getCameraType());
        switch (cameraType) {
            case ONEX:
                captureSupportConfig = new u535du9584u4fb8u9764u6e86u9c81u6245(camera);
                break;
            case ONEX2:
                // ONEX2 and X3 pick their config from a media offset that starts with "2_"; any
                // other offset, including an empty one, uses the second class.
                if (camera.getMediaOffset().startsWith("2_")) {
                    captureSupportConfig = new u8023u6033u532eu8272u7d1du53c2u51f5u86f4u7e86u52dau8e84(camera);
                } else {
                    captureSupportConfig = new u946du6487u7cc1u7d96u6d53u7dd7u8f5fu9c7cu841fu78ffu7108(camera);
                }
                break;
            case X3:
                if (camera.getMediaOffset().startsWith("2_")) {
                    captureSupportConfig = new u8f92u8ff3u5704u88a1u76aau90deu7b9f(camera);
                } else {
                    captureSupportConfig = new u7ea9u6150(camera);
                }
                break;
            case X4:
                // X4, X5 and B2 pick one config in single-sensor mode and another when that mode
                // is off.
                if (camera.isCameraSingleSensorMode()) {
                    captureSupportConfig = new u6779u85d7u7036u59d9u7b3bu4ef6u7a1au5d45u8502(camera);
                } else {
                    captureSupportConfig = new u97d0u722eu5e40u6096u7f64u5669u94bcu9051u676fu76c7(camera);
                }
                break;
            case X5:
                if (camera.isCameraSingleSensorMode()) {
                    captureSupportConfig = new u764eu8e91u9078u7181(camera);
                } else {
                    captureSupportConfig = new u99edu9448u8d98u8591u8848u8b1bu580du8d83u8ecf(camera);
                }
                break;
            case ONERS:
                // 按传感器类型选择配置
                switch (camera.getSensorType()) {
                    case 0:
                        captureSupportConfig = new u8778u993au9583u558d(camera);
                        break;
                    case 2:
                        captureSupportConfig = new u5063u70b1u5635u87f4u5cd7u821fu8f5b(camera);
                        break;
                    case 5:
                        captureSupportConfig = new u7773u580bu5f17u7ca5u8f8au60f6_2(camera);
                        break;
                    default:
                        captureSupportConfig = new u673du5294u8681u704bu5d7fu9f69u9db4u7413u9e83u6cbcu7019u7f39(camera);
                        break;
                }
                break;
            case AKIKO:
                // 镜头类型 33 使用单独的配置
                if (OffsetUtil.getLensType(camera.getMediaOffset()) == 33) {
                    captureSupportConfig = new u523bu69d2u5531u9567u8a74_2(camera);
                } else {
                    captureSupportConfig = new u9788u9d5au4e3bu702du5b69u6fe3u75e0u9595u8ba0u9672u6a93u6550_2(camera);
                }
                break;
            case B2:
                if (camera.isCameraSingleSensorMode()) {
                    captureSupportConfig = new u57a1u7396_2(camera);
                } else {
                    captureSupportConfig = new u705eu915eu8f00u653cu5d5eu6f01u7dacu8ff9_2(camera);
                }
                break;
            // Any camera type without its own case gets this class.
            default:
                captureSupportConfig = new u7974u569au6a7au8c0bu80acu9b27u8218_2(camera);
                break;
        }
        return captureSupportConfig;
    }
}
