/*
 * Receives the result of setting the remote-control horizontal direction. A zero code is ignored.
 * Any other code logs a warning and writes the direction held since construction into
 * settingsParams.
 */
package com.melsatra.insta360.basecamera.camera;

import camera.support.CameraWarnLogger;
import com.melsatra.fmg.response.model.FmgModel;

public final class PtzRcHorizontalDirCallback implements ICameraController.IFmgSetSettingsCallback {

    public final FmgCameraController camera;
    public final FmgModel.PtzRcHorizontalDir dir;

    public PtzRcHorizontalDirCallback(FmgCameraController camera, FmgModel.PtzRcHorizontalDir dir) {
        this.camera = camera;
        this.dir = dir;
    }

    @Override
    public final void onSetSettingsCallback(int errorCode) {
        if (errorCode != 0) {
            CameraWarnLogger.logWarning("setFmgHorizontalDir failed, errorCode: ", errorCode, FmgCameraController.LOGGER);
            // The write is skipped when settingsParams or the held direction is null.
            if (camera.settingsParams != null && dir != null) {
                camera.settingsParams.ptzRcHorizontalDir = dir;
            }
        }
    }
}
