/*
 * Supplies capture settings for a camera limited to still photos. CAPTURE_NORMAL is the only photo
 * mode offered, and the video, live, capture-setting and accelerate-frequency lists are all empty.
 * The remaining overrides return constants whatever the mode or stitchLocal flag.
 */
package com.melsatra.sdkcamera.camera.config;

import com.melsatra.insta360.basecamera.camera.BaseCamera;
import com.melsatra.sdkcamera.camera.model.AAARule;
import com.melsatra.sdkcamera.camera.model.AccelerateFrequency;
import com.melsatra.sdkcamera.camera.model.CaptureMode;
import com.melsatra.sdkcamera.camera.model.RawType;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class PhotoOnlySupportConfig extends CaptureSupportConfig {
    public PhotoOnlySupportConfig(BaseCamera baseCamera) {
        super(baseCamera);
    }

    @Override
    public int getPreviewFileType(CaptureMode captureMode, boolean stitchLocal) {
        return 2;
    }

    @Override
    public int getPreviewStabType(CaptureMode captureMode, boolean stitchLocal) {
        return -1;
    }

    @Override
    public int getRenderModelType(CaptureMode captureMode, boolean stitchLocal) {
        return 2;
    }

    @Override
    public AAARule.Type getAAARuleType() {
        // Returns null instead of a rule type, so any caller of getAAARuleType here must cope with
        // having no rule.
        return null;
    }

    @Override
    public boolean isGestureEnable(CaptureMode captureMode) {
        return true;
    }

    @Override
    public List<CaptureMode> getSupportPhotoCaptureMode() {
        return List.of(CaptureMode.CAPTURE_NORMAL);
    }

    @Override
    public List<CaptureMode> getSupportVideoCaptureMode() {
        return Collections.emptyList();
    }

    @Override
    public List<CaptureMode> getSupportLiveCaptureMode() {
        return Collections.emptyList();
    }

    @Override
    public List getSupportCaptureSettings(CaptureMode captureMode) {
        return Collections.emptyList();
    }

    @Override
    public List<RawType> getSupportRawTypeList(CaptureMode captureMode) {
        // Arrays.asList gives a fixed-size list, so adding or removing throws
        // UnsupportedOperationException. The List.of and emptyList results elsewhere in this class
        // reject every change.
        return Arrays.asList(RawType.OFF, RawType.DNG);
    }

    @Override
    public AccelerateFrequency getDefaultAccelerateFrequency(CaptureMode captureMode) {
        // SPEED_1 is returned for every mode, independent of the empty list from
        // getSupportAccelerateFrequencyList.
        return AccelerateFrequency.SPEED_1;
    }

    @Override
    public List<AccelerateFrequency> getSupportAccelerateFrequencyList(CaptureMode captureMode) {
        return Collections.emptyList();
    }
}
