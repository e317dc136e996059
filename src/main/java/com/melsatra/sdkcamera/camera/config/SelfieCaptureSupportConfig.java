/*
 * Supplies capture settings where nearly every answer splits on whether the mode is SELFIE_RECORD
 * and, for other modes, whether stitching is local. It builds its own conversion AssetInfo from
 * BaseCamera fields rather than taking the superclass's. getStabConvertAssetInfo starts from that
 * result and then swaps in the half-window crop. Preview streams, default record resolution and
 * live stream size also read the camera, with fixed fallbacks when it reports nothing.
 */
package com.melsatra.sdkcamera.camera.config;

import recording.RecordResolutionProvider;
import live.LiveParams;
import com.melsatra.graphicpath.render.source.AssetInfo;
import com.melsatra.insta360.basecamera.camera.BaseCamera;
import com.melsatra.insta360.basecamera.camera.setting.StreamResolution;
import com.melsatra.onecamera.camerarequest.WindowCropInfo;
import com.melsatra.sdkcamera.camera.model.AAARule;
import com.melsatra.sdkcamera.camera.model.CaptureMode;
import com.melsatra.sdkcamera.camera.model.RecordResolution;
import com.melsatra.sdkcamera.camera.preview.PreviewParams;

public final class SelfieCaptureSupportConfig extends CaptureSupportConfig {
    public SelfieCaptureSupportConfig(BaseCamera baseCamera) {
        super(baseCamera);
    }

    @Override
    public RecordResolution getDefaultRecordResolution(CaptureMode captureMode) {
        // SELFIE_RECORD gets CAPTURE_2880_1440_30FPS. Other modes pick by sensor dimension type: 0
        // gives CAPTURE_2720_1530_30FPS and any other value gives CAPTURE_1530_2720_30FPS.
        switch (captureMode) {
            case SELFIE_RECORD:
                return RecordResolution.CAPTURE_2880_1440_30FPS;
            default:
                return baseCamera.getCameraSingleSensorDimensionType(captureMode.nativeValue) == 0 ? RecordResolution.CAPTURE_2720_1530_30FPS : RecordResolution.CAPTURE_1530_2720_30FPS;
        }
    }

    @Override
    public PreviewParams getPreviewParams(CaptureMode captureMode, boolean stitchLocal, boolean previewFlag, boolean extraFlag) {
        // All four arguments are ignored. If the camera reports a current first-stream resolution,
        // only the first stream is replaced and the second keeps STREAM_368_368_30FPS.
        PreviewParams previewParams = new PreviewParams(StreamResolution.STREAM_1152_1152_30FPS, StreamResolution.STREAM_368_368_30FPS, 0);
        StreamResolution curFirstStreamResolution = baseCamera.getCurFirstStreamResolution();
        if (curFirstStreamResolution != null) {
            previewParams = new PreviewParams(curFirstStreamResolution, previewParams.secondStream, 0);
        }

        return previewParams;
    }

    @Override
    public int getPreviewFitMode(CaptureMode captureMode, boolean stitchLocal) {
        // The mode is checked before stitchLocal. SELFIE_RECORD gives 0 in all cases, and other
        // modes give 2 with local stitching and 1 without.
        if (captureMode == CaptureMode.SELFIE_RECORD) {
            return 0;
        } else if (stitchLocal) {
            return 2;
        }

        return 1;
    }

    @Override
    public int getPreviewGyroType(CaptureMode captureMode, boolean stitchLocal) {
        // SELFIE_RECORD and non-local stitching both give 145. Only a non-selfie mode with
        // stitchLocal set gives 147.
        if (captureMode == CaptureMode.SELFIE_RECORD) {
            return 145;
        } else if (stitchLocal) {
            return 147;
        }

        return 145;
    }

    @Override
    public int getRenderModelType(CaptureMode captureMode, boolean stitchLocal) {
        if (captureMode == CaptureMode.SELFIE_RECORD) {
            return 2;
        } else if (stitchLocal) {
            return 20;
        }

        return 4;
    }

