/*
 * Receives the camera's active time during option sync. On success it stores the time on the
 * controller, marks that piece as synced and asks the controller to check whether sync is
 * complete. If the read failed, it moves the sync into ERROR with the mapped error code.
 */
package com.melsatra.insta360.basecamera.camera;

import camera.error.ErrorCodeMapper;

public final class ActiveTimeCallback implements ICameraController.IFmgGetActiveTimeCallback {

    public final FmgCameraController camera;

    public final ICameraController.INormalCallback callback;

    public ActiveTimeCallback(FmgCameraController camera, ICameraController.INormalCallback callback) {
        this.camera = camera;
        this.callback = callback;
    }

    @Override
    public final void onGetActiveTimeResult(int errorCode, long activeTime) {
		// A reply that arrives after the sync has left SYNCING_OPTIONS, for example after an
		// earlier ERROR, is ignored and changes nothing.
		if (camera.curSyncStatus != BaseCamera.CameraSyncStatus.SYNCING_OPTIONS) return;
        if (errorCode != 0) {
            camera.setSyncStatus(
				BaseCamera.CameraSyncStatus.ERROR,
				ErrorCodeMapper.mapErrorCode(errorCode),
				"fmg get active time failed: " + errorCode
			);
            return;
        }

        FmgCameraController.LOGGER.sd("FmgGetActiveTime: " + activeTime);
        camera.activeTime = activeTime;
        camera.activeTimeSynced = true;
        // The flag is set first so that the completion check sees this piece as done.
        camera.notifySyncIfComplete(callback);
    }
}
