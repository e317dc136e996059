/*
 * Subclass of CaptureSupportConfig that answers preview, render and recording questions mostly
 * with fixed per-mode values. It consults the wrapped baseCamera only for the sensor dimension
 * behind the default record resolution and for the stabilization crop window. SELFIE_RECORD is the
 * mode most often singled out, with its own resolution, preview file type, render model and no
 * screen-ratio rotation. It also reports the NEW_FROM_X3 3A rule and AI stitch version 1, and it
 * turns on reading parameters from JSON and the new capture control flow.
 */
package com.melsatra.sdkcamera.camera.config;

import com.melsatra.graphicpath.render.source.AssetInfo;
import com.melsatra.insta360.basecamera.camera.BaseCamera;
import com.melsatra.onecamera.camerarequest.WindowCropInfo;
import com.melsatra.sdkcamera.camera.model.AAARule;
import com.melsatra.sdkcamera.camera.model.CaptureMode;
import com.melsatra.sdkcamera.camera.model.RecordResolution;

import java.util.List;

public final class NewCaptureSupportConfig extends CaptureSupportConfig {

    public NewCaptureSupportConfig(BaseCamera baseCamera) {
        super(baseCamera);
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
    public RecordResolution getDefaultRecordResolution(CaptureMode captureMode) {
        switch (captureMode) {
            case SELFIE_RECORD:
                return RecordResolution.CAPTURE_2880_1440_30FPS;
            default:
                // For each mode but SELFIE_RECORD, the camera's single-sensor dimension type for
                // the mode's native value picks the layout: 0 gives 2720x1530, and any other value
                // gives the swapped 1530x2720.
                int dimensionType = baseCamera.getCameraSingleSensorDimensionType(captureMode.nativeValue);
                if (dimensionType == 0) {
                    return RecordResolution.CAPTURE_2720_1530_30FPS;
                }
                return RecordResolution.CAPTURE_1530_2720_30FPS;
        }
    }

    @Override
    public int getPreviewFitMode(CaptureMode captureMode, boolean supportAIStitch) {
        // SELFIE_RECORD, CAPTURE_NORMAL and SUPER_RECORD share fit mode 10, and every other mode
        // gets 3; supportAIStitch has no effect here.
        if (List.of(CaptureMode.SELFIE_RECORD, CaptureMode.CAPTURE_NORMAL, CaptureMode.SUPER_RECORD).contains(captureMode)) {
            return 10;
        }
        return 3;
    }

    @Override
    public int getPreviewFileType(CaptureMode captureMode, boolean supportAIStitch) {
        switch (captureMode) {
            case CAPTURE_NORMAL:
            case SUPER_RECORD:
                return 3;
            case SELFIE_RECORD:
                return 5;
            default:
                return 0;
        }
    }

    @Override
    public int getPreviewStabType(CaptureMode captureMode, boolean supportAIStitch) {
        // With AI stitch the stab type is -1 in every mode; without it, 2.
        if (supportAIStitch) {
            return -1;
        }
        return 2;
    }

    @Override
    public int getPreviewStitchType(CaptureMode captureMode, boolean supportAIStitch) {
        return 2;
    }

    @Override
    public int getRenderModelType(CaptureMode captureMode, boolean supportAIStitch) {
        // The order matters: SELFIE_RECORD returns 2 even when AI stitch is supported, while other
        // modes get 20 with it and 4 without.
        if (captureMode == CaptureMode.SELFIE_RECORD) {
            return 2;
        }
        if (supportAIStitch) {
            return 20;
        }
        return 4;
    }

    @Override
    public AssetInfo getStabConvertAssetInfo(CaptureMode captureMode, boolean supportAIStitch) {
        // Starts from the base class's asset info and at most overwrites its six crop fields.
        AssetInfo assetInfo = super.getStabConvertAssetInfo(captureMode, supportAIStitch);
        if (List.of(CaptureMode.BULLETTIME, CaptureMode.SELFIE_RECORD).contains(captureMode)) {
            // The half-window crop is copied only for BULLETTIME and SELFIE_RECORD, only while the
            // camera is not working, and only when the camera returns crop info; otherwise the
            // base values stand.
            if (!baseCamera.isCameraWorking()) {
                WindowCropInfo window = baseCamera.getHalfWindowCropInfo();
                if (window != null) {
                    assetInfo.cropWindowSrcWidth = window.getSrcWidth();
                    assetInfo.cropWindowSrcHeight = window.getSrcHeight();
                    assetInfo.cropWindowDstWidth = window.getDstWidth();
                    assetInfo.cropWindowDstHeight = window.getDstHeight();
                    assetInfo.cropOffsetX = window.getOffsetX();
                    assetInfo.cropOffsetY = window.getOffsetY();
                }
            }
        }
        return assetInfo;
    }

    @Override
    public boolean isRotateScreenRatioEnabled(CaptureMode mode) {
        // Every mode except SELFIE_RECORD allows the screen ratio to rotate.
        return mode != CaptureMode.SELFIE_RECORD;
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
