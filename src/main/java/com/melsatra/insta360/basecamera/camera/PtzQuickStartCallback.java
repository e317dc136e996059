/*
 * Receives the result of setting quick start. A zero code is ignored. Any other code logs a
 * warning and writes the quick-start value held since construction into settingsParams.
 */
package com.melsatra.insta360.basecamera.camera;

import camera.support.CameraWarnLogger;
import com.melsatra.fmg.response.model.FmgModel;

public final class PtzQuickStartCallback implements ICameraController.IFmgSetSettingsCallback {

    public final FmgCameraController camera;
    public final FmgModel.PtzQuickStart start;

    public PtzQuickStartCallback(FmgCameraController camera, FmgModel.PtzQuickStart start) {
        this.camera = camera;
        this.start = start;
    }

    @Override
    public final void onSetSettingsCallback(int errorCode) {
        if (errorCode != 0) {
            CameraWarnLogger.logWarning("setQuickStartEnable failed, errorCode: ", errorCode, FmgCameraController.LOGGER);
            // Only a missing settingsParams skips the write; a null value is stored as null.
            if (camera.settingsParams != null) {
                camera.settingsParams.ptzQuickStart = start;
            }
        }
    }
}
