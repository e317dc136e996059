package com.melsatra.insta360.basecamera.camera;

/**
 * Receives the UUID during option sync and reports into the shared sync progress.
 */
public final class UuidCallback implements ICameraController.IFmgGetUUIDCallback {

    public final FmgCameraController camera;

    public final ICameraController.INormalCallback callback;

    public UuidCallback(FmgCameraController camera, ICameraController.INormalCallback callback) {
        this.camera = camera;
        this.callback = callback;
    }

    @Override
	public final void onGetUUIDResult(int errorCode, String uuid) {
		// Results that arrive after sync left SYNCING_OPTIONS, whether by error or completion, are
		// dropped.
		if (camera.syncStatus != BaseCamera.CameraSyncStatus.SYNCING_OPTIONS) return;
        if (errorCode != 0) {
            // Any failure aborts the whole sync; the remaining options are not marked ready.
            camera.setSyncStatus(
				BaseCamera.CameraSyncStatus.ERROR,
				ErrorCodeMessages.ErrorCodeMapper.mapErrorCode(errorCode),
				"fmg get uuid failed: " + errorCode
			);
            return;
        }

        FmgCameraController.logger.sd("FmgGetUUID: " + uuid);
        camera.uuid = uuid;
        // Sets the ready flag before onOptionSynced, which reads these flags.
        camera.uuidReady = true;
        camera.onOptionSynced(callback);
    }
}
