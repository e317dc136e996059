/*
 * Receives the result of setting the sound option. A zero code is ignored. Any other code logs a
 * warning and writes the mode held since construction into the ptzSoundEnable field of
 * settingsParams.
 */
package com.melsatra.insta360.basecamera.camera;

import camera.support.CameraWarnLogger;
import com.melsatra.fmg.response.model.FmgModel;

public final class PtzSoundModeCallback implements ICameraController.IFmgSetSettingsCallback {

    public final FmgCameraController camera;
    public final FmgModel.PtzSoundMode mode;

    public PtzSoundModeCallback(FmgCameraController camera, FmgModel.PtzSoundMode mode) {
        this.camera = camera;
        this.mode = mode;
    }

    @Override
    public final void onSetSettingsCallback(int errorCode) {
        if (errorCode != 0) {
            CameraWarnLogger.logWarning("setFmgSoundEnable failed, errorCode: ", errorCode, FmgCameraController.LOGGER);
            // Only a missing settingsParams skips the write; a null mode is stored as null.
            if (camera.settingsParams != null) {
                camera.settingsParams.ptzSoundEnable = mode;
            }
        }
    }
}