    @Override
    public AssetInfo getConvertAssetInfo(CaptureMode captureMode, boolean stitchLocal) {
        // A fresh AssetInfo is built on every call, so getStabConvertAssetInfo can overwrite its
        // crop fields without touching any earlier result.
        AssetInfo assetInfo = new AssetInfo();
        assetInfo.isVideo = true;
        assetInfo.isInsFormat = true;
        assetInfo.captureCameraName = baseCamera.getCameraType();
        assetInfo.offset = baseCamera.getMediaOffset();
        assetInfo.isSelfie = baseCamera.isSelfie();
        assetInfo.isX3Selfie = captureMode == CaptureMode.SELFIE_RECORD;
        // Uses the camera's full window crop. If it is null, the crop fields keep the values
        // AssetInfo starts with.
        WindowCropInfo windowCropInfo = baseCamera.getWindowCropInfo();
        if (windowCropInfo != null) {
            assetInfo.cropWindowSrcWidth = windowCropInfo.getSrcWidth();
            assetInfo.cropWindowSrcHeight = windowCropInfo.getSrcHeight();
            assetInfo.cropWindowDstWidth = windowCropInfo.getDstWidth();
            assetInfo.cropWindowDstHeight = windowCropInfo.getDstHeight();
            assetInfo.cropOffsetX = windowCropInfo.getOffsetX();
            assetInfo.cropOffsetY = windowCropInfo.getOffsetY();
        }
        // SELFIE_RECORD counts as two lenses, and every other mode as one.
        assetInfo.cameraLensCount = captureMode == CaptureMode.SELFIE_RECORD ? 2 : 1;
        assetInfo.cameraLensType = baseCamera.getLensType();
        return assetInfo;
    }

    @Override
    public AAARule.Type getAAARuleType() {
        return AAARule.Type.NEW_FROM_X3;
    }

    @Override
    public AssetInfo getStabConvertAssetInfo(CaptureMode captureMode, boolean stitchLocal) {
        AssetInfo assetInfo = getConvertAssetInfo(captureMode, stitchLocal);
        // Only SELFIE_RECORD qualifies here. When the camera is not working and a half-window crop
        // exists, that crop overwrites the full-window crop set by getConvertAssetInfo; otherwise
        // the full-window crop stands.
        if (captureMode == CaptureMode.SELFIE_RECORD && !baseCamera.isCameraWorking()) {
            WindowCropInfo windowCropInfo = baseCamera.getHalfWindowCropInfo();
            if (windowCropInfo != null) {
                assetInfo.cropWindowSrcWidth = windowCropInfo.getSrcWidth();
                assetInfo.cropWindowSrcHeight = windowCropInfo.getSrcHeight();
                assetInfo.cropWindowDstWidth = windowCropInfo.getDstWidth();
                assetInfo.cropWindowDstHeight = windowCropInfo.getDstHeight();
                assetInfo.cropOffsetX = windowCropInfo.getOffsetX();
                assetInfo.cropOffsetY = windowCropInfo.getOffsetY();
            }
        }
        return assetInfo;
    }

    @Override
    public boolean isRotateScreenRatioEnabled(CaptureMode captureMode) {
        return captureMode != CaptureMode.SELFIE_RECORD;
    }

    @Override
    public LiveParams getLiveParams(CaptureMode captureMode, int streamMode, int bitrate) {
        // 获取硬件信息并组合直播参数
        RecordResolution recordResolution = new RecordResolutionProvider(baseCamera).getRecordResolution(captureMode);
        // With no resolution from the provider the default applies, so a SELFIE_RECORD stream is
        // sized from CAPTURE_2880_1440_30FPS.
        if (recordResolution == null) {
            recordResolution = getDefaultRecordResolution(captureMode);
        }

        return new LiveParams(recordResolution.width, recordResolution.height,
                streamMode, bitrate);
    }

    @Override
    public int getPreviewFileType(CaptureMode captureMode, boolean stitchLocal) {
        // For example, SELFIE_RECORD gives 5 regardless of stitchLocal, while RECORD_NORMAL gives
        // 0 with local stitching and 3 without.
        return captureMode == CaptureMode.SELFIE_RECORD ? 5 : (stitchLocal ? 0 : 3);
    }

    @Override
    public int getPreviewStitchType(CaptureMode captureMode, boolean stitchLocal) {
        return 2;
    }

    @Override
    public int getPreviewStabType(CaptureMode captureMode, boolean stitchLocal) {
        return 2;
    }

    @Override
    public boolean isGestureEnable(CaptureMode captureMode) {
        return false;
    }

    @Override
    public boolean isFishEyeEdgePaddingOn() {
        return false;
    }

    @Override
    public boolean useFullscreenPlayerScreenRatio(CaptureMode captureMode) {
        return false;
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
