/*
 * Wraps a caller's callback for setting the AI tracker one-palm-shoot option. On success it stores
 * the option in the controller's aiTrackerSettings and then reports success. On error it logs a
 * warning and forwards the code without touching local state.
 */
package com.melsatra.insta360.basecamera.camera;

import camera.support.CameraWarnLogger;
import com.melsatra.fmg.response.model.FmgModel;

public final class PtzAiTrackerOnePlamShootCallback implements ICameraController.IFmgSetAiTrackerSettingsCallback {

    public final FmgCameraController camera;
    public final FmgModel.PtzAiTrackerOnePlamShoot shoot;
    public final ICameraController.IFmgSetAiTrackerSettingsCallback callback;

    public PtzAiTrackerOnePlamShootCallback(FmgCameraController camera,
                                      FmgModel.PtzAiTrackerOnePlamShoot shoot,
                                      ICameraController.IFmgSetAiTrackerSettingsCallback callback) {
        this.camera = camera;
        this.shoot = shoot;
        this.callback = callback;
    }

    @Override
    public final void onError(int errorCode) {
        CameraWarnLogger.logWarning("[setAiTrackerOnePlamShoot] error, errorCode: ", errorCode, FmgCameraController.LOGGER);
        callback.onError(errorCode);
    }

    @Override
    public final void onSuccess() {
        FmgCameraController.LOGGER.sw("[setAiTrackerOnePlamShoot] success");
        // Written before the caller's onSuccess runs, so the caller already sees the new value
        // there.
        camera.aiTrackerSettings.onePlamShoot = shoot;
        callback.onSuccess();
    }
}
