/*
 * Receives the result of setting the zoom speed. A zero code is ignored. Any other code logs a
 * warning and writes the speed held since construction into settingsParams.
 */
package com.melsatra.insta360.basecamera.camera;

import camera.support.CameraWarnLogger;
import com.melsatra.fmg.response.model.FmgModel;

public final class PtzZoomSpeedCallback implements ICameraController.IFmgSetSettingsCallback {

    public final FmgCameraController camera;
    public final FmgModel.PtzZoomSpeed speed;

    public PtzZoomSpeedCallback(FmgCameraController camera, FmgModel.PtzZoomSpeed speed) {
        this.camera = camera;
        this.speed = speed;
    }

    @Override
    public final void onSetSettingsCallback(int errorCode) {
        if (errorCode != 0) {
            CameraWarnLogger.logWarning("setFmgZoomSpeed failed, errorCode: ", errorCode, FmgCameraController.LOGGER);
            // The write is skipped when settingsParams or the held speed is null.
            if (camera.settingsParams != null && speed != null) {
                camera.settingsParams.ptzZoomSpeed = speed;
            }
        }
    }
}
