/*
 * Supplies capture settings for a camera where BULLETTIME gets its own preview, stabilization and
 * default-resolution values, and every other mode shares fixed ones. Each override answers one
 * query with a constant or a branch on CaptureMode. Queries not overridden fall through to
 * CaptureSupportConfig. Two methods read the BaseCamera held by the superclass:
 * getStabConvertAssetInfo patches crop data from the camera's half-window crop, and getLiveParams
 * sizes a live stream from the camera's reported resolution.
 */
package com.melsatra.sdkcamera.camera.config;

import recording.RecordResolutionProvider;
import live.LiveParams;
import com.melsatra.graphicpath.render.source.AssetInfo;
import com.melsatra.insta360.basecamera.camera.BaseCamera;
import com.melsatra.onecamera.camerarequest.WindowCropInfo;
import com.melsatra.sdkcamera.camera.model.AAARule;
import com.melsatra.sdkcamera.camera.model.CaptureMode;
import com.melsatra.sdkcamera.camera.model.RecordResolution;

import java.util.List;

public final class BulletTimeSupportConfig extends CaptureSupportConfig {
    public BulletTimeSupportConfig(BaseCamera baseCamera) {
        super(baseCamera);
    }

    @Override
    public RecordResolution getDefaultRecordResolution(CaptureMode captureMode) {
        // Only BULLETTIME and LIVE get dedicated defaults, and every other mode, SELFIE_RECORD
        // included, falls to CAPTURE_5760_2880_30FPS. A null captureMode throws
        // NullPointerException at the switch.
        switch (captureMode) {
            case BULLETTIME:
                return RecordResolution.CAPTURE_3840_960_120FPS;
            case LIVE:
                return RecordResolution.CAPTURE_1280P_30FPS_LIVE_2_1;
            default:
                return RecordResolution.CAPTURE_5760_2880_30FPS;
        }
    }

    @Override
    public int getPreviewStabType(CaptureMode captureMode, boolean stitchLocal) {
        // stitchLocal is ignored, so LIVE yields 0 and BULLETTIME yields 2 whether stitching is
        // local or not.
        return captureMode == CaptureMode.BULLETTIME ? 2 : 0;
    }

    @Override
    public int getPreviewStitchType(CaptureMode captureMode, boolean stitchLocal) {
        return 2;
    }

    @Override
    public int getPreviewFitMode(CaptureMode captureMode, boolean stitchLocal) {
        return 10;
    }

    @Override
    public int getPreviewFileType(CaptureMode captureMode, boolean stitchLocal) {
        // Follows the same split as the stab type: BULLETTIME gets 5 and any other mode gets 2.
        return captureMode == CaptureMode.BULLETTIME ? 5 : 2;
    }

    @Override
    public int getRenderModelType(CaptureMode captureMode, boolean stitchLocal) {
        return 2;
    }

    @Override
    public AAARule.Type getAAARuleType() {
        return AAARule.Type.NEW_FROM_X3;
    }

    @Override
    public AssetInfo getStabConvertAssetInfo(CaptureMode captureMode, boolean stitchLocal) {
        AssetInfo assetInfo = super.getStabConvertAssetInfo(captureMode, stitchLocal);
        // Only BULLETTIME and SELFIE_RECORD qualify, and only while isCameraWorking is false. Any
        // other case returns the superclass result untouched. List.of(...).contains throws
        // NullPointerException for a null mode.
        if (!List.of(CaptureMode.BULLETTIME, CaptureMode.SELFIE_RECORD).contains(captureMode) || baseCamera.isCameraWorking()) {
            return assetInfo;
        }

        // The six crop fields are written into the object the superclass returned. When no
        // half-window crop is available, the superclass's crop values stay as they were.
        WindowCropInfo windowCropInfo = baseCamera.getHalfWindowCropInfo();
        if (windowCropInfo != null) {
            assetInfo.cropWindowSrcWidth = windowCropInfo.getSrcWidth();
            assetInfo.cropWindowSrcHeight = windowCropInfo.getSrcHeight();
            assetInfo.cropWindowDstWidth = windowCropInfo.getDstWidth();
            assetInfo.cropWindowDstHeight = windowCropInfo.getDstHeight();
            assetInfo.cropOffsetX = windowCropInfo.getOffsetX();
            assetInfo.cropOffsetY = windowCropInfo.getOffsetY();
        }
        return assetInfo;
    }

    @Override
    public LiveParams getLiveParams(CaptureMode captureMode, int streamMode, int bitrate) {
        // 获取硬件信息并组合直播参数
        RecordResolution recordResolution = new RecordResolutionProvider(baseCamera).getRecordResolution(captureMode);
        // The provider may report no resolution. In that case a BULLETTIME stream is sized from
        // CAPTURE_3840_960_120FPS and a LIVE stream from CAPTURE_1280P_30FPS_LIVE_2_1.
        if (recordResolution == null) {
            recordResolution = getDefaultRecordResolution(captureMode);
        }

        return new LiveParams(recordResolution.width, recordResolution.height,
                streamMode, bitrate);
    }

    @Override
    public int getAIStitchVersion() {
        return 1;
    }

    @Override
    public boolean supportBlendUsingFisheyeMask() {
        return true;
    }

    @Override
    public boolean isFishEyeEdgePaddingOn() {
        return false;
    }

    @Override
    public boolean supportDynamicAlpha() {
        return true;
    }

    @Override
    public boolean supportGetParamsFromJson() {
        return true;
    }

    @Override
    public boolean supportNewCaptureControlFlow() {
        return true;
    }
}
