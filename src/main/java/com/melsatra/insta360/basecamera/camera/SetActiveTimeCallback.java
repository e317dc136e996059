/*
 * Handles the reply to setting the active time. On a non-zero error code it logs a warning and
 * writes the active time captured at construction into the controller. In every case it passes the
 * error code on to the optional caller callback.
 */
package com.melsatra.insta360.basecamera.camera;

import camera.support.CameraWarnLogger;

public final class SetActiveTimeCallback
	implements ICameraController.IFmgSetActiveTimeCallback
{
	public final FmgCameraController camera;
	public final long activeTime;

	public final ICameraController.ISetOptionsCallback callback;

	public SetActiveTimeCallback(FmgCameraController camera,
						  long activeTime,
						  ICameraController.ISetOptionsCallback callback)
	{
		this.camera = camera;
		this.activeTime = activeTime;
		this.callback = callback;
	}

	@Override
	public final void onSetActiveTimeResult(int errorCode) {
        if (errorCode != 0) {
			CameraWarnLogger.logWarning("setActiveTime failed, errorCode: ", errorCode, FmgCameraController.LOGGER);
            camera.activeTime = activeTime;
        }
		// The callback gets the code on success and on failure alike, so the caller must check it.
		// A null callback is allowed.
		if (callback != null) {
			callback.onSetOptionsResult(errorCode);
		}
    }
}
