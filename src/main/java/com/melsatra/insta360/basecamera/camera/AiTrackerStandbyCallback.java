/*
 * Wraps a caller's set-standby-mode callback. On success it first records the requested standby
 * mode in the controller's cached AI tracker settings and then forwards the success. On error it
 * logs a warning and forwards the error code unchanged.
 */
package com.melsatra.insta360.basecamera.camera;

import camera.support.CameraWarnLogger;
import com.melsatra.fmg.response.model.FmgModel;

public final class AiTrackerStandbyCallback
	implements ICameraController.IFmgSetAiTrackerSettingsCallback
{
	public final FmgCameraController camera;

	public final FmgModel.PtzAiTrackerStandbyMode standbyMode;

	public final ICameraController.IFmgSetAiTrackerSettingsCallback callback;

	public AiTrackerStandbyCallback(FmgCameraController camera,
							 FmgModel.PtzAiTrackerStandbyMode standbyMode,
							 ICameraController.IFmgSetAiTrackerSettingsCallback callback)
	{
		this.camera = camera;
		this.standbyMode = standbyMode;
		this.callback = callback;
	}

	@Override
	public final void onError(int errorCode) {
        CameraWarnLogger.logWarning("[setAiTrackerStandbyMode] error, errorCode: ", errorCode, FmgCameraController.LOGGER);
		callback.onError(errorCode);
	}

	@Override
	public final void onSuccess() {
        FmgCameraController.LOGGER.sw("[setAiTrackerStandbyMode] success");
        // The cache is updated before the caller is told, so code run from onSuccess already reads
        // the new mode. This step needs aiTrackerSettings to have been fetched already.
        camera.aiTrackerSettings.standbyMode = standbyMode;
		callback.onSuccess();
    }
}
