/*
 * Receives the result of setting the PTZ follow speed. A zero code is ignored. Any other code logs
 * a warning and writes the speed held since construction into the controller's settingsParams.
 */
package com.melsatra.insta360.basecamera.camera;

import camera.support.CameraWarnLogger;
import com.melsatra.fmg.response.model.FmgModel;

public final class PtzFollowSpeedCallback implements ICameraController.IFmgSetSettingsCallback {

    public final FmgCameraController camera;
    public final FmgModel.PtzFollowSpeed speed;

    public PtzFollowSpeedCallback(FmgCameraController camera, FmgModel.PtzFollowSpeed speed) {
        this.camera = camera;
        this.speed = speed;
    }

    @Override
    public final void onSetSettingsCallback(int errorCode) {
        if (errorCode != 0) {
            CameraWarnLogger.logWarning("setFmgFollowSpeed failed, errorCode: ", errorCode, FmgCameraController.LOGGER);
            // The write is skipped when settingsParams or the held speed is null.
            if (camera.settingsParams != null && speed != null) {
                camera.settingsParams.ptzFollowSpeed = speed;
            }
        }
    }
}
