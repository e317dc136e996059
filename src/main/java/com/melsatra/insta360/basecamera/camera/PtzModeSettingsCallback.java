/*
 * Receives the result of setting the PTZ mode. A zero code is ignored. Any other code logs a
 * warning and writes the mode held since construction into the controller's settingsParams.
 */
package com.melsatra.insta360.basecamera.camera;

import camera.support.CameraWarnLogger;
import com.melsatra.fmg.response.model.FmgModel;

public final class PtzModeSettingsCallback implements ICameraController.IFmgSetSettingsCallback {

    public final FmgCameraController camera;
    public final FmgModel.PtzMode mode;

    public PtzModeSettingsCallback(FmgCameraController camera, FmgModel.PtzMode mode) {
        this.camera = camera;
        this.mode = mode;
    }

    @Override
    public final void onSetSettingsCallback(int errorCode) {
        if (errorCode != 0) {
            CameraWarnLogger.logWarning("setFmgMode failed, errorCode: ", errorCode, FmgCameraController.LOGGER);
            // The write is skipped when settingsParams or the held mode is null.
            if (camera.settingsParams != null && mode != null) {
                camera.settingsParams.ptzMode = mode;
            }
        }
    }
}
