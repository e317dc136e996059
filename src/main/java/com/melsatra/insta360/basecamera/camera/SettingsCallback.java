/*
 * Receives the camera's full settings block during option sync. It keeps the block as the
 * controller's cached settings, sets settingsSynced and asks the controller whether sync is
 * complete. A failed read instead puts the sync into ERROR with the mapped error code.
 */
package com.melsatra.insta360.basecamera.camera;

import camera.error.ErrorCodeMapper;
import com.melsatra.fmg.response.model.FmgSettingsParams;

public final class SettingsCallback implements ICameraController.IFmgGetSettingsCallback {

    public final FmgCameraController camera;

    public final ICameraController.INormalCallback callback;

    public SettingsCallback(FmgCameraController camera, ICameraController.INormalCallback callback) {
        this.camera = camera;
        this.callback = callback;
    }

    @Override
    public final void onGetSettingsCallback(int errorCode, FmgSettingsParams fmgSettingsParams) {
		// Replies outside SYNCING_OPTIONS are ignored, so a stale reply after an ERROR cannot
		// replace the cache.
		if (camera.curSyncStatus != BaseCamera.CameraSyncStatus.SYNCING_OPTIONS) return;
        if (errorCode != 0) {
            camera.setSyncStatus(
				BaseCamera.CameraSyncStatus.ERROR,
				ErrorCodeMapper.mapErrorCode(errorCode),
				"fmg get setting failed: " + errorCode
			);
            return;
        }

        FmgCameraController.LOGGER.sd("FmgGetSettingsParams: " + fmgSettingsParams);
        // This object becomes the cache that the set-settings callbacks in this package write into
        // when a set fails.
        camera.settingsParams = fmgSettingsParams;
        camera.settingsSynced = true;
        camera.notifySyncIfComplete(callback);
    }
}
