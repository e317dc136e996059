/*
 * Receives the camera's UUID during option sync. It stores the UUID on the controller, marks it as
 * synced and asks the controller to check for completion. A failed read sets the sync to ERROR
 * with the mapped error code.
 */
package com.melsatra.insta360.basecamera.camera;

import camera.error.ErrorCodeMapper;

public final class UuidCallback implements ICameraController.IFmgGetUUIDCallback {

    public final FmgCameraController camera;

    public final ICameraController.INormalCallback callback;

    public UuidCallback(FmgCameraController camera, ICameraController.INormalCallback callback) {
        this.camera = camera;
        this.callback = callback;
    }

    @Override
	public final void onGetUUIDResult(int errorCode, String uuid) {
		// A reply that arrives once the status has left SYNCING_OPTIONS neither stores the UUID
		// nor reports an error.
		if (camera.curSyncStatus != BaseCamera.CameraSyncStatus.SYNCING_OPTIONS) return;
        if (errorCode != 0) {
            camera.setSyncStatus(
				BaseCamera.CameraSyncStatus.ERROR,
				ErrorCodeMapper.mapErrorCode(errorCode),
				"fmg get uuid failed: " + errorCode
			);
            return;
        }

        FmgCameraController.LOGGER.sd("FmgGetUUID: " + uuid);
        camera.uuid = uuid;
        // The flag must be set before the completion check, or this piece would still count as
        // missing.
        camera.uuidSynced = true;
        camera.notifySyncIfComplete(callback);
    }
}
