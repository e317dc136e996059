/*
 * Listens to a chain of camera checks. When each check starts, it is reported to the controller's
 * camera-changed listener by its class name. When the chain ends, the caller's callback runs, but
 * only if the sync is still in CHECKING.
 */
package com.melsatra.insta360.basecamera.camera;

import camera.checkchain.CheckChainListener;
import com.melsatra.insta360.basecamera.camera.check.ICameraCheck;

public final class FmgCameraCheckCallback implements CheckChainListener {

    public final FmgCameraController camera;

    public final ICameraController.INormalCallback callback;

    public FmgCameraCheckCallback(FmgCameraController camera, ICameraController.INormalCallback callback) {
        this.camera = camera;
        this.callback = callback;
    }

    @Override
    public final void onCheckStarting(ICameraCheck cameraCheck) {
        // The listener field is read once into a local, so the null check and the call use the
        // same reference.
        IBaseCameraChangedCallback changedCallback = camera.baseCameraChangedCallback;
        if (changedCallback != null) {
            changedCallback.onCameraCheckStart(camera.baseCamera, cameraCheck.getClass().getName());
        }
    }

    @Override
    public final void onChecksFinished() {
		// If the status has moved on, for instance to ERROR, before the chain finished, the
		// callback is skipped.
		if (camera.curSyncStatus != BaseCamera.CameraSyncStatus.CHECKING) return;
        if (callback != null) callback.onCallback();
    }
}
