/*
 * Handles the reply to a PtzPitchLed set request. A success needs no local work. A failure is
 * logged, and the value captured at construction is stored in the controller's cached settings.
 */
package com.melsatra.insta360.basecamera.camera;

import camera.support.CameraWarnLogger;
import com.melsatra.fmg.response.model.FmgModel;

public final class PitchLedCallback
	implements ICameraController.IFmgSetSettingsCallback
{
	public final FmgCameraController camera;

	public final FmgModel.PtzPitchLed pitchLed;

	public PitchLedCallback(FmgCameraController camera,
					 FmgModel.PtzPitchLed pitchLed)
	{
		this.camera = camera;
		this.pitchLed = pitchLed;
	}

	@Override
    public final void onSetSettingsCallback(int errorCode) {
        if (errorCode != 0) {
			CameraWarnLogger.logWarning("setPitchLed failed, errorCode: ", errorCode, FmgCameraController.LOGGER);
            // The write happens only if settings were already fetched, since settingsParams may
            // still be null.
            if (camera.settingsParams != null) {
                camera.settingsParams.ptzPitchLed = pitchLed;
            }
        }
    }
}
