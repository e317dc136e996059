/*
 * Receives the result of setting the motor strength. A zero code is ignored. Any other code logs a
 * warning and writes the strength held since construction into settingsParams.
 */
package com.melsatra.insta360.basecamera.camera;

import camera.support.CameraWarnLogger;
import com.melsatra.fmg.response.model.FmgModel;

public final class PtzMotorStrengthCallback implements ICameraController.IFmgSetSettingsCallback {

    public final FmgCameraController camera;
    public final FmgModel.PtzMotorStrength strength;

    public PtzMotorStrengthCallback(FmgCameraController camera, FmgModel.PtzMotorStrength strength) {
        this.camera = camera;
        this.strength = strength;
    }

    @Override
    public final void onSetSettingsCallback(int errorCode) {
        if (errorCode != 0) {
            CameraWarnLogger.logWarning("setMotorStrength failed, errorCode: ", errorCode, FmgCameraController.LOGGER);
            // Only a missing settingsParams skips the write; a null strength is stored as null.
            if (camera.settingsParams != null) {
                camera.settingsParams.ptzMotorStrength = strength;
            }
        }
    }
}
