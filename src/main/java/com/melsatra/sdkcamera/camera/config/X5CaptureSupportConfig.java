/*
 * Supplies fixed capture, preview and render settings for one camera model by overriding
 * CaptureSupportConfig, with some answers depending on the capture mode. Live parameters take
 * their resolution from RecordResolutionProvider and fall back to this class's per-mode default
 * when the provider gives none. For bullet time and selfie recording, the stabilization asset info
 * from the base class gets the camera's half-window crop, but only while the camera is not
 * working.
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

public final class X5CaptureSupportConfig extends CaptureSupportConfig {

    public X5CaptureSupportConfig(BaseCamera camera) {
        super(camera);
    }

    @Override
    public boolean supportNewCaptureControlFlow() {
        return true;
    }

    @Override
    public boolean supportGetParamsFromJson() {
        return true;
    }

    @Override
    public boolean supportDynamicAlpha() {
        return true;
    }
    
    @Override
    public boolean isFishEyeEdgePaddingOn() {
        return false;
    }

    @Override
    public RecordResolution getDefaultRecordResolution(CaptureMode mode) {
        // BULLETTIME and LIVE have their own presets, and every other mode falls through to the
        // 5760x2880 30fps preset.
        switch (mode) {
            case BULLETTIME:
                return RecordResolution.CAPTURE_3840_960_120FPS;
            case LIVE:
                return RecordResolution.CAPTURE_1280P_30FPS_LIVE_2_1;
            default:
                return RecordResolution.CAPTURE_5760_2880_30FPS;
        }
    }

    @Override
    public LiveParams getLiveParams(CaptureMode mode, int bps, int screen) {
        // A new provider is built from the shared baseCamera on each call. A null result sends the
        // call to the per-mode default, so LIVE then yields the width and height of the 1280P 2:1
        // live preset, while bps and screen pass through unchanged.
        RecordResolution resolution = new RecordResolutionProvider(baseCamera).getRecordResolution(mode);
        if (resolution == null) {
            resolution = getDefaultRecordResolution(mode);
        }
        return new LiveParams(resolution.width, resolution.height, bps, screen);
    }

    @Override
    public int getPreviewFitMode(CaptureMode mode, boolean isLive) {
        return 10;
    }

    @Override
    public int getPreviewFileType(CaptureMode mode, boolean isLive) {
        // Only bullet time gets a different preview file type code, and the codes are returned as
        // given.
        if (mode == CaptureMode.BULLETTIME) {
            return 5;
        } else {
            return 2;
        }
    }

    @Override
    public int getPreviewStitchType(CaptureMode mode, boolean isLive) {
        return 2;
    }

    @Override
    public int getPreviewStabType(CaptureMode mode, boolean isLive) {
        // Stabilization is switched on in preview only for bullet time, and every other mode
        // returns 0.
        if (mode == CaptureMode.BULLETTIME) {
            return 2;
        }
        return 0;
    }

    @Override
    public int getRenderModelType(CaptureMode mode, boolean isLive) {
        return 2;
    }

    @Override
    public AssetInfo getStabConvertAssetInfo(CaptureMode mode, boolean isLive) {
        // Starts from the base class asset info and overwrites only the six crop fields, so all
        // other fields keep their base values.
        AssetInfo convertAssetInfo = super.getStabConvertAssetInfo(mode, isLive);
        if (List.of(CaptureMode.BULLETTIME, CaptureMode.SELFIE_RECORD).contains(mode)) {
            // Crop values are copied only when the camera is not working and a half-window crop
            // exists. Otherwise the base info is returned unchanged.
            if (!baseCamera.isCameraWorking()) {
                WindowCropInfo info = baseCamera.getHalfWindowCropInfo();
                if (info != null) {
                    convertAssetInfo.cropWindowSrcWidth = info.getSrcWidth();
                    convertAssetInfo.cropWindowSrcHeight = info.getSrcHeight();
                    convertAssetInfo.cropWindowDstWidth = info.getDstWidth();
                    convertAssetInfo.cropWindowDstHeight = info.getDstHeight();
                    convertAssetInfo.cropOffsetX = info.getOffsetX();
                    convertAssetInfo.cropOffsetY = info.getOffsetY();
                }
            }
        }
        return convertAssetInfo;
    }


    @Override
    public AAARule.Type getAAARuleType() {
        return AAARule.Type.NEW_FROM_X3;
    }

    @Override
    public boolean supportBlendUsingFisheyeMask() {
        return true;
    }

    @Override
    public int getAIStitchVersion() {
        return 1;
    }
}
