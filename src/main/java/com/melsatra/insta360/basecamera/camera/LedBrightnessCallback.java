/*
 * Handles the reply to an LED brightness set request. Only failure acts: it logs a warning and
 * writes the brightness captured at construction into the controller's cached settings.
 */
package com.melsatra.insta360.basecamera.camera;

import camera.support.CameraWarnLogger;

public final class LedBrightnessCallback
	implements ICameraController.IFmgSetSettingsCallback
{
	public final FmgCameraController camera;

	public final int ledBrightness;

	public LedBrightnessCallback(FmgCameraController camera,
						  int ledBrightness)
	{
		this.camera = camera;
		this.ledBrightness = ledBrightness;
	}

	@Override
	public final void onSetSettingsCallback(int errorCode) {
        if (errorCode != 0) {
			CameraWarnLogger.logWarning("setFmgLedBrightness failed, errorCode: ", errorCode, FmgCameraController.LOGGER);
            // This is skipped when no settings block has been cached yet.
            if (camera.settingsParams != null) {
                camera.settingsParams.ptzLedBrightness = ledBrightness;
            }
        }
    }
}
