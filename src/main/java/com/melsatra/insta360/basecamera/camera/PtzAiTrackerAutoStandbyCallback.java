/*
 * Wraps a caller's callback for setting the AI tracker auto-standby time. On success it records
 * the new time in the controller's aiTrackerSettings, then passes success on. On error it logs a
 * warning and passes the code on unchanged. The local copy therefore changes only after the device
 * accepts the setting.
 */
package com.melsatra.insta360.basecamera.camera;

import camera.support.CameraWarnLogger;
import com.melsatra.fmg.response.model.FmgModel;

public final class PtzAiTrackerAutoStandbyCallback implements ICameraController.IFmgSetAiTrackerSettingsCallback {

    public final FmgCameraController camera;
    public final FmgModel.PtzAiTrackerAutoStandbyTime standbyTime;
    public final ICameraController.IFmgSetAiTrackerSettingsCallback callback;

    public PtzAiTrackerAutoStandbyCallback(FmgCameraController camera,
                                     FmgModel.PtzAiTrackerAutoStandbyTime standbyTime,
                                     ICameraController.IFmgSetAiTrackerSettingsCallback callback) {
        this.camera = camera;
        this.standbyTime = standbyTime;
        this.callback = callback;
    }

    @Override
    public final void onError(int errorCode) {
        CameraWarnLogger.logWarning("[setAiTrackerAutoStandbyTime] error, errorCode: ", errorCode, FmgCameraController.LOGGER);
        callback.onError(errorCode);
    }

    @Override
    public final void onSuccess() {
        FmgCameraController.LOGGER.sw("[setAiTrackerAutoStandbyTime] success");
        // Stored before the caller is told, so a caller reading aiTrackerSettings inside onSuccess
        // sees the new value.
        camera.aiTrackerSettings.autoStandbyTime = standbyTime;
        callback.onSuccess();
    }
}
