/*
 * Stores the camera's AI tracker settings on the controller when the read succeeds, and a non-zero
 * error code puts the sync into ERROR. Unlike the other get callbacks, it does not check the sync
 * status first, so it also handles replies that arrive outside SYNCING_OPTIONS. It asks for the
 * completion check only while options are still syncing.
 */
package com.melsatra.insta360.basecamera.camera;

import camera.error.ErrorCodeMapper;
import com.melsatra.fmg.response.model.FmgAiTrackerSettingsParams;

public final class AiTrackerSettingsCallback
	implements ICameraController.IFmgGetAiTrackerSettingsCallback
{
	public final FmgCameraController camera;

	public AiTrackerSettingsCallback(FmgCameraController camera) {
		this.camera = camera;
	}

	@Override
    public final void onGetAiTrackerSettingsCallback(int errorCode, FmgAiTrackerSettingsParams aiTrackerSettingsParams) {
        // With no status guard in front, a failed read sets ERROR whatever the current sync status
        // is.
        if (errorCode != 0) {
            camera.setSyncStatus(
				BaseCamera.CameraSyncStatus.ERROR,
				ErrorCodeMapper.mapErrorCode(errorCode),
				"fmg get ai tracker setting failed: " + errorCode
			);
        } else {
            FmgCameraController.LOGGER.sd("FmgAiTrackerSettingsParams: " + aiTrackerSettingsParams);
            camera.aiTrackerSettings = aiTrackerSettingsParams;
            camera.aiTrackerSettingsSynced = true;
            // Uses camera.syncCompleteCallback instead of one passed in at construction; only
            // during SYNCING_OPTIONS, so a later refresh does not rerun the sync completion.
            if (camera.curSyncStatus == BaseCamera.CameraSyncStatus.SYNCING_OPTIONS) {
                camera.notifySyncIfComplete(camera.syncCompleteCallback);
            }
        }
    }
}
