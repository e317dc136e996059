/*
 * Supplies capture settings whose answers mostly hinge on whether the mode is SELFIE_RECORD,
 * belongs to a small group of modes, or stitches locally. The default record resolution and the
 * stabilization asset info read the BaseCamera held by the superclass. The asset info starts from
 * the superclass's AssetInfo and patches in the camera's half-window crop. Everything else is a
 * constant or a branch on CaptureMode and stitchLocal, and unoverridden queries go to
 * CaptureSupportConfig.
 */
package com.melsatra.sdkcamera.camera.config;

import com.melsatra.graphicpath.render.source.AssetInfo;
import com.melsatra.insta360.basecamera.camera.BaseCamera;
import com.melsatra.onecamera.camerarequest.WindowCropInfo;
import com.melsatra.sdkcamera.camera.model.AAARule;
import com.melsatra.sdkcamera.camera.model.CaptureMode;
import com.melsatra.sdkcamera.camera.model.RecordResolution;

import java.util.List;

public final class NormalCaptureSupportConfig extends CaptureSupportConfig {
    public NormalCaptureSupportConfig(BaseCamera baseCamera) {
        super(baseCamera);
    }

    @Override
    public RecordResolution getDefaultRecordResolution(CaptureMode captureMode) {
        // Outside SELFIE_RECORD, the camera's sensor dimension type for the mode's nativeValue
        // decides. Type 0 gives CAPTURE_2720_1530_30FPS, and any other value, say 1, gives
        // CAPTURE_1530_2720_30FPS.
        switch (captureMode) {
            case SELFIE_RECORD:
                return RecordResolution.CAPTURE_2880_1440_30FPS;
            default:
                return baseCamera.getCameraSingleSensorDimensionType(captureMode.nativeValue) == 0 ? RecordResolution.CAPTURE_2720_1530_30FPS : RecordResolution.CAPTURE_1530_2720_30FPS;
        }
    }

    @Override
    public int getPreviewFitMode(CaptureMode captureMode, boolean stitchLocal) {
        // SELFIE_RECORD, CAPTURE_NORMAL and SUPER_RECORD get 10, and every other mode, for example
        // RECORD_NORMAL, gets 3.
        if (List.of(CaptureMode.SELFIE_RECORD, CaptureMode.CAPTURE_NORMAL, CaptureMode.SUPER_RECORD).contains(captureMode)) {
            return 10;
        }
        return 3;
    }

    @Override
    public AssetInfo getStabConvertAssetInfo(CaptureMode captureMode, boolean stitchLocal) {
        AssetInfo assetInfo = super.getStabConvertAssetInfo(captureMode, stitchLocal);
        // Same rule as BulletTimeSupportConfig: the crop is replaced only for BULLETTIME or
        // SELFIE_RECORD while isCameraWorking is false. It is kept from the superclass if the
        // half-window crop is null.
        if (!List.of(CaptureMode.BULLETTIME, CaptureMode.SELFIE_RECORD).contains(captureMode) || baseCamera.isCameraWorking()) {
            return assetInfo;
        }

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
    public int getPreviewFileType(CaptureMode captureMode, boolean stitchLocal) {
        switch (captureMode) {
            case SELFIE_RECORD:
                return 5;
            case CAPTURE_NORMAL:
            case SUPER_RECORD:
                return 3;
            default:
                return 0;
        }
    }

    @Override
    public int getPreviewStabType(CaptureMode captureMode, boolean stitchLocal) {
        // Depends only on stitchLocal: local stitching gives -1, otherwise 2.
        return stitchLocal ? -1 : 2;
    }

    @Override
    public int getPreviewStitchType(CaptureMode captureMode, boolean stitchLocal) {
        return 2;
    }

    @Override
    public int getRenderModelType(CaptureMode captureMode, boolean stitchLocal) {
        // The SELFIE_RECORD check comes first, so a selfie recording gets 2 even with stitchLocal
        // set. Other modes get 20 when stitching locally and 4 otherwise.
        if (captureMode == CaptureMode.SELFIE_RECORD) {
            return 2;
        } else if (stitchLocal) {
            return 20;
        }

        return 4;
    }

    @Override
    public boolean isRotateScreenRatioEnabled(CaptureMode captureMode) {
        return captureMode != CaptureMode.SELFIE_RECORD;
    }

    @Override
    public AAARule.Type getAAARuleType() {
        return AAARule.Type.NEW_FROM_X3;
    }

    @Override
    public int getAIStitchVersion() {
        return 1;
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
