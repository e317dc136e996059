/*
 * Handles the reply to a PtzRoll360 set request. On a non-zero error code it logs a warning and
 * writes the value captured at construction into the controller's cached settings.
 */
package com.melsatra.insta360.basecamera.camera;

import camera.support.CameraWarnLogger;
import com.melsatra.fmg.response.model.FmgModel;

public final class Roll360Callback
	implements ICameraController.IFmgSetSettingsCallback
{
	public final FmgCameraController camera;

	public final FmgModel.PtzRoll360 roll360;

	public Roll360Callback(FmgCameraController camera,
					FmgModel.PtzRoll360 roll360)
	{
		this.camera = camera;
		this.roll360 = roll360;
	}

	@Override
    public final void onSetSettingsCallback(int errorCode) {
        if (errorCode != 0) {
			CameraWarnLogger.logWarning("setRoll360 failed, errorCode: ", errorCode, FmgCameraController.LOGGER);
            // If no settings have been cached yet, only the warning is left.
            if (camera.settingsParams != null) {
                camera.settingsParams.ptzRoll360 = roll360;
            }
        }
    }
}
