/*
 * Handles the reply to a PtzSurroundShoot set request. It acts only on failure: it logs a warning
 * and writes the value captured at construction into the controller's cached settings.
 */
package com.melsatra.insta360.basecamera.camera;

import camera.support.CameraWarnLogger;
import com.melsatra.fmg.response.model.FmgModel;

public final class SurroundShootCallback
	implements ICameraController.IFmgSetSettingsCallback
{
	public final FmgCameraController camera;

	public final FmgModel.PtzSurroundShoot surroundShoot;

	public SurroundShootCallback(FmgCameraController camera,
						  FmgModel.PtzSurroundShoot surroundShoot)
	{
		this.camera = camera;
		this.surroundShoot = surroundShoot;
	}

	@Override
	public final void onSetSettingsCallback(int errorCode) {
        if (errorCode != 0) {
			CameraWarnLogger.logWarning("setRoll360 failed, errorCode: ", errorCode, FmgCameraController.LOGGER);
            // The null check covers the case where the settings block has not been fetched yet.
            if (camera.settingsParams != null) {
                camera.settingsParams.ptzSurroundShoot = surroundShoot;
            }
        }
    }
}
