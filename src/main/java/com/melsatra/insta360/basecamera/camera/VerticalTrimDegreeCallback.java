/*
 * Receives the camera's vertical trim degree during option sync. On success it stores the degree
 * on the controller, sets verticalTrimSynced and asks the controller to check for completion. On a
 * non-zero error code it moves the sync into ERROR with the mapped code.
 */
package com.melsatra.insta360.basecamera.camera;

import camera.error.ErrorCodeMapper;

public final class VerticalTrimDegreeCallback implements ICameraController.IFmgGetVerticalTrimDegreeCallback {

    public final FmgCameraController camera;

    public final ICameraController.INormalCallback callback;

    public VerticalTrimDegreeCallback(FmgCameraController camera, ICameraController.INormalCallback callback) {
        this.camera = camera;
        this.callback = callback;
    }

    @Override
    public final void onGetVerticalTrimDegreeCallback(int errorCode, float verticalTrimDegree) {
		// A stale reply, one that arrives after the sync has ended or failed, is dropped here, so
		// it changes no state.
		if (camera.curSyncStatus != BaseCamera.CameraSyncStatus.SYNCING_OPTIONS) return;
        if (errorCode != 0) {
            camera.setSyncStatus(
				BaseCamera.CameraSyncStatus.ERROR,
				ErrorCodeMapper.mapErrorCode(errorCode),
				"fmg get vertical trim failed: " + errorCode
			);
            return;
        }

        FmgCameraController.LOGGER.sd("FmgGetVerticalTrimDegree: " + verticalTrimDegree);
        camera.verticalTrimDegree = verticalTrimDegree;
        // This flag tells the completion check that this piece is done, so it has to be set before
        // notifySyncIfComplete runs.
        camera.verticalTrimSynced = true;
        camera.notifySyncIfComplete(callback);
    }
}
