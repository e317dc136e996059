/*
 * Handles the reply to a PtzSwitchModeWay set request. Success does nothing locally. On a non-zero
 * code it logs a warning and stores the value captured at construction in the controller's cached
 * settings.
 */
package com.melsatra.insta360.basecamera.camera;

import camera.support.CameraWarnLogger;
import com.melsatra.fmg.response.model.FmgModel;

public final class SwitchModeWayCallback implements ICameraController.IFmgSetSettingsCallback {

    public final FmgCameraController camera;

    public final FmgModel.PtzSwitchModeWay switchModeWay;

    public SwitchModeWayCallback(FmgCameraController camera, FmgModel.PtzSwitchModeWay switchModeWay) {
		this.camera = camera;
        this.switchModeWay = switchModeWay;
    }

    @Override
    public final void onSetSettingsCallback(int errorCode) {
        if (errorCode != 0) {
			CameraWarnLogger.logWarning("setFmgSettingSwitchModeWay failed, errorCode: ", errorCode, FmgCameraController.LOGGER);
            // Without a cached settings block, the value is not written anywhere.
            if (camera.settingsParams != null) {
                camera.settingsParams.ptzSwitchModeWay = switchModeWay;
            }
        }
    }
}
