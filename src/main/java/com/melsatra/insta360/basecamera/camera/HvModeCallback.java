/*
 * Handles the camera's reply to a PtzHvMode set request. Success does nothing here. A non-zero
 * error code is logged, and the mode captured at construction is written into the controller's
 * cached settings.
 */
package com.melsatra.insta360.basecamera.camera;

import camera.support.CameraWarnLogger;
import com.melsatra.fmg.response.model.FmgModel;

public final class HvModeCallback
	implements ICameraController.IFmgSetSettingsCallback
{
	public final FmgCameraController camera;

	public final FmgModel.PtzHvMode hvMode;

	public HvModeCallback(FmgCameraController camera,
				   FmgModel.PtzHvMode hvMode)
	{
		this.camera = camera;
		this.hvMode = hvMode;
	}

	@Override
    public final void onSetSettingsCallback(int errorCode) {
        if (errorCode != 0) {
			CameraWarnLogger.logWarning("setFmgHvMode failed, errorCode: ", errorCode, FmgCameraController.LOGGER);
            // The settings may not have been fetched yet, and with no cache there is nothing to
            // update.
            if (camera.settingsParams != null) {
                camera.settingsParams.ptzHvMode = hvMode;
            }
        }
    }
}
